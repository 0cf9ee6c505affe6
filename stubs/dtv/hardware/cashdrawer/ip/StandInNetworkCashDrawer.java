/*
 * STAND-IN for a network cash drawer (a device), which this machine does not have. It listens on
 * this machine and answers the drawer protocol of ApgCashdrawerUtils: each request is one text line,
 * "STATUS" (answered "OPEN" or "CLOSED") or "OPEN" (opens the drawer, answered "OK"). Nobody pushes
 * it shut: close() does, or, when it runs on its own, a line typed on its standard input.
 */
package dtv.hardware.cashdrawer.ip;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * A network cash drawer that opens on request and stays open until closed.
 */
public class StandInNetworkCashDrawer
    implements AutoCloseable {

  /**
   * Runs a drawer on this machine until the process ends; each line typed closes the drawer.
   *
   * @param args the port; by default the system property dtv.hardware.ipcashdrawer.port, else 30998
   * @throws IOException if the port cannot be listened on
   */
  public static void main(String[] args)
      throws IOException {
    int port = (args.length > 0) ? Integer.parseInt(args[0]) : Integer.getInteger("dtv.hardware.ipcashdrawer.port", 30998);
    StandInNetworkCashDrawer drawer = new StandInNetworkCashDrawer(port);
    System.out.println("network cash drawer listening on port " + drawer.getPort() + "; Enter closes it");
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    while (in.readLine() != null) {
      drawer.closeDrawer();
      System.out.println("drawer closed");
    }
  }

  private final ServerSocket _server;
  private volatile boolean _open = false;

  /**
   * Starts listening on this machine.
   *
   * @param argPort the port; 0 for any free one
   * @throws IOException if the port cannot be listened on
   */
  public StandInNetworkCashDrawer(int argPort)
      throws IOException {
    _server = new ServerSocket(argPort, 10, InetAddress.getLoopbackAddress());
    Thread thread = new Thread(this::serve, "StandInNetworkCashDrawer");
    thread.setDaemon(true);
    thread.start();
  }

  /** Stops listening. */
  @Override
  public void close()
      throws IOException {
    _server.close();
  }

  /** Pushes the drawer shut. */
  public void closeDrawer() {
    _open = false;
  }

  /** @return the port listened on */
  public int getPort() {
    return _server.getLocalPort();
  }

  /** @return true while the drawer is open */
  public boolean isOpen() {
    return _open;
  }

  private void serve() {
    while (!_server.isClosed()) {
      try (Socket socket = _server.accept()) {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
        Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.US_ASCII);
        String request = in.readLine();
        String answer;
        if ("OPEN".equalsIgnoreCase(String.valueOf(request).trim())) {
          _open = true;
          answer = "OK";
        }
        else if ("STATUS".equalsIgnoreCase(String.valueOf(request).trim())) {
          answer = _open ? "OPEN" : "CLOSED";
        }
        else {
          answer = "ERROR";
        }
        out.write(answer + "\r\n");
        out.flush();
      }
      catch (IOException ex) {
        if (!_server.isClosed()) {
          System.err.println("network cash drawer: " + ex);
        }
      }
    }
  }
}
