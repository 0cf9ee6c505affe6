package dtv.hardware;

import dtv.hardware.config.DeviceConfig;
import dtv.hardware.config.HardwareRootConfig;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maintains the device settings: finds the configuration of a device, enables or disables it and
 * has the change stored and applied. Where the settings are stored is up to the subclass.
 */
public abstract class HardwareHelper
    implements IHardwareHelper {

  private final Map<String, String> _familyTypeConstants = new LinkedHashMap<>();

  protected HardwareHelper() {
    String[] families = {"CashDrawer", "FISCAL", "Keylock", "Lights", "LineDisplay", "MICR", "MSR", "PINPad",
        "POSPrinter", "Scale", "Scanner", "SignatureCapture", "Biometrics"};
    for (String family : families) {
      _familyTypeConstants.put(family.toUpperCase(), family);
    }
    _familyTypeConstants.put("CASH_DRAWER", "CashDrawer");
    _familyTypeConstants.put("LINE_DISPLAY", "LineDisplay");
    _familyTypeConstants.put("PIN_PAD", "PINPad");
    _familyTypeConstants.put("POS_PRINTER", "POSPrinter");
    _familyTypeConstants.put("SIGNATURE_CAPTURE", "SignatureCapture");
    _familyTypeConstants.put("FISCAL_PRINTER", "FISCAL");
  }

  /** {@inheritDoc} */
  @Override
  public Map<String, String> getHardwareFamilyTypeConstantsMap() {
    return Collections.unmodifiableMap(_familyTypeConstants);
  }

  /**
   * Drops the stored device settings and applies the configured defaults again.
   */
  public void resetDeviceSettings() {
    deleteFile();
    reloadConfigs();
  }

  /**
   * Sets the mapping of stored device family names to family types.
   *
   * @param argConstants stored name to family type
   */
  public void setHardwareFamilyTypeConstantsMap(Map<String, String> argConstants) {
    _familyTypeConstants.clear();
    _familyTypeConstants.putAll(argConstants);
  }

  /** {@inheritDoc} */
  @Override
  public void setDeviceEnabled(String argHardwareType, Boolean argEnabled) {
    DeviceConfig config = getDeviceConfig(argHardwareType);
    if (config == null) {
      throw new IllegalArgumentException("no device is configured for " + argHardwareType);
    }
    config.setEnabled(argEnabled);
    saveChangesToFile();
    reloadConfigs();
  }

  /** Deletes the stored device settings. */
  protected abstract void deleteFile();

  /**
   * Finds the configuration of a device.
   *
   * @param argHardwareType the device as "family::use", or its configured name
   * @return the device configuration, or null
   */
  protected DeviceConfig getDeviceConfig(String argHardwareType) {
    HardwareRootConfig root = getHardwareRoot();
    if ((root == null) || (argHardwareType == null)) {
      return null;
    }
    for (DeviceConfig config : root.getDevices()) {
      String typeName = config.getFamily() + "::" + config.getUse();
      if (argHardwareType.equalsIgnoreCase(typeName) || argHardwareType.equals(config.getName())) {
        return config;
      }
    }
    return null;
  }

  /** @return the root of the hardware configuration */
  protected abstract HardwareRootConfig getHardwareRoot();

  /** Applies the stored device settings. */
  protected abstract void reloadConfigs();

  /** Stores the device settings. */
  protected abstract void saveChangesToFile();
}
