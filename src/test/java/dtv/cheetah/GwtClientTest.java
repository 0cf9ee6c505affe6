package dtv.cheetah;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gwt.user.server.rpc.impl.ServerSerializationStreamWriter;
import com.micros_retail.xm.cheetah.api.cmd.StartConnection;
import com.micros_retail.xm.cheetah.data.ClientInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.client.ClientUpgradeRequest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * A client that names no sub-protocol talks GWT RPC streams with the running web application.
 */
public class GwtClientTest {

  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  /**
   * A GWT RPC request stream as a GWT client writes one (module base URL and policy name, then the
   * object), made from the library's stream writer: its string table and tokens.
   */
  @SuppressWarnings("unchecked")
  private static String requestStream(Object argCommand)
      throws Exception {
    ServerSerializationStreamWriter writer = new ServerSerializationStreamWriter(GwtSerializer.POLICY);
    writer.prepareToWrite();
    writer.writeString("http://tablet/");
    writer.writeString("policy");
    writer.writeObject(argCommand);
    Method strings = writer.getClass().getSuperclass().getDeclaredMethod("getStringTable");
    strings.setAccessible(true);
    Field tokens = writer.getClass().getDeclaredField("tokenList");
    tokens.setAccessible(true);
    List<String> table = (List<String>) strings.invoke(writer);
    return "7|0|" + table.size() + "|" + String.join("|", table) + "|" + String.join("|", (List<String>) tokens.get(writer)) + "|";
  }

  /** Without a sub-protocol the client is answered in cheetah-gwt and gets its first screen. */
  @Test
  public void clientWithoutSubProtocolGetsItsFirstScreen()
      throws Exception {
    RunningWebApp.approveDevice("gwt-device", 174);
    RunningWebApp.Client client = new RunningWebApp.Client();
    Session session = APP.getWebSocketClient().connect(client, APP.uri("ws", "/cheetah"), new ClientUpgradeRequest())
        .get(10, TimeUnit.SECONDS);
    assertEquals("cheetah-gwt", session.getUpgradeResponse().getAcceptedSubProtocol());
    ClientInfo info = new ClientInfo();
    info.setRetailLocationId(101);
    info.setWorkstationId(174);
    info.setFormFactor(ClientInfo.FormFactor.tablet);
    info.setClientAppVersion("test");
    info.setInstallationToken("gwt-device");
    StartConnection start = new StartConnection();
    start.clientInfo = info;
    session.getRemote().sendString(requestStream(start));
    String state = client.poll(60000);
    session.close();
    assertNotNull(state);
    assertTrue(state.startsWith("[") && state.contains("com.micros_retail.xm.cheetah.data.InitialScreenState/")
        && state.contains("Sign in"), state);
  }
}
