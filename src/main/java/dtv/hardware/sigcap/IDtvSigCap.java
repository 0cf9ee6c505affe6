package dtv.hardware.sigcap;

import dtv.hardware.IDtvDevice;
import dtv.util.IValueContainer;
import dtv.util.TypeSafeMapKey;

import java.util.Map;

/**
 * A signature capture device; a captured signature reaches the application as input.
 */
public interface IDtvSigCap
    extends IDtvDevice {

  /**
   * Starts capturing a signature.
   *
   * @param argParameters what to show while capturing
   */
  void beginCapture(Map<TypeSafeMapKey<?>, ?> argParameters);

  /**
   * Ends capturing.
   *
   * @param argWait true to wait until the device has ended the capture
   */
  void endCapture(boolean argWait);

  /** @return the settings of the device */
  IValueContainer getConfig();
}
