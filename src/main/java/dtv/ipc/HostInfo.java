package dtv.ipc;

/**
 * A host and port an IPC server listens at.
 */
public final class HostInfo
    implements IHostConnectInfo {

  /**
   * Makes the connection information for a host and port.
   *
   * @param argHost the host name or address
   * @param argPort the port
   * @return the connection information
   */
  public static IHostConnectInfo make(String argHost, int argPort) {
    if ((argHost == null) || argHost.trim().isEmpty()) {
      throw new IllegalArgumentException("IPC host is required");
    }
    if ((argPort <= 0) || (argPort > 65535)) {
      throw new IllegalArgumentException("invalid IPC port " + argPort);
    }
    return new HostInfo(argHost.trim(), argPort);
  }

  private final String _host;
  private final int _port;

  private HostInfo(String argHost, int argPort) {
    _host = argHost;
    _port = argPort;
  }

  @Override
  public boolean equals(Object argOther) {
    if (!(argOther instanceof HostInfo)) {
      return false;
    }
    HostInfo other = (HostInfo) argOther;
    return _host.equals(other._host) && (_port == other._port);
  }

  /** {@inheritDoc} */
  @Override
  public String getHost() {
    return _host;
  }

  /** {@inheritDoc} */
  @Override
  public int getPort() {
    return _port;
  }

  @Override
  public int hashCode() {
    return _host.hashCode() * 31 + _port;
  }

  @Override
  public String toString() {
    return _host + ":" + _port;
  }
}
