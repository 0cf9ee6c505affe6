package dtv.cheetah;

import static org.junit.jupiter.api.Assertions.*;

import dtv.data2.access.DataFactory;
import dtv.xst.dao.ctl.CheetahClientDeviceAccessId;
import dtv.xst.dao.ctl.ICheetahClientDeviceAccess;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeePassword;
import dtv.xst.dao.hrs.IEmployeeStore;
import dtv.xst.dao.sec.IPrivilege;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import oracle.retail.xstore.passwd.PasswordHasherSet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;
import org.eclipse.jetty.websocket.client.ClientUpgradeRequest;
import org.eclipse.jetty.websocket.client.WebSocketClient;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Starts the web application (src/main/webapp) in Jetty as the server runs it and connects a
 * client the way a tablet does: websocket <code>/cheetah</code>, sub-protocol
 * <code>cheetah-json</code>, first message <code>StartConnection</code>. The server answers with
 * its initial screen: the sign-in prompt, which a user of the store answers to reach the menu.
 */
public class CheetahServerStartTest {

  private static Server _server;
  private static WebAppContext _webapp;
  private static WebSocketClient _client;

  @BeforeAll
  public static void startServer()
      throws Exception {
    // the server's data (database, keys) in a fresh directory
    String dataDir = Files.createTempDirectory("mobile-pos-test").toString();
    System.setProperty("dtv.data2.dir", dataDir);
    System.setProperty("dtv.xstoredata.dir", dataDir);

    _server = new Server(new InetSocketAddress("127.0.0.1", 0));
    _webapp = new WebAppContext();
    _webapp.setContextPath("/");
    _webapp.setResourceBase("src/main/webapp");
    _webapp.setParentLoaderPriority(true);
    _server.setHandler(_webapp);
    _server.start();

    _client = new WebSocketClient();
    _client.start();
  }

  @AfterAll
  public static void stopServer()
      throws Exception {
    if (_client != null) {
      _client.stop();
    }
    if (_server != null) {
      _server.stop();
    }
  }

  @Test
  public void startConnectionGetsTheSignInScreen()
      throws Exception {
    assertTrue(_webapp.isAvailable(), "the web application did not start");

    Client client = connect("test-device-1", 101);
    JsonNode state = client.next();
    assertEquals("InitialScreenState", state.path("__typeName").asText());
    assertEquals("Store 101", state.path("initData").path("generalConfigs").path("storeName").asText());
    JsonNode prompt = state.path("screen").path("interaction");
    assertEquals("TextPrompt", prompt.path("__typeName").asText());
    assertEquals("Sign in", prompt.path("title").asText());
    assertEquals("Enter your user ID.", prompt.path("description").asText());
    client._session.close();
  }

  /** A user of the store with the sign-in privilege answers both prompts and gets the menu. */
  @Test
  public void userSignsInAndGetsTheMenu()
      throws Exception {
    createUser("2001", "secret-2001");
    Client client = connect("test-device-2", 102);
    JsonNode state = client.answer(client.next(), "2001");
    assertEquals("Enter your password.", state.path("screen").path("interaction").path("description").asText());
    state = client.answer(state, "secret-2001");
    JsonNode menu = state.path("screen").path("interaction");
    assertEquals("MenuInteraction", menu.path("__typeName").asText(), state.toString());
    assertEquals("Menu", menu.path("title").asText());
    client._session.close();
  }

  /** A wrong password gets the error prompt instead of the menu. */
  @Test
  public void wrongPasswordGetsTheErrorPrompt()
      throws Exception {
    createUser("2002", "secret-2002");
    Client client = connect("test-device-3", 103);
    JsonNode state = client.answer(client.answer(client.next(), "2002"), "not-the-password");
    JsonNode prompt = state.path("screen").path("interaction");
    assertEquals("Error", prompt.path("title").asText(), state.toString());
    assertTrue(prompt.path("description").asText().contains("The sign-in failed."), state.toString());
    client._session.close();
  }

  /** An employee of store 101 whose group holds the sign-in privilege. */
  private static void createUser(String argId, String argPassword) {
    IPrivilege login = DataFactory.createObject(IPrivilege.class);
    login.setOrganizationId(1L);
    login.setPrivilegeType("LOGIN");
    login.setGroupMembership(new byte[] {1});
    IEmployee employee = DataFactory.createObject(IEmployee.class);
    employee.setOrganizationId(1L);
    employee.setEmployeeId(argId);
    employee.setLoginId(argId);
    employee.setGroupMembership(Base64.getEncoder().encodeToString(new byte[] {1}));
    IEmployeeStore store = DataFactory.createObject(IEmployeeStore.class);
    store.setOrganizationId(1L);
    store.setRetailLocationId(101);
    store.setEmployeeId(argId);
    IEmployeePassword password = DataFactory.createObject(IEmployeePassword.class);
    password.setOrganizationId(1L);
    password.setEmployeeId(argId);
    password.setEffectiveDate(new Date(System.currentTimeMillis() - 60000));
    password.setPassword(new PasswordHasherSet().hash(argPassword.toCharArray()));
    DataFactory.makePersistent(Arrays.asList(login, employee, store, password));
  }

  /** Lets a device in (a new device waits for approval), connects it and starts its connection. */
  private static Client connect(String argToken, int argWorkstationId)
      throws Exception {
    CheetahClientDeviceAccessId id = new CheetahClientDeviceAccessId();
    id.setOrganizationId(1L);
    id.setRetailLocationId(101);
    id.setToken(argToken);
    ICheetahClientDeviceAccess access = DataFactory.createObject(id, ICheetahClientDeviceAccess.class);
    access.setOrganizationId(1L);
    access.setRetailLocationId(101);
    access.setToken(argToken);
    access.setWorkstationId(argWorkstationId);
    access.setStatus(CheetahDeviceAccessStatus.ENABLED.getName());
    DataFactory.makePersistent(access);

    Client client = new Client();
    ClientUpgradeRequest request = new ClientUpgradeRequest();
    request.setSubProtocols("cheetah-json");
    int port = ((ServerConnector) _server.getConnectors()[0]).getLocalPort();
    client._session =
        _client.connect(client, new URI("ws://127.0.0.1:" + port + "/cheetah"), request).get(10, TimeUnit.SECONDS);
    assertEquals("cheetah-json", client._session.getUpgradeResponse().getAcceptedSubProtocol());

    client._session.getRemote().sendString("{\"__typeName\":\"StartConnection\",\"clientInfo\":{"
        + "\"retailLocationId\":101,\"workstationId\":" + argWorkstationId + ",\"formFactor\":\"tablet\","
        + "\"clientAppVersion\":\"test\",\"installationToken\":\"" + argToken + "\",\"maxSearchResultsForField\":20}}");
    return client;
  }

  /** A connected client: the messages the server sent it, in order. */
  private static class Client
      extends WebSocketAdapter {
    private final BlockingQueue<String> _received = new LinkedBlockingQueue<>();
    private Session _session;

    @Override
    public void onWebSocketText(String argMessage) {
      _received.add(argMessage);
    }

    @Override
    public void onWebSocketClose(int argStatusCode, String argReason) {
      _received.add("closed: " + argStatusCode + " " + argReason);
    }

    JsonNode next()
        throws Exception {
      String message = _received.poll(60, TimeUnit.SECONDS);
      assertNotNull(message, "no answer from the server");
      assertTrue(message.startsWith("{"), message);
      return new ObjectMapper().readTree(message);
    }

    /** Answers the text prompt of a screen with its accept action, as the client does. */
    JsonNode answer(JsonNode argState, String argText)
        throws Exception {
      JsonNode prompt = argState.path("screen").path("interaction");
      assertEquals("TextPrompt", prompt.path("__typeName").asText(), argState.toString());
      ObjectNode command = new ObjectMapper().createObjectNode();
      command.put("__typeName", "ProcessTextPrompt");
      command.put("clientScreenId", argState.path("screenId").asInt());
      command.put("actionId", prompt.path("theAcceptAction").path("actionKey").asText());
      command.put("promptText", argText);
      _session.getRemote().sendString(command.toString());
      return next();
    }
  }
}
