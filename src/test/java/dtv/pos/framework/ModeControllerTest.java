package dtv.pos.framework;

import static org.junit.jupiter.api.Assertions.*;

import dtv.cheetah.CheetahDeviceAccessStatus;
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
 * The op-chain engine of a station as the web app runs it, driven by a client over the websocket
 * through the shipped chains (OpChainConfig.xml, ApplicationConfig.xml): MOBILE_HOME, the default
 * chain, waits in its sign-in op, which stacks the SECURITY chain for the prompts.
 */
public class ModeControllerTest {

  private static Server _server;
  private static WebSocketClient _client;

  @BeforeAll
  public static void startServer()
      throws Exception {
    String dataDir = Files.createTempDirectory("mobile-pos-engine").toString();
    System.setProperty("dtv.data2.dir", dataDir);
    System.setProperty("dtv.xstoredata.dir", dataDir);
    _server = new Server(new InetSocketAddress("127.0.0.1", 0));
    WebAppContext webapp = new WebAppContext();
    webapp.setContextPath("/");
    webapp.setResourceBase("src/main/webapp");
    webapp.setParentLoaderPriority(true);
    _server.setHandler(webapp);
    _server.start();
    _client = new WebSocketClient();
    _client.start();
    createUser("3001", "secret-3001");
  }

  @AfterAll
  public static void stopServer()
      throws Exception {
    _client.stop();
    _server.stop();
  }

  /**
   * A failed sign-in is an op error with a message: the error prompt is shown first and the chains
   * wait; its acknowledgement cancels them and the station is back in the default chain, which
   * starts over with the first sign-in prompt.
   */
  @Test
  public void opErrorIsShownThenTheChainsFallBackToTheDefaultChain()
      throws Exception {
    Client client = connect("engine-device-1", 111);
    JsonNode state = client.answer(client.answer(client.next(), "3001"), "wrong-password");
    JsonNode error = state.path("screen").path("interaction");
    assertEquals("NotifyPrompt", error.path("__typeName").asText(), state.toString());
    assertEquals("Error", error.path("title").asText());
    assertNull(client.poll(500), "the chains went on before the error was acknowledged");

    state = client.act(state, error.path("theAcceptAction").path("actionKey").asText());
    JsonNode prompt = state.path("screen").path("interaction");
    assertEquals("TextPrompt", prompt.path("__typeName").asText(), state.toString());
    assertEquals("Enter your user ID.", prompt.path("description").asText());
    client._session.close();
  }

  /**
   * The sign-in op waits while the SECURITY chain it stacks prompts; when that chain completes, the
   * default chain below goes on to the menu. A started chain (the reset of the workstation)
   * replaces the waiting default chain; when it ends the default chain runs again, now asking for
   * a sign-in since the reset signed the user out.
   */
  @Test
  public void stackedChainReturnsToTheChainBelowAndAStartedChainReplacesIt()
      throws Exception {
    Client client = connect("engine-device-2", 112);
    JsonNode state = client.answer(client.answer(client.next(), "3001"), "secret-3001");
    assertEquals("MenuInteraction", state.path("screen").path("interaction").path("__typeName").asText(),
        state.toString());

    client._session.getRemote().sendString("{\"__typeName\":\"ResetWorkstation\"}");
    state = client.next();
    JsonNode prompt = state.path("screen").path("interaction");
    assertEquals("TextPrompt", prompt.path("__typeName").asText(), state.toString());
    assertEquals("Enter your user ID.", prompt.path("description").asText());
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

  /** Lets a device of the store in, connects it and starts its connection. */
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

    JsonNode poll(long argMillis)
        throws Exception {
      String message = _received.poll(argMillis, TimeUnit.MILLISECONDS);
      return (message == null) ? null : new ObjectMapper().readTree(message);
    }

    JsonNode next()
        throws Exception {
      JsonNode message = poll(60000);
      assertNotNull(message, "no answer from the server");
      return message;
    }

    /** Chooses an action of the screen, as the client does. */
    JsonNode act(JsonNode argState, String argActionId)
        throws Exception {
      ObjectNode command = new ObjectMapper().createObjectNode();
      command.put("__typeName", "ProcessAction");
      command.put("clientScreenId", argState.path("screenId").asInt());
      command.put("actionId", argActionId);
      _session.getRemote().sendString(command.toString());
      return next();
    }

    /** Answers the text prompt of a screen with its accept action, as the client does. */
    JsonNode answer(JsonNode argState, String argText)
        throws Exception {
      JsonNode prompt = argState.path("screen").path("interaction");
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
