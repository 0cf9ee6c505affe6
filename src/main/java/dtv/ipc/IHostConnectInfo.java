package dtv.ipc;

/**
 * Where an IPC server listens: host and port.
 */
public interface IHostConnectInfo {

  /**
   * Returns the host name or address.
   *
   * @return the host
   */
  String getHost();

  /**
   * Returns the port.
   *
   * @return the port
   */
  int getPort();
}
