/*
 * STAND-IN for the store's environment program (the program outside this project that installs,
 * updates and starts the store's software and takes this server's IPC messages). It listens on
 * this machine, logs every call it takes (service, method and parameters) and answers each with no
 * values: it deploys, updates and shows nothing.
 */
package environment;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.TreeMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Takes IPC calls (HTTP POST to <code>/service/method</code>, form-encoded parameters) on the
 * loopback address and logs one line per call to a stream.
 */
public class EnvironmentStandIn {

  /**
   * Runs the stand-in until the process is ended: <code>EnvironmentStandIn [port]</code> (default
   * 8190, the port of system.properties), logging to standard output.
   */
  public static void main(String[] args)
      throws IOException {
    int port = (args.length > 0) ? Integer.parseInt(args[0]) : 8190;
    new EnvironmentStandIn(port, System.out);
    System.out.println("environment stand-in listening on 127.0.0.1:" + port);
  }

  private final HttpServer _server;
  private final PrintStream _log;

  /**
   * Starts listening.
   *
   * @param argPort the port, 0 for a free one
   * @param argLog where the calls are logged
   */
  public EnvironmentStandIn(int argPort, PrintStream argLog)
      throws IOException {
    _log = argLog;
    _server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), argPort), 0);
    _server.createContext("/", this::handle);
    _server.start();
  }

  /** @return the port listened on */
  public int getPort() {
    return _server.getAddress().getPort();
  }

  /** Stops listening. */
  public void stop() {
    _server.stop(0);
  }

  private void handle(HttpExchange argExchange)
      throws IOException {
    String body;
    try (InputStream in = argExchange.getRequestBody()) {
      body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    Map<String, String> params = new TreeMap<>();
    for (String pair : body.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    synchronized (_log) {
      _log.println(LocalDateTime.now() + " " + argExchange.getRequestMethod() + " "
          + argExchange.getRequestURI().getPath() + " " + params);
      _log.flush();
    }
    argExchange.sendResponseHeaders(200, -1);
    argExchange.close();
  }
}
