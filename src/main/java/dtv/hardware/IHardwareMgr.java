package dtv.hardware;

import dtv.hardware.lights.IDtvLights;
import dtv.hardware.posprinting.IRcptLogger;
import dtv.hardware.types.HardwareType;

import jpos.JposException;

/**
 * Starts, holds and stops the devices of the hardware layer.
 */
public interface IHardwareMgr {

  /**
   * Gets a started device.
   *
   * @param argType the hardware type
   * @param argClass the interface the device must implement
   * @return the device, or null if none of that type and interface is present
   */
  <T> T getDevice(HardwareType<?> argType, Class<T> argClass);

  /** @return the configuration the devices were started with, or null before startup */
  IHardwareConfig getHardwareConfig();

  /** @return the thread group of the threads of the devices */
  ThreadGroup getHardwareThreadGroup();

  /** @return the signal lights; when none are configured, lights that are not present */
  IDtvLights getLights();

  /** @return the log of everything printed on receipts */
  IRcptLogger getRcptLogger();

  /**
   * Logs a failure of a device.
   *
   * @param argMessage what failed
   * @param argDevice the device
   * @param argException the failure
   */
  void logJposException(String argMessage, IDtvDevice argDevice, JposException argException);

  /**
   * Stops all devices.
   *
   * @param argIsRestarting true if startup follows at once
   */
  void shutdown(boolean argIsRestarting);

  /**
   * Starts the configured devices.
   *
   * @param argConfig the hardware configuration
   */
  void startup(IHardwareConfig argConfig);
}
