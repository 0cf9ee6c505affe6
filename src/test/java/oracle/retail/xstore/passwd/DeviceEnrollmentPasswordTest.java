package oracle.retail.xstore.passwd;

import static org.junit.jupiter.api.Assertions.*;

import dtv.data2.access.DataFactory;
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
 * The password check of the running server, on the path of a new device: its StartConnection
 * carries the sign-in of a user who may let devices in. The stored hash of the user's newest
 * password in effect decides; an older one no longer signs in.
 */
public class DeviceEnrollmentPasswordTest {

  private static Server _server;
  private static WebSocketClient _client;

  @BeforeAll
  public static void startServer()
      throws Exception {
    String dataDir = Files.createTempDirectory("mobile-pos-test").toString();
    System.setProperty("dtv.data2.dir", dataDir);
    System.setProperty("dtv.xstoredata.dir", dataDir);
    _server = new Server(new InetSocketAddress("127.0.0.1", 0));
    WebAppContext webapp = new WebAppContext();
    webapp.setContextPath("/");
    webapp.setResourceBase("src/main/webapp");
    webapp.setParentLoaderPriority(true);
    webapp.setThrowUnavailableOnStartupException(true);
    _server.setHandler(webapp);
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
  public void newestPasswordLetsTheDeviceInOthersAreRefused()
      throws Exception {
    IPrivilege privilege = DataFactory.createObject(IPrivilege.class);
    privilege.setOrganizationId(1L);
    privilege.setPrivilegeType("CHEETAH_CLIENT_DEVICE_ACCESS");
    privilege.setGroupMembership(new byte[] {4});
    IEmployee employee = DataFactory.createObject(IEmployee.class);
    employee.setOrganizationId(1L);
    employee.setEmployeeId("3001");
    employee.setLoginId("mgr3001");
    employee.setGroupMembership(Base64.getEncoder().encodeToString(new byte[] {4}));
    IEmployeeStore store = DataFactory.createObject(IEmployeeStore.class);
    store.setOrganizationId(1L);
    store.setRetailLocationId(101);
    store.setEmployeeId("3001");
    DataFactory.makePersistent(Arrays.asList(privilege, employee, store,
        password("old-secret", 2 * 86400000L), password("new-secret", 60000L)));

    assertEquals("closed: CLIENT_ACCESS_BAD_CREDENTIALS", connect("enroll-1", 151, "mgr3001", "new-secrex"));
    assertEquals("closed: CLIENT_ACCESS_BAD_CREDENTIALS", connect("enroll-2", 152, "mgr3001", "old-secret"));
    String answer = connect("enroll-3", 153, "mgr3001", "new-secret");
    assertTrue(answer.contains("\"__typeName\":\"InitialScreenState\""), answer);
  }

  private static IEmployeePassword password(String argPassword, long argAgeMillis) {
    IEmployeePassword password = DataFactory.createObject(IEmployeePassword.class);
    password.setOrganizationId(1L);
    password.setEmployeeId("3001");
    password.setEffectiveDate(new Date(System.currentTimeMillis() - argAgeMillis));
    password.setPassword(new PasswordHasherSet().hash(argPassword.toCharArray()));
    return password;
  }

  /** Connects a device that the store has not let in yet; returns the first answer of the server. */
  private static String connect(String argToken, int argWorkstationId, String argUser, String argPassword)
      throws Exception {
    BlockingQueue<String> received = new LinkedBlockingQueue<>();
    WebSocketAdapter socket = new WebSocketAdapter() {
      @Override
      public void onWebSocketText(String argMessage) {
        received.add(argMessage);
      }

      @Override
      public void onWebSocketClose(int argStatusCode, String argReason) {
        received.add("closed: " + argReason);
      }
    };
    ClientUpgradeRequest request = new ClientUpgradeRequest();
    request.setSubProtocols("cheetah-json");
    Session session =
        _client.connect(socket, new URI("ws://127.0.0.1:" + ((ServerConnector) _server.getConnectors()[0]).getLocalPort() + "/cheetah"), request).get(10, TimeUnit.SECONDS);
    session.getRemote().sendString("{\"__typeName\":\"StartConnection\",\"clientInfo\":{"
        + "\"retailLocationId\":101,\"workstationId\":" + argWorkstationId + ",\"formFactor\":\"tablet\","
        + "\"clientAppVersion\":\"test\",\"installationToken\":\"" + argToken + "\",\"specialAuthUnm\":\""
        + argUser + "\",\"specialAuthPwd\":\"" + argPassword + "\",\"maxSearchResultsForField\":20}}");
    String answer = received.poll(60, TimeUnit.SECONDS);
    assertNotNull(answer, "no answer from the server");
    if (session.isOpen()) {
      session.close();
    }
    return answer;
  }
}
