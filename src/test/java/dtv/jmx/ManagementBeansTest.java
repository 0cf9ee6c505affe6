/*
 * Checks the application's management beans as a remote JMX client would see them. A station is
 * connected first so that its engine is running. A JMX RMI connector server is then started over
 * the platform MBean server, and a client connection lists the Server:name=* beans and calls three
 * of them. The connector server and the station client are closed in finally, in that order.
 */
package dtv.jmx;

import static org.junit.jupiter.api.Assertions.*;

import dtv.cheetah.RunningWebApp;

import java.lang.management.ManagementFactory;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * The management beans of the running web application, called from a JMX client over a JMX
 * connection to the server's JVM.
 */
public class ManagementBeansTest {

  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  /** A JMX client lists the beans, changes a log level and reads the business date of the connected station. */
  @Test
  public void jmxClientListsTheBeansAndCallsThem()
      throws Exception {
    RunningWebApp.Client client = APP.connect("jmx-device", 172);
    // Waits for the first state, so the station's engine has started its default chain before the
    // beans are queried.
    client.next();
    JMXConnectorServer server = JMXConnectorServerFactory.newJMXConnectorServer(
        new JMXServiceURL("service:jmx:rmi://127.0.0.1"), null, ManagementFactory.getPlatformMBeanServer());
    server.start();
    try (JMXConnector connector = JMXConnectorFactory.connect(server.getAddress())) {
      MBeanServerConnection jmx = connector.getMBeanServerConnection();
      Set<ObjectName> names = jmx.queryNames(new ObjectName("Server:name=*"), null);
      for (String name : new String[] {"LogLevelConfig", "ClassPath", "PosDebug", "StoreCalendarInformation",
          "SendIpcMessage"}) {
        assertTrue(names.contains(new ObjectName("Server:name=" + name)), names.toString());
      }
      // The signature array must name the parameter types of changelogLevel for the call to
      // resolve.
      jmx.invoke(new ObjectName("Server:name=LogLevelConfig"), "changelogLevel", new Object[] {"dtv.ipc", "TRACE"},
          new String[] {"java.lang.String", "java.lang.String"});
      assertEquals(Level.TRACE, LogManager.getLogger("dtv.ipc").getLevel());
      assertTrue(String.valueOf(jmx.getAttribute(new ObjectName("Server:name=StoreCalendarInformation"),
          "CurrentBusinessDate")).matches("\\d{4}-\\d\\d-\\d\\d.*"));
      // The debug dump is expected to list the connected station's default chain, MOBILE_HOME.
      assertTrue(String.valueOf(jmx.invoke(new ObjectName("Server:name=PosDebug"), "debugOpChainProcessor",
          new Object[0], new String[0])).contains("MOBILE_HOME"));
    }
    finally {
      server.stop();
      client.close();
    }
  }
}
