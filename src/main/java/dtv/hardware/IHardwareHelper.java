package dtv.hardware;

import java.util.Map;

/**
 * Maintains the device settings of the hardware configuration.
 */
public interface IHardwareHelper {

  /**
   * Gets the mapping of stored device family names to the family names the hardware layer uses.
   *
   * @return stored name to family type
   */
  Map<String, String> getHardwareFamilyTypeConstantsMap();

  /**
   * Enables or disables a device.
   *
   * @param argHardwareType the device, as "family::use" or by its configured name
   * @param argEnabled true to enable
   */
  void setDeviceEnabled(String argHardwareType, Boolean argEnabled);
}
