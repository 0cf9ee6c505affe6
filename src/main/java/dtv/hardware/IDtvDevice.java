package dtv.hardware;

import dtv.event.Eventor;
import dtv.hardware.types.HardwareType;

/**
 * A device of the hardware layer.
 */
public interface IDtvDevice {

  /** @return the eventor through which the device posts its events, or null if it posts none */
  Eventor getEventor();

  /** @return the name of the device */
  String getName();

  /** @return the hardware type the device serves */
  HardwareType<?> getType();

  /** @return true if the device started and is usable */
  boolean isPresent();

  /** Stops the device. */
  void shutdown();

  /**
   * Starts the device.
   *
   * @param argHardwareMgr the hardware manager owning the device
   */
  void startup(IHardwareMgr argHardwareMgr);
}
