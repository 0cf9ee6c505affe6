package dtv.ipc.server;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A call received by an IPC server: the service and method called and the parameters sent.
 */
public class IpcRequest {

  private final String _service;
  private final String _method;
  private final Map<String, String> _params;

  /**
   * Constructs an <code>IpcRequest</code>.
   *
   * @param argService the service called
   * @param argMethod the method called
   * @param argParams the parameters
   */
  public IpcRequest(String argService, String argMethod, Map<String, String> argParams) {
    _service = argService;
    _method = argMethod;
    _params = (argParams == null) ? Collections.emptyMap()
        : Collections.unmodifiableMap(new LinkedHashMap<>(argParams));
  }

  /**
   * Returns the method called.
   *
   * @return the method
   */
  public String getMethod() {
    return _method;
  }

  /**
   * Returns the parameters sent, by name.
   *
   * @return the parameters
   */
  public Map<String, String> getParams() {
    return _params;
  }

  /**
   * Returns the service called.
   *
   * @return the service
   */
  public String getService() {
    return _service;
  }

  @Override
  public String toString() {
    return "IpcRequest[" + _service + "." + _method + " " + _params.keySet() + "]";
  }
}
