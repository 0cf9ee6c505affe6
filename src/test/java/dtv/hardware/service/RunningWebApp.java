package dtv.hardware.service;

import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Starts the web application (src/main/webapp) in Jetty the way the server runs it, so that the
 * simulated devices find the Spring context they use (the UI executor behind UIServices).
 */
public final class RunningWebApp {

  private final Server _server;

  /**
   * Starts the web application on a free local port, its data in a fresh directory.
   *
   * @return the running application
   * @throws Exception when it does not start
   */
  public static RunningWebApp start()
      throws Exception {
    String dataDir = Files.createTempDirectory("mobile-pos-devices").toString();
    System.setProperty("dtv.data2.dir", dataDir);
    System.setProperty("dtv.xstoredata.dir", dataDir);
    Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
    WebAppContext webapp = new WebAppContext();
    webapp.setContextPath("/");
    webapp.setResourceBase("src/main/webapp");
    webapp.setParentLoaderPriority(true);
    webapp.setThrowUnavailableOnStartupException(true);
    server.setHandler(webapp);
    server.start();
    if (!webapp.isAvailable()) {
      server.stop();
      throw new IllegalStateException("the web application did not start", webapp.getUnavailableException());
    }
    return new RunningWebApp(server);
  }

  private RunningWebApp(Server argServer) {
    _server = argServer;
  }

  /**
   * Stops the web application.
   *
   * @throws Exception when it does not stop
   */
  public void stop()
      throws Exception {
    _server.stop();
  }
}
