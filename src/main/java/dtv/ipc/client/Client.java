package dtv.ipc.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import dtv.ipc.IHostConnectInfo;
import dtv.ipc.IPCException;

/**
 * Calls a method of a service on an IPC server: an HTTP POST to
 * <code>http://host:port/service/method</code> with the parameters form-encoded in the body; the
 * server answers with the returned values, form-encoded as well.
 */
public class Client {

  private static final Logger _logger = LogManager.getLogger(Client.class);
  private static final int TIMEOUT_MILLIS = 30000;

  private IHostConnectInfo _host;
  private String _service;
  private String _method;
  private Map<String, String> _params = new LinkedHashMap<>();

  /**
   * Makes the call with the endpoint, method and parameters set.
   *
   * @return the values returned by the server, by name
   * @throws IPCException if the call cannot be made or the server refuses it
   */
  public Map<String, String> call() {
    if ((_host == null) || (_service == null) || (_method == null)) {
      throw new IPCException("IPC endpoint and method must be set before a call");
    }
    String target = "http://" + _host.getHost() + ":" + _host.getPort() + "/" + encode(_service) + "/"
        + encode(_method);
    _logger.debug("IPC call {}", target);
    try {
      HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
      try {
        conn.setRequestMethod("POST");
        conn.setConnectTimeout(TIMEOUT_MILLIS);
        conn.setReadTimeout(TIMEOUT_MILLIS);
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = conn.getOutputStream()) {
          out.write(toForm(_params).getBytes(StandardCharsets.UTF_8));
        }
        int status = conn.getResponseCode();
        if ((status < 200) || (status >= 300)) {
          throw new IPCException("IPC call " + target + " answered HTTP " + status);
        }
        try (InputStream in = conn.getInputStream()) {
          return fromForm(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
      }
      finally {
        conn.disconnect();
      }
    }
    catch (IOException ex) {
      throw new IPCException("IPC call " + target + " failed", ex);
    }
  }

  /**
   * Sets the server and the service to call.
   *
   * @param argHost the server
   * @param argService the service
   */
  public void setConnectionEndpoint(IHostConnectInfo argHost, String argService) {
    _host = argHost;
    _service = argService;
  }

  /**
   * Sets the method to call.
   *
   * @param argMethod the method
   */
  public void setMethod(String argMethod) {
    _method = argMethod;
  }

  /**
   * Sets the parameters to send.
   *
   * @param argParams the parameters, by name
   */
  public void setParameterMap(Map<String, String> argParams) {
    _params = (argParams == null) ? new LinkedHashMap<>() : new LinkedHashMap<>(argParams);
  }

  private static String decode(String argText) {
    return URLDecoder.decode(argText, StandardCharsets.UTF_8);
  }

  private static String encode(String argText) {
    return URLEncoder.encode(argText, StandardCharsets.UTF_8);
  }

  private static Map<String, String> fromForm(String argForm) {
    Map<String, String> values = new LinkedHashMap<>();
    for (String pair : argForm.trim().split("&")) {
      if (pair.isEmpty()) {
        continue;
      }
      int eq = pair.indexOf('=');
      if (eq < 0) {
        values.put(decode(pair), "");
      }
      else {
        values.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
      }
    }
    return values;
  }

  private static String toForm(Map<String, String> argParams) {
    StringBuilder form = new StringBuilder();
    for (Map.Entry<String, String> entry : argParams.entrySet()) {
      if (form.length() > 0) {
        form.append('&');
      }
      form.append(encode(entry.getKey())).append('=')
          .append(encode((entry.getValue() == null) ? "" : entry.getValue()));
    }
    return form.toString();
  }
}
