package dtv.hardware.cashdrawer.ip;

import dtv.xst.dao.ctl.IIpCashDrawerDevice;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Talks to a network cash drawer: the drawer's id is its network address ("host" or
 * "host:port"; the port defaults to the system property <code>dtv.hardware.ipcashdrawer.port</code>,
 * 30998). Each request is one text line ("OPEN" or "STATUS") answered by one line: "OPEN",
 * "CLOSED" or "OK".
 */
public class ApgCashdrawerUtils {

  private static final Logger _logger = LogManager.getLogger(ApgCashdrawerUtils.class);
  private static final int DEFAULT_PORT = Integer.getInteger("dtv.hardware.ipcashdrawer.port", 30998);
  private static final int TIMEOUT_MS = 3000;

  /**
   * Tells whether the drawer is open.
   *
   * @param argDevice the drawer
   * @return true if it reports being open; false if closed or unreachable
   */
  public boolean isDrawerOpen(IIpCashDrawerDevice argDevice) {
    return "OPEN".equalsIgnoreCase(request(argDevice, "STATUS"));
  }

  /**
   * Tells whether the drawer answers.
   *
   * @param argDevice the drawer
   * @return true if it answers a status request
   */
  public boolean isDrawerPresent(IIpCashDrawerDevice argDevice) {
    return request(argDevice, "STATUS") != null;
  }

  /**
   * Opens the drawer.
   *
   * @param argDevice the drawer
   * @return true if the drawer accepted the request
   */
  public boolean openDrawer(IIpCashDrawerDevice argDevice) {
    String answer = request(argDevice, "OPEN");
    return "OK".equalsIgnoreCase(answer) || "OPEN".equalsIgnoreCase(answer);
  }

  private String request(IIpCashDrawerDevice argDevice, String argCommand) {
    if ((argDevice == null) || (argDevice.getCashDrawerId() == null)) {
      return null;
    }
    String address = argDevice.getCashDrawerId().trim();
    String host = address;
    int port = DEFAULT_PORT;
    int colon = address.lastIndexOf(':');
    if (colon > 0) {
      host = address.substring(0, colon);
      port = Integer.parseInt(address.substring(colon + 1));
    }
    try (Socket socket = new Socket()) {
      socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
      socket.setSoTimeout(TIMEOUT_MS);
      Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.US_ASCII);
      out.write(argCommand + "\r\n");
      out.flush();
      BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
      String answer = in.readLine();
      return (answer == null) ? null : answer.trim();
    }
    catch (IOException | RuntimeException ex) {
      _logger.warn("cash drawer {} did not answer {}", address, argCommand, ex);
      return null;
    }
  }
}
