package dtv.pos.framework.appmanagement.preflight;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.JsonNode;

import dtv.cheetah.RunningWebApp;
import dtv.cheetah.RunningWebApp.Client;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * The preflight checks of PreFlightCheckConfig.xml run when a tablet starts (op chain
 * MOBILE_STARTUP): on the seeded store all pass and the tablet goes on to sign in; a check that
 * fails is listed with its text first.
 */
public class PreFlightChecksTest {

  /** The web application, started before the tests of this class and stopped after them. */
  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  @Test
  public void seededStorePassesTheChecksAndGoesOnToSignIn()
      throws Exception {
    Client client = APP.connect("preflight-1", 121);
    JsonNode state = client.next();
    assertEquals("Sign in", state.path("screen").path("interaction").path("title").asText(), state.toString());
    client.close();
  }

  @Test
  public void storeWithoutTaxLocationListsTheFailedCheck()
      throws Exception {
    sql("DELETE FROM TAX_RTL_LOC_TAX_MAPPING");
    try {
      Client client = APP.connect("preflight-2", 122);
      JsonNode state = client.next();
      JsonNode prompt = state.path("screen").path("interaction");
      assertEquals("ListPrompt", prompt.path("__typeName").asText(), state.toString());
      assertEquals("Start checks", prompt.path("title").asText());
      JsonNode items = prompt.path("listPromptData").path("listItems");
      assertEquals(1, items.size(), state.toString());
      JsonNode cells = items.get(0).path("elements").get(0).path("rows").get(0).path("cells");
      assertEquals("Tax location", cells.get(0).path("text").asText());
      assertEquals("The check failed.", cells.get(1).path("text").asText());

      // the failure is an error, not a fatal one: once seen, the tablet goes on
      state = client.act(state, prompt.path("theAcceptAction").path("actionKey").asText());
      assertEquals("Sign in", state.path("screen").path("interaction").path("title").asText(), state.toString());
      client.close();
    }
    finally {
      sql("INSERT INTO TAX_RTL_LOC_TAX_MAPPING (ORGANIZATION_ID, RETAIL_LOCATION_ID, TAX_LOCATION_ID) VALUES (1, 101, '101')");
    }
  }

  private static void sql(String argStatement)
      throws Exception {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:" + System.getProperty("dtv.data2.dir") + "/xstore", "sa", "");
        Statement statement = conn.createStatement()) {
      statement.executeUpdate(argStatement);
    }
  }
}
