package dtv.cheetah;

import static org.junit.jupiter.api.Assertions.*;

import dtv.data2.access.DataFactory;
import dtv.xst.dao.ctl.CheetahClientDeviceAccessId;
import dtv.xst.dao.ctl.ICheetahClientDeviceAccess;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeePassword;
import dtv.xst.dao.hrs.IEmployeeStore;
import dtv.xst.dao.sec.IPrivilege;

import environment.EnvironmentStandIn;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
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
import org.junit.jupiter.api.extension.AfterAllCallback;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Starts the web application (src/main/webapp) in Jetty the way the server runs it, so that tests
 * find the Spring context it builds, and connects clients to it the way a tablet does: websocket
 * <code>/cheetah</code>, sub-protocol <code>cheetah-json</code>, first message
 * <code>StartConnection</code>. A test class registers it as a static extension field: it starts
 * the application before the tests of the class and stops it after them.
 */
public final class RunningWebApp
    implements BeforeAllCallback, AfterAllCallback {

  private Server _server;
  private WebAppContext _webapp;
  private WebSocketClient _wsClient;
  private EnvironmentStandIn _environment;
  private final ByteArrayOutputStream _environmentLog = new ByteArrayOutputStream();

  /**
   * Starts the store's environment program (its stand-in) and the web application on free local
   * ports, the data in a fresh directory, and the websocket client of its clients.
   *
   * @throws Exception when it does not start
   */
  @Override
  public void beforeAll(ExtensionContext argContext)
      throws Exception {
    String dataDir = Files.createTempDirectory("mobile-pos-test").toString();
    System.setProperty("dtv.data2.dir", dataDir);
    System.setProperty("dtv.xstoredata.dir", dataDir);
    _environment = new EnvironmentStandIn(0, new PrintStream(_environmentLog, true, StandardCharsets.UTF_8));
    System.setProperty("dtv.environment.enabled", "true");
    System.setProperty("dtv.environment.port", String.valueOf(_environment.getPort()));
    _server = new Server(new InetSocketAddress("127.0.0.1", 0));
    _webapp = new WebAppContext();
    _webapp.setContextPath("/");
    _webapp.setResourceBase("src/main/webapp");
    _webapp.setParentLoaderPriority(true);
    _webapp.setThrowUnavailableOnStartupException(true);
    _server.setHandler(_webapp);
    _server.start();
    if (!_webapp.isAvailable()) {
      throw new IllegalStateException("the web application did not start", _webapp.getUnavailableException());
    }
    _wsClient = new WebSocketClient();
    _wsClient.start();
  }

  /**
   * Stops the websocket client and the web application.
   *
   * @throws Exception when it does not stop
   */
  @Override
  public void afterAll(ExtensionContext argContext)
      throws Exception {
    if (_wsClient != null) {
      _wsClient.stop();
    }
    if (_server != null) {
      _server.stop();
    }
    if (_environment != null) {
      _environment.stop();
    }
  }

  /** @return the local port the server listens on */
  public int getPort() {
    return ((ServerConnector) _server.getConnectors()[0]).getLocalPort();
  }

  /** @return the address of a path of the server, e.g. ("ws", "/cheetah") */
  public URI uri(String argScheme, String argPath) {
    return URI.create(argScheme + "://127.0.0.1:" + getPort() + argPath);
  }

  /** @return the Spring context of the web application */
  public WebApplicationContext getContext() {
    return WebApplicationContextUtils.getRequiredWebApplicationContext(_webapp.getServletContext());
  }

  /** @return what the store's environment program (its stand-in) has logged: a line per message */
  public String getEnvironmentLog() {
    return _environmentLog.toString(StandardCharsets.UTF_8);
  }

  /** @return the started websocket client that the clients of this application connect with */
  public WebSocketClient getWebSocketClient() {
    return _wsClient;
  }

  /** The store (101) lets a device in (a new device waits for approval). */
  public static void approveDevice(String argToken, int argWorkstationId) {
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
  }

  /** Creates an employee of store 101 whose group holds the sign-in privilege. */
  public static void createUser(String argId, String argPassword) {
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

  /** Lets a device in, connects it and starts its connection. */
  public Client connect(String argToken, int argWorkstationId)
      throws Exception {
    approveDevice(argToken, argWorkstationId);
    return open(argToken, argWorkstationId, null, null);
  }

  /**
   * Connects a device to <code>/cheetah</code> and starts its connection, with the sign-in of a user
   * who may let devices in when one is given.
   */
  public Client open(String argToken, int argWorkstationId, String argUser, String argPassword)
      throws Exception {
    Client client = new Client();
    ClientUpgradeRequest request = new ClientUpgradeRequest();
    request.setSubProtocols("cheetah-json");
    client._session = _wsClient.connect(client, uri("ws", "/cheetah"), request).get(10, TimeUnit.SECONDS);
    assertEquals("cheetah-json", client._session.getUpgradeResponse().getAcceptedSubProtocol());
    String auth = (argUser == null) ? ""
        : "\"specialAuthUnm\":\"" + argUser + "\",\"specialAuthPwd\":\"" + argPassword + "\",";
    client.send("{\"__typeName\":\"StartConnection\",\"clientInfo\":{"
        + "\"retailLocationId\":101,\"workstationId\":" + argWorkstationId + ",\"formFactor\":\"tablet\","
        + "\"clientAppVersion\":\"test\",\"installationToken\":\"" + argToken + "\"," + auth
        + "\"maxSearchResultsForField\":20}}");
    return client;
  }

  /** A connected client: the messages the server sent it, in order, and its closing. */
  public static class Client
      extends WebSocketAdapter {
    private final BlockingQueue<String> _received = new LinkedBlockingQueue<>();
    private Session _session;

    @Override
    public void onWebSocketText(String argMessage) {
      _received.add(argMessage);
    }

    @Override
    public void onWebSocketClose(int argStatusCode, String argReason) {
      _received.add("closed: " + argReason);
    }

    /** @return the next message as sent, or null when none comes in the time */
    public String poll(long argMillis)
        throws Exception {
      return _received.poll(argMillis, TimeUnit.MILLISECONDS);
    }

    /** @return the next message, which must be a JSON object */
    public JsonNode next()
        throws Exception {
      String message = poll(60000);
      assertNotNull(message, "no answer from the server");
      assertTrue(message.startsWith("{"), message);
      return new ObjectMapper().readTree(message);
    }

    public void send(String argMessage)
        throws Exception {
      _session.getRemote().sendString(argMessage);
    }

    public void close() {
      if (_session.isOpen()) {
        _session.close();
      }
    }

    /** Chooses an action of the screen, as the client does. */
    public JsonNode act(JsonNode argState, String argActionId)
        throws Exception {
      ObjectNode command = new ObjectMapper().createObjectNode();
      command.put("__typeName", "ProcessAction");
      command.put("clientScreenId", argState.path("screenId").asInt());
      command.put("actionId", argActionId);
      send(command.toString());
      return next();
    }

    /** Chooses the action of a screen that has a label (a menu option, a prompt button). */
    public JsonNode choose(JsonNode argState, String argLabel)
        throws Exception {
      JsonNode action = findAction(argState.path("screen"), argLabel);
      assertNotNull(action, "no action '" + argLabel + "' in " + argState);
      return act(argState, action.path("actionKey").asText());
    }

    private static JsonNode findAction(JsonNode argNode, String argLabel) {
      if (argLabel.equals(argNode.path("label").asText()) && argNode.hasNonNull("actionKey")) {
        return argNode;
      }
      for (JsonNode child : argNode) {
        JsonNode found = findAction(child, argLabel);
        if (found != null) {
          return found;
        }
      }
      return null;
    }

    /** Answers the text prompt of a screen with its accept action, as the client does. */
    public JsonNode answer(JsonNode argState, String argText)
        throws Exception {
      JsonNode prompt = argState.path("screen").path("interaction");
      assertEquals("TextPrompt", prompt.path("__typeName").asText(), argState.toString());
      ObjectNode command = new ObjectMapper().createObjectNode();
      command.put("__typeName", "ProcessTextPrompt");
      command.put("clientScreenId", argState.path("screenId").asInt());
      command.put("actionId", prompt.path("theAcceptAction").path("actionKey").asText());
      command.put("promptText", argText);
      send(command.toString());
      return next();
    }
  }
}
