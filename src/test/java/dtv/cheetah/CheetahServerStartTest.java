package dtv.cheetah;

import static org.junit.jupiter.api.Assertions.*;

import dtv.data2.access.DataFactory;
import dtv.xst.dao.ctl.CheetahClientDeviceAccessId;
import dtv.xst.dao.ctl.ICheetahClientDeviceAccess;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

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
 * its initial screen: the sign-in prompt.
 */
public class CheetahServerStartTest {

  private static final String TOKEN = "test-device-1";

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

    // a device the store has let in (a new device waits for approval)
    CheetahClientDeviceAccessId id = new CheetahClientDeviceAccessId();
    id.setOrganizationId(1L);
    id.setRetailLocationId(101);
    id.setToken(TOKEN);
    ICheetahClientDeviceAccess access = DataFactory.createObject(id, ICheetahClientDeviceAccess.class);
    access.setOrganizationId(1L);
    access.setRetailLocationId(101);
    access.setToken(TOKEN);
    access.setWorkstationId(101);
    access.setStatus(CheetahDeviceAccessStatus.ENABLED.getName());
    DataFactory.makePersistent(access);

    BlockingQueue<String> received = new LinkedBlockingQueue<>();
    WebSocketAdapter listener = new WebSocketAdapter() {
      @Override
      public void onWebSocketText(String argMessage) {
        received.add(argMessage);
      }

      @Override
      public void onWebSocketClose(int argStatusCode, String argReason) {
        received.add("closed: " + argStatusCode + " " + argReason);
      }
    };
    ClientUpgradeRequest request = new ClientUpgradeRequest();
    request.setSubProtocols("cheetah-json");
    int port = ((ServerConnector) _server.getConnectors()[0]).getLocalPort();
    Session session =
        _client.connect(listener, new URI("ws://127.0.0.1:" + port + "/cheetah"), request).get(10, TimeUnit.SECONDS);
    assertEquals("cheetah-json", session.getUpgradeResponse().getAcceptedSubProtocol());

    session.getRemote().sendString("{\"__typeName\":\"StartConnection\",\"clientInfo\":{"
        + "\"retailLocationId\":101,\"workstationId\":101,\"formFactor\":\"tablet\","
        + "\"clientAppVersion\":\"test\",\"installationToken\":\"" + TOKEN + "\",\"maxSearchResultsForField\":20}}");

    String message = received.poll(60, TimeUnit.SECONDS);
    assertNotNull(message, "no answer to StartConnection");
    assertTrue(message.startsWith("{"), message);
    JsonNode state = new ObjectMapper().readTree(message);
    assertEquals("InitialScreenState", state.path("__typeName").asText());
    assertEquals("Store 101", state.path("initData").path("generalConfigs").path("storeName").asText());
    JsonNode prompt = state.path("screen").path("interaction");
    assertEquals("TextPrompt", prompt.path("__typeName").asText());
    assertEquals("Sign in", prompt.path("title").asText());
    assertEquals("Enter your user ID.", prompt.path("description").asText());
    session.close();
  }
}
