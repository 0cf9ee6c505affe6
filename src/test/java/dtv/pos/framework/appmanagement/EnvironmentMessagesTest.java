package dtv.pos.framework.appmanagement;

import static org.junit.jupiter.api.Assertions.*;

import dtv.cheetah.RunningWebApp;

import java.lang.management.ManagementFactory;
import java.util.concurrent.TimeUnit;

import javax.management.ObjectName;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * The messages this server sends to the store's environment program (here its stand-in): those of
 * the start workers, of the send-message ops and of the command-line program.
 */
public class EnvironmentMessagesTest {

  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  /** At start the server tells the environment program its store and asks it to show its UI. */
  @Test
  public void startWorkersSendTheirMessages() {
    String log = APP.getEnvironmentLog();
    assertTrue(log.contains("/xstore/Message {xstore.dtv.location.organizationId=1, xstore.dtv.location.storeNumber=101}"), log);
    assertTrue(log.contains("/xstore/bring-ui-to-front {}"), log);
  }

  /**
   * The JMX operation repoll runs chain REPOLL on the tablet's engine: the op of the rolling-close
   * setting in force sends the message with the station's business date.
   */
  @Test
  public void repollSendsTheMessageForTheStation()
      throws Exception {
    RunningWebApp.Client client = APP.connect("ipc-op-device", 171);
    client.next();
    ManagementFactory.getPlatformMBeanServer().invoke(new ObjectName("Server:name=SendIpcMessage"), "repoll", null, null);
    String pattern = "(?s).*/xstore/Message \\{MESSAGE=REPOLL, businessDate=\\d{4}-\\d\\d-\\d\\d, isRollingClose=false}.*";
    for (int i = 0; (i < 100) && !APP.getEnvironmentLog().matches(pattern); i++ ) {
      Thread.sleep(100);
    }
    client.close();
    assertTrue(APP.getEnvironmentLog().matches(pattern), APP.getEnvironmentLog());
  }

  /**
   * The command-line program, run beside the server on the store's data that the server holds,
   * sends the configuration update, then the deployment request.
   */
  @Test
  public void commandLineProgramSendsConfigUpdateAndDeploymentRequest()
      throws Exception {
    String dataDir = System.getProperty("dtv.data2.dir");
    Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
        "-Ddtv.environment.enabled=true", "-Ddtv.environment.port=" + System.getProperty("dtv.environment.port"),
        "-Ddtv.xstoredata.dir=" + dataDir, "-Ddtv.data2.dir=" + dataDir,
        "-cp", System.getProperty("java.class.path"), InvokeEnvironmentDeploymentProcessing.class.getName())
        .inheritIO().start();
    assertTrue(process.waitFor(120, TimeUnit.SECONDS));
    assertEquals(0, process.exitValue());
    String log = APP.getEnvironmentLog();
    int update = log.indexOf("/xstoreSync/ConfigUpdate {");
    assertTrue(update >= 0, log);
    assertTrue(log.indexOf("/xstoreSync/WriteMarkerOnLead {marker=force-deployments.xst}") > update, log);
  }
}
