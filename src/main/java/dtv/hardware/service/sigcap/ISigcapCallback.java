package dtv.hardware.service.sigcap;

import java.awt.Point;

/**
 * What the signature capture window needs from its service.
 */
public interface ISigcapCallback {

  /**
   * Gets a configuration value of the device.
   *
   * @param argName the property name
   * @param argDefault the value used when it is not configured; its type is the type returned
   * @param argRequired true if the property should be configured
   * @return the value
   */
  Object get(String argName, Object argDefault, boolean argRequired);

  /**
   * Reports the end of a capture.
   *
   * @param argPoints the captured points; (-1,-1) ends a stroke
   * @param argCancelled true if the customer cancelled
   */
  void signatureComplete(Point[] argPoints, boolean argCancelled);
}
