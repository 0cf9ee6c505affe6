/*
 * Checks a call in a fixed order: HTTP method, path shape, shared secret, then service bean, and
 * each failed check ends the call with an HTTP error before later steps run. A call that passes
 * has its parameters, minus the secret, wrapped in an IpcRequest and handed to the named bean,
 * whose answer map is written back form-encoded.
 */
package dtv.ipc.server;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.web.HttpRequestHandler;

import dtv.util.crypto.EncString;

/**
 * The IPC server of this program: a call is an HTTP POST to <code>/service/method</code> whose
 * form-encoded parameters carry the shared secret as <code>Secret</code>; the service is the
 * {@link IIpcService} bean of that name, and the values it returns go back form-encoded. A call
 * without the secret is refused (403).
 */
public class IpcRequestHandler
    implements HttpRequestHandler {

  private static final Logger _logger = LogManager.getLogger(IpcRequestHandler.class);
  /** The parameter that carries the shared secret. */
  public static final String SECRET_PARAM = "Secret";

  @Inject
  private AbstractIpcSecretHolder _secretHolder;
  @Inject
  private BeanFactory _beanFactory;

  @Override
  public void handleRequest(HttpServletRequest argRequest, HttpServletResponse argResponse)
      throws IOException {
    if (!"POST".equals(argRequest.getMethod())) {
      argResponse.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
      return;
    }
    // "/svc/m" splits into "", "svc" and "m", which is three parts; "/svc" gives two and
    // "/svc/m/x" four, and both of those get 404.
    String[] path = argRequest.getServletPath().split("/");
    if (path.length != 3) {
      argResponse.sendError(HttpServletResponse.SC_NOT_FOUND);
      return;
    }
    // Must come before the first getParameter, since the servlet API ignores a body encoding set
    // after the parameters are read.
    argRequest.setCharacterEncoding(StandardCharsets.UTF_8.name());
    String secret = argRequest.getParameter(SECRET_PARAM);
    byte[] expected = EncString.getSensitiveData(_secretHolder.getSecret()).getBytes(StandardCharsets.UTF_8);
    // isEqual compares all bytes instead of stopping at the first difference; a missing parameter
    // is refused the same way as a wrong one.
    if ((secret == null) || !MessageDigest.isEqual(expected, secret.getBytes(StandardCharsets.UTF_8))) {
      _logger.warn("IPC call {} from {} refused: wrong secret", argRequest.getServletPath(), argRequest.getRemoteAddr());
      argResponse.sendError(HttpServletResponse.SC_FORBIDDEN);
      return;
    }
    // Both checks come first so that an unknown or non-service bean name answers 404 instead of
    // making getBean throw.
    if (!_beanFactory.containsBean(path[1]) || !_beanFactory.isTypeMatch(path[1], IIpcService.class)) {
      argResponse.sendError(HttpServletResponse.SC_NOT_FOUND);
      return;
    }
    Map<String, String> params = new LinkedHashMap<>();
    // Only the first value of a repeated parameter is kept, so "a=1&a=2" yields a=1.
    argRequest.getParameterMap().forEach((name, values) -> params.put(name, values[0]));
    // Removed so the secret never reaches the service or the request logged below.
    params.remove(SECRET_PARAM);
    IpcRequest request = new IpcRequest(path[1], path[2], params);
    _logger.info("IPC call {}", request);
    Map<String, String> answer = _beanFactory.getBean(path[1], IIpcService.class).invoke(request);
    StringBuilder form = new StringBuilder();
    // A null answer leaves the body empty while the status stays 200.
    if (answer != null) {
      for (Map.Entry<String, String> entry : answer.entrySet()) {
        // String.valueOf writes a null value as the text "null"; {ok=true, msg=a b} becomes
        // "ok=true&msg=a+b".
        form.append((form.length() > 0) ? "&" : "").append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8))
            .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
      }
    }
    argResponse.setContentType("application/x-www-form-urlencoded; charset=UTF-8");
    argResponse.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
  }
}
