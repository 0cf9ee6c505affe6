package dtv.hardware.statelevel;

/**
 * The callback of devices that report a state level (e.g. a fiscal printer reporting that its
 * fiscal day must be closed).
 */
public interface IStateLevelCallback {

  /**
   * Called when the state level of a device changes.
   *
   * @param argDeviceName the device
   * @param argStateLevel the new level
   */
  void stateLevelChanged(String argDeviceName, int argStateLevel);
}
