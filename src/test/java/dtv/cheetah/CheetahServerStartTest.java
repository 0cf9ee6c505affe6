package dtv.cheetah;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import com.micros.xstore.config.common.ActionRelevanceEnum;

import dtv.cheetah.RunningWebApp.Client;
import dtv.data2.access.impl.jdbc.JDBCDataSourceMgr;
import dtv.hardware.barcode.TransactionBarcodeTranslator;
import dtv.i18n.FormattableFactory;
import dtv.pos.framework.action.XstDataAction;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.startup.HealSessionTendersWorker;
import dtv.pos.framework.ui.model.MenuItem;

import java.lang.reflect.Field;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * Starts the web application (src/main/webapp) in Jetty as the server runs it and connects a
 * client the way a tablet does: websocket <code>/cheetah</code>, sub-protocol
 * <code>cheetah-json</code>, first message <code>StartConnection</code>. The server answers with
 * its initial screen: the sign-in prompt, which a user of the store answers to reach the menu.
 */
public class CheetahServerStartTest {

  /** The web application, started before the tests of this class and stopped after them. */
  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  @Test
  public void startConnectionGetsTheSignInScreen()
      throws Exception {
    Client client = APP.connect("test-device-1", 101);
    JsonNode state = client.next();
    assertEquals("InitialScreenState", state.path("__typeName").asText());
    assertEquals("Store 101", state.path("initData").path("generalConfigs").path("storeName").asText());
    JsonNode prompt = state.path("screen").path("interaction");
    assertEquals("TextPrompt", prompt.path("__typeName").asText());
    assertEquals("Sign in", prompt.path("title").asText());
    assertEquals("Enter your user ID.", prompt.path("description").asText());
    client.close();
  }

  /**
   * The start workers prepared the new store: each tender of the store bank has its session tender,
   * and the barcode translator has the store's currency.
   */
  @Test
  public void startWorkersPrepareTheStore()
      throws Exception {
    assertEquals(List.of("CHECK 0", "USD_CURRENCY 0"),
        query("SELECT TENDER_ID, MEDIA_COUNT FROM TSN_SESSION_TENDER WHERE RETAIL_LOCATION_ID = 101 ORDER BY TENDER_ID"));
    assertEquals(Currency.getInstance("USD"),
        APP.getContext().getBean(TransactionBarcodeTranslator.class).getLocalCurrency());
  }

  /** A store whose tenders have no session tender at all gets one for each tender. */
  @Test
  public void storeWithoutSessionTendersGetsOneForEachTender()
      throws Exception {
    try (Connection conn = JDBCDataSourceMgr.getInstance().getConnection("Local");
        PreparedStatement ps = conn.prepareStatement("DELETE FROM TSN_SESSION_TENDER WHERE RETAIL_LOCATION_ID = ?")) {
      ps.setInt(1, 101);
      ps.executeUpdate();
      conn.commit();
    }
    Field started = HealSessionTendersWorker.class.getDeclaredField("STARTED");
    started.setAccessible(true);
    ((AtomicBoolean) started.get(null)).set(false);
    APP.getContext().getAutowireCapableBeanFactory().createBean(HealSessionTendersWorker.class).performWork();
    assertEquals(List.of("CHECK 0", "USD_CURRENCY 0"),
        query("SELECT TENDER_ID, MEDIA_COUNT FROM TSN_SESSION_TENDER WHERE RETAIL_LOCATION_ID = 101 ORDER BY TENDER_ID"));
  }

  /** A menu entry whose action has the keyword hideFromXstoreM is left out of the tablet's menu. */
  @Test
  public void menuLeavesOutAnEntryHiddenFromTablets() {
    XstDataAction hidden = new XstDataAction(XstDataActionKey.CANCEL);
    hidden.setKeywords("hideFromXstoreM");
    FormattableFactory ff = FormattableFactory.getInstance();
    MenuItem menu = new MenuItem(ff.getLiteral("Menu"), null);
    menu.addChild(new MenuItem(ff.getLiteral("Shown"), new XstDataAction(XstDataActionKey.ACCEPT)));
    menu.addChild(new MenuItem(ff.getLiteral("Hidden"), hidden));
    BridgeData data = new BridgeData(new CheetahIdGenerator());
    CheetahXstoreBridgeStub bridge = new CheetahXstoreBridgeStub() {
      @Override
      public BridgeData getData() {
        return data;
      }
    };
    List<String> labels = new ArrayList<>();
    new CheetahMenuTreeBuilder(bridge, menu).getRelevantMenuTree(ActionRelevanceEnum.DEFAULT).getMenuOptions()
        .forEach(o -> labels.add(o.getAction().getLabel()));
    assertEquals(List.of("Shown"), labels);
  }

  /** A user of the store with the sign-in privilege answers both prompts and gets the menu. */
  @Test
  public void userSignsInAndGetsTheMenu()
      throws Exception {
    RunningWebApp.createUser("2001", "secret-2001");
    Client client = APP.connect("test-device-2", 102);
    JsonNode state = client.answer(client.next(), "2001");
    assertEquals("Enter your password.", state.path("screen").path("interaction").path("description").asText());
    state = client.answer(state, "secret-2001");
    JsonNode menu = state.path("screen").path("interaction");
    assertEquals("MenuInteraction", menu.path("__typeName").asText(), state.toString());
    assertEquals("Menu", menu.path("title").asText());
    assertEquals(List.of("INITIAL_STEP TRUE 2001"), securityLog(102));
    client.close();
  }

  /**
   * A new store: a device that nobody approved is admitted by the sign-in of the seeded manager in
   * its StartConnection, and the manager signs in to the menu.
   */
  @Test
  public void seededManagerAdmitsANewTabletAndSignsIn()
      throws Exception {
    Client client = APP.open("new-tablet", 106, "manager", "manager1");
    JsonNode state = client.answer(client.answer(client.next(), "manager"), "manager1");
    assertEquals("MenuInteraction", state.path("screen").path("interaction").path("__typeName").asText(),
        state.toString());
    client.close();
  }

  /** A wrong password gets the error prompt instead of the menu. */
  @Test
  public void wrongPasswordGetsTheErrorPrompt()
      throws Exception {
    RunningWebApp.createUser("2002", "secret-2002");
    Client client = APP.connect("test-device-3", 103);
    JsonNode state = client.answer(client.answer(client.next(), "2002"), "not-the-password");
    JsonNode prompt = state.path("screen").path("interaction");
    assertEquals("Error", prompt.path("title").asText(), state.toString());
    assertTrue(prompt.path("description").asText().contains("The sign-in failed."), state.toString());
    assertEquals(List.of("INITIAL_STEP FALSE 2002"), securityLog(103));
    client.close();
  }

  /** @return the security log of a workstation: action, success and user of each row */
  private static List<String> securityLog(int argWorkstationId)
      throws Exception {
    return query("SELECT SECURITY_ACTION, SUCCESS, COALESCE(EMPLOYEE_ID, FAILED_USER_ID) FROM SEC_SECURITY_LOG "
        + "WHERE WORKSTATION_ID = ? ORDER BY SECURITY_LOG_ID", argWorkstationId);
  }

  /** @return the rows of a query of the store's database, their columns joined by spaces */
  private static List<String> query(String argSql, Object... argParams)
      throws Exception {
    List<String> rows = new ArrayList<>();
    try (Connection conn = JDBCDataSourceMgr.getInstance().getConnection("Local");
        PreparedStatement ps = conn.prepareStatement(argSql)) {
      for (int i = 0; i < argParams.length; i++ ) {
        ps.setObject(i + 1, argParams[i]);
      }
      try (ResultSet rs = ps.executeQuery()) {
        while (rs.next()) {
          StringBuilder row = new StringBuilder(rs.getString(1));
          for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++ ) {
            row.append(' ').append(rs.getString(i));
          }
          rows.add(row.toString());
        }
      }
    }
    return rows;
  }

  /** The sign-in screen shows the tablet's branding, an image that /image serves. */
  @Test
  public void signInScreenShowsTheBranding()
      throws Exception {
    Client client = APP.connect("test-device-4", 104);
    JsonNode activity = client.next().path("screen").path("activity");
    assertEquals("LoginActivity", activity.path("__typeName").asText(), activity.toString());
    String imageKey = activity.path("brandingImageKey").asText();
    assertEquals("_imageTabletMainLogo", imageKey);
    HttpResponse<byte[]> image = HttpClient.newHttpClient().send(
        HttpRequest.newBuilder(APP.uri("http", "/image?imageId=" + imageKey)).build(),
        HttpResponse.BodyHandlers.ofByteArray());
    assertEquals(200, image.statusCode());
    assertEquals("image/png", image.headers().firstValue("Content-Type").orElse(""));
    client.close();
  }

  /** The quick items and quick launch tabs are listed and give their HTML contents. */
  @Test
  public void infoTabsShowTheirContents()
      throws Exception {
    Client client = APP.connect("test-device-5", 105);
    JsonNode state = client.next();
    JsonNode pages = state.path("screen").path("information").path("pages");
    assertEquals("QUICK_ITEMS", pages.path(0).path("id").asText(), pages.toString());
    assertEquals("Quick launch", pages.path(1).path("title").asText(), pages.toString());
    assertTrue(htmlOfTab(client, state, "QUICK_ITEMS").contains(">Gift card</div>"));
    assertTrue(htmlOfTab(client, state, "QUICK_LAUNCH").contains("href=\"https://www.example.com/\""));
    client.close();
  }

  private static String htmlOfTab(Client argClient, JsonNode argState, String argInfoId)
      throws Exception {
    ObjectNode command = new ObjectMapper().createObjectNode();
    command.put("__typeName", "GetHtmlInfo");
    command.put("clientScreenId", argState.path("screenId").asInt());
    command.put("reqId", 1);
    command.put("infoId", argInfoId);
    argClient.send(command.toString());
    JsonNode response = argClient.next();
    assertFalse(response.path("error").asBoolean(), response.toString());
    return response.path("htmlContent").path("html").asText();
  }
}
