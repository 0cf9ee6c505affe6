package dtv.pos.common;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import dtv.cheetah.RunningWebApp;
import dtv.data2.access.datasource.DataSourceFactory;

import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * What the server sets up at start for the store and its tablets: the levels of the merchandise
 * hierarchy, the one mobile server /preconnect gives each tablet, and the extension store data
 * source while an extension store event is in effect.
 */
public class StartupSetupTest {

  /** The web application, started before the tests of this class and stopped after them. */
  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  @Test
  public void merchandiseHierarchyLevelsAreRegistered() {
    IMerchHierarchyLevelInfo levels = ConfigurationMgr.getMerchHierarchyLevelInfo(1L);
    assertEquals(2, levels.getNumberOfLevelsAvailable());
    assertEquals("DEPARTMENT", levels.getLevel1Code());
    assertEquals("CLASS", levels.getLevel2Code());
  }

  /** With two servers, even and odd workstations each get one of them. */
  @Test
  public void preconnectGivesEachTabletOneServer()
      throws Exception {
    sql("INSERT INTO CTL_MOBILE_SERVER (ORGANIZATION_ID, RETAIL_LOCATION_ID, HOSTNAME, PORT, ALIAS)"
        + " VALUES (1, 101, 'zz-second-server', 8443, 'SECOND')");
    assertEquals(List.of("DEFAULT MOBILE SERVER"), preconnect(160));
    assertEquals(List.of("SECOND"), preconnect(161));
  }

  @Test
  public void extensionStoreIsEnabledWhileItsEventIsInEffect()
      throws Exception {
    ExtensionStoreConnectivityCheck check = APP.getContext().getBean(ExtensionStoreConnectivityCheck.class);
    assertFalse(DataSourceFactory.getInstance().getDataSourceDescriptor("ExtensionStore").isEnabled());

    String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
    sql("INSERT INTO LOC_TEMPORARY_STORE_REQUEST (ORGANIZATION_ID, REQUEST_ID, RETAIL_LOCATION_ID, STATUS,"
        + " START_DATE_STR, END_DATE_STR, ASSIGNED_SERVER_HOST, ASSIGNED_SERVER_PORT) VALUES (1, 'EVENT-1', 101,"
        + " 'APPROVED', '" + today + "', '" + today + "', '127.0.0.1', 9)");
    check.check();
    assertTrue(DataSourceFactory.getInstance().getDataSourceDescriptor("ExtensionStore").isEnabled());

    sql("DELETE FROM LOC_TEMPORARY_STORE_REQUEST");
    check.check();
    assertFalse(DataSourceFactory.getInstance().getDataSourceDescriptor("ExtensionStore").isEnabled());
  }

  /** The aliases of the servers /preconnect gives an approved tablet. */
  private static List<String> preconnect(int argWorkstationId)
      throws Exception {
    String token = "assign-" + argWorkstationId;
    RunningWebApp.approveDevice(token, argWorkstationId);
    HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(APP.uri("http", "/preconnect"))
        .POST(HttpRequest.BodyPublishers.ofString("{\"retailLocationId\":101,\"workstationId\":" + argWorkstationId
            + ",\"formFactor\":\"tablet\",\"clientAppVersion\":\"test\",\"installationToken\":\"" + token + "\"}"))
        .build(), HttpResponse.BodyHandlers.ofString());
    assertEquals(200, response.statusCode(), response.body());
    List<String> aliases = new ArrayList<>();
    for (JsonNode server : new ObjectMapper().readTree(response.body()).path("servers")) {
      aliases.add(server.path("alias").asText());
    }
    return aliases;
  }

  private static void sql(String argStatement)
      throws Exception {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:" + System.getProperty("dtv.data2.dir") + "/xstore", "sa", "");
        Statement statement = conn.createStatement()) {
      statement.executeUpdate(argStatement);
    }
  }
}
