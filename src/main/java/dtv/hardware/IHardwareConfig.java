package dtv.hardware;

import dtv.docbuilding.IPrinterTargetInfo;
import dtv.hardware.config.DeviceConfig;
import dtv.hardware.config.HardwareRootConfig;
import dtv.hardware.types.HardwareType;
import dtv.pos.iframework.hardware.IHardwareType;

/**
 * The hardware configuration: the configured devices and the settings of the hardware layer.
 */
public interface IHardwareConfig {

  /**
   * Gets the configured devices of a family.
   *
   * @param argFamily the device family
   * @return the device configurations
   */
  DeviceConfig[] getEntries(String argFamily);

  /** @return true if the cash drawer must be closed before work goes on */
  boolean getForceCashDrawerClose();

  /** @return the root of the configuration */
  HardwareRootConfig getHardwareRoot();

  /**
   * Gets the class implementing a device.
   *
   * @param argType the hardware type
   * @param argFamilyLookup gives the family's default implementation when the device names none
   * @return the class, or null if the device is not configured
   */
  Class<?> getImplementationClass(HardwareType<?> argType, IHardwareFamilyTypeMgr argFamilyLookup);

  /** @return the printer that remote print requests go to */
  IPrinterTargetInfo getPrintTargetFromRemote();

  /** @return true if a printer dialog is shown before printing reports */
  boolean getShowPrinterDialog();

  /**
   * Tells whether the customer operates a device (e.g. a PIN pad facing the customer).
   *
   * @param argType the hardware type
   * @return true for a customer controlled device
   */
  boolean isCustomerControlledDevice(IHardwareType argType);
}
