package dtv.hardware.config;

import dtv.hardware.IHardwareFamilyTypeMgr;
import dtv.hardware.types.HardwareType;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jpos.config.JposEntry;
import jpos.config.simple.SimpleEntry;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The root of the hardware configuration: the settings of the hardware layer and the configured
 * devices.
 */
public class HardwareRootConfig
    extends AbstractParentConfig {

  private static final long serialVersionUID = 1L;
  private static final Logger _logger = LogManager.getLogger(HardwareRootConfig.class);

  private final List<DeviceConfig> _devices = new ArrayList<>();
  private boolean _playSounds = true;
  private boolean _forceDrawerClose = false;
  private boolean _showPrinterDialog = false;
  private String _printTargetFromRemote = null;

  /**
   * Describes the configured devices for an information page.
   *
   * @return an HTML table of the devices
   */
  public synchronized String getConfigurationInformation() {
    StringBuilder sb = new StringBuilder("<TABLE><TR><TH>Family</TH><TH>Use</TH><TH>Name</TH><TH>JavaPOS entry</TH>"
        + "<TH>Enabled</TH></TR>");
    for (DeviceConfig device : _devices) {
      sb.append("<TR><TD>").append(escape(device.getFamily())).append("</TD><TD>").append(escape(device.getUse()))
          .append("</TD><TD>").append(escape(device.getName())).append("</TD><TD>")
          .append(escape(device.getJposEntryKey())).append("</TD><TD>").append(device.isEnabled())
          .append("</TD></TR>");
    }
    return sb.append("</TABLE>").toString();
  }

  /**
   * Gets the configuration of the device serving a hardware type.
   *
   * @param argType the hardware type
   * @return the device configuration, or null if none is configured
   */
  public synchronized DeviceConfig getDeviceConfig(IHardwareType argType) {
    if (!(argType instanceof HardwareType)) {
      return null;
    }
    HardwareType<?> type = (HardwareType<?>) argType;
    for (DeviceConfig device : _devices) {
      if (type.getFamily().equalsIgnoreCase(device.getFamily()) && type.getUse().equalsIgnoreCase(device.getUse())) {
        return device;
      }
    }
    return null;
  }

  /** @return all configured devices */
  public synchronized List<DeviceConfig> getDevices() {
    return new ArrayList<>(_devices);
  }

  /**
   * Gets the configured devices of a family.
   *
   * @param argFamily the device family; null for all
   * @return the device configurations
   */
  public synchronized DeviceConfig[] getEntries(String argFamily) {
    List<DeviceConfig> result = new ArrayList<>();
    for (DeviceConfig device : _devices) {
      if ((argFamily == null) || argFamily.equalsIgnoreCase(device.getFamily())) {
        result.add(device);
      }
    }
    return result.toArray(new DeviceConfig[result.size()]);
  }

  /** @return true if the cash drawer must be closed before work goes on */
  public boolean getForceDrawerClose() {
    return _forceDrawerClose;
  }

  /**
   * Gets the class implementing the device of a hardware type.
   *
   * @param argType the hardware type
   * @param argFamilyLookup gives the family default when the device names no class
   * @return the class, or null if the device is not configured or its class is unknown
   */
  public Class<?> getImplementationClass(HardwareType<?> argType, IHardwareFamilyTypeMgr argFamilyLookup) {
    DeviceConfig device = getDeviceConfig(argType);
    if (device == null) {
      return null;
    }
    String impl = device.getImplementationClass();
    if ((impl == null) || impl.isEmpty()) {
      return (argFamilyLookup == null) ? null : argFamilyLookup.getDefaultImplementationClass(argType.getFamily());
    }
    try {
      return Class.forName(impl);
    }
    catch (ClassNotFoundException ex) {
      _logger.error("implementation class {} of {} not found", impl, argType, ex);
      return null;
    }
  }

  /**
   * Gets the JavaPOS registry entry of the device serving a hardware type.
   *
   * @param argExpectedFamilyType the family the caller expects; a device of another family is
   *          logged
   * @param argType the hardware type
   * @param argDefault the entry when no device is configured
   * @return the entry name
   */
  public String getJposEntryKey(String argExpectedFamilyType, HardwareType<?> argType, String argDefault) {
    DeviceConfig device = getDeviceConfig(argType);
    if (device == null) {
      return argDefault;
    }
    if ((argExpectedFamilyType != null) && !argExpectedFamilyType.equalsIgnoreCase(device.getFamily())) {
      _logger.warn("device {} of family {} serves {} that expects family {}", device.getName(), device.getFamily(),
          argType, argExpectedFamilyType);
    }
    String key = device.getJposEntryKey();
    return ((key == null) || key.isEmpty()) ? argDefault : key;
  }

  /** @return true if sounds are played */
  public boolean getPlaySounds() {
    return _playSounds;
  }

  /** @return the printer type remote print requests go to, or null */
  public String getPrintTargetFromRemote() {
    return _printTargetFromRemote;
  }

  /** @return true if a printer dialog is shown before printing reports */
  public boolean getShowPrinterDialog() {
    return _showPrinterDialog;
  }

  /**
   * Tells whether the customer operates the device of a hardware type.
   *
   * @param argType the hardware type
   * @return true for a customer controlled device
   */
  public boolean isCustomerControlledDevice(IHardwareType argType) {
    DeviceConfig device = getDeviceConfig(argType);
    return (device != null) && device.isCustomerControlled();
  }

  /**
   * Applies the settings of the configured device that opens a registry entry to a copy of the
   * entry.
   *
   * @param argLogicalName the entry name
   * @param argEntry the entry
   * @return the entry with the device settings added, or the entry itself when no device opens it
   */
  public synchronized JposEntry lookUpOverrides(String argLogicalName, JposEntry argEntry) {
    DeviceConfig match = null;
    for (DeviceConfig device : _devices) {
      if ((argLogicalName != null) && argLogicalName.equals(device.getJposEntryKey())) {
        match = device;
        break;
      }
    }
    if ((match == null) || match.getSettings().isEmpty()) {
      return argEntry;
    }
    JposEntry copy = new SimpleEntry();
    for (java.util.Enumeration<?> names = argEntry.getPropertyNames(); names.hasMoreElements();) {
      String name = String.valueOf(names.nextElement());
      copy.addProperty(name, argEntry.getPropertyValue(name));
    }
    for (Map.Entry<String, Object> setting : match.getSettings().entrySet()) {
      if (copy.hasPropertyWithName(setting.getKey())) {
        copy.modifyPropertyValue(setting.getKey(), setting.getValue());
      }
      else {
        copy.addProperty(setting.getKey(), setting.getValue());
      }
    }
    return copy;
  }

  /** {@inheritDoc} */
  @Override
  public synchronized void setConfigObject(String argKey, IConfigObject argValue) {
    if (argValue instanceof DeviceConfig) {
      DeviceConfig device = (DeviceConfig) argValue;
      DeviceConfig old = findDevice(device.getFamily(), device.getUse());
      if (old != null) {
        _devices.remove(old);
      }
      _devices.add(device);
    }
    else if ("PlaySounds".equalsIgnoreCase(argKey)) {
      _playSounds = ConfigUtils.toBoolean(argValue);
    }
    else if ("ForceDrawerClose".equalsIgnoreCase(argKey)) {
      _forceDrawerClose = ConfigUtils.toBoolean(argValue);
    }
    else if ("ShowPrinterDialog".equalsIgnoreCase(argKey)) {
      _showPrinterDialog = ConfigUtils.toBoolean(argValue);
    }
    else if ("PrintTargetFromRemote".equalsIgnoreCase(argKey)) {
      String value = (argValue == null) ? null : argValue.toString();
      _printTargetFromRemote = ((value == null) || "null".equals(value) || value.isEmpty()) ? null : value;
    }
    else {
      warnUnsupported(argKey, argValue);
    }
    setDirty();
  }

  private DeviceConfig findDevice(String argFamily, String argUse) {
    for (DeviceConfig device : _devices) {
      if (String.valueOf(argFamily).equalsIgnoreCase(device.getFamily())
          && String.valueOf(argUse).equalsIgnoreCase(device.getUse())) {
        return device;
      }
    }
    return null;
  }

  private static String escape(String argText) {
    return (argText == null) ? "" : argText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }
}
