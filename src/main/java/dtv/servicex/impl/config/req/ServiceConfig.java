package dtv.servicex.impl.config.req;

/**
 * The configuration of an outside service a request is sent to: its id and the path of its
 * endpoint below the service host.
 */
public class ServiceConfig {

  private String _serviceId;
  private String _endpointPath;

  /**
   * Returns the path of the service endpoint below the service host.
   *
   * @return the path
   */
  public String getEndpointPath() {
    return _endpointPath;
  }

  /**
   * Returns the id of the service.
   *
   * @return the id
   */
  public String getServiceId() {
    return _serviceId;
  }

  /**
   * Sets the path of the service endpoint below the service host.
   *
   * @param argEndpointPath the path
   */
  public void setEndpointPath(String argEndpointPath) {
    _endpointPath = argEndpointPath;
  }

  /**
   * Sets the id of the service.
   *
   * @param argServiceId the id
   */
  public void setServiceId(String argServiceId) {
    _serviceId = argServiceId;
  }

  @Override
  public String toString() {
    return "ServiceConfig[" + _serviceId + ", " + _endpointPath + "]";
  }
}
