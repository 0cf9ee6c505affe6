package dtv.util.net;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Network helpers.
 */
public final class InetUtils {

  /**
   * Returns the name of this host.
   *
   * @throws UnknownHostException when the host name cannot be found
   */
  public static String getLocalHostName()
      throws UnknownHostException {

    return InetAddress.getLocalHost().getHostName();
  }

  private InetUtils() {}
}
