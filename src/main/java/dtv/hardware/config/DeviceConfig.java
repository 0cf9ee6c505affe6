package dtv.hardware.config;

import dtv.util.IValueContainer;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;
import dtv.util.config.IReflectionParameterCapable;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The configuration of one device: its family, use and name, whether it is enabled, the JavaPOS
 * registry entry it opens, its implementation class and its further settings.
 */
public class DeviceConfig
    extends AbstractParentConfig
    implements IValueContainer {

  private static final long serialVersionUID = 1L;
  private static final Logger _logger = LogManager.getLogger(DeviceConfig.class);

  /** Key of the implementation class. */
  public static final String IMPL_KEY = "impl";
  /** Key of the enabled flag. */
  public static final String ENABLED_KEY = "Enabled";
  /** Key of the customer controlled flag. */
  public static final String CUSTOMER_CONTROLLED_KEY = "CustomerControlled";
  /** Key of the JavaPOS registry entry name (also accepted: the family name). */
  public static final String JPOS_KEY = "jpos";

  private final String _family;
  private final String _use;
  private final String _name;
  private boolean _enabled = true;
  private boolean _customerControlled = false;
  private String _jposEntryKey;
  private String _implementationClass;
  private final Map<String, Object> _settings = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

  /**
   * Constructor.
   *
   * @param argFamily the device family
   * @param argUse the use
   * @param argName the name of the device
   */
  public DeviceConfig(String argFamily, String argUse, String argName) {
    _family = argFamily;
    _use = argUse;
    _name = argName;
    _jposEntryKey = argName;
  }

  /** {@inheritDoc} */
  @Override
  public Object get(String argName, Object argDefault, boolean argRequired) {
    Object value = _settings.get(argName);
    if (value == null) {
      if (argRequired) {
        _logger.error("required setting [{}] is missing for device {}; using {}", argName, _name, argDefault);
      }
      return argDefault;
    }
    if (argDefault instanceof Boolean) {
      return ConfigUtils.toBoolean(value, (Boolean) argDefault);
    }
    if (argDefault instanceof Integer) {
      return ConfigUtils.toInt(value, (Integer) argDefault);
    }
    if (argDefault instanceof String) {
      return value.toString();
    }
    return value;
  }

  /**
   * Gets a setting that need not be configured.
   *
   * @param argName the name
   * @param argDefault the value when the setting is missing
   * @return the setting, or the default
   */
  public Object get(String argName, Object argDefault) {
    return get(argName, argDefault, false);
  }

  /** @return the device family */
  public String getFamily() {
    return _family;
  }

  /** @return the implementation class name, or null if the family default is used */
  public String getImplementationClass() {
    return _implementationClass;
  }

  /** @return the JavaPOS registry entry the device opens */
  public String getJposEntryKey() {
    return _jposEntryKey;
  }

  /** @return the name of the device */
  public String getName() {
    return _name;
  }

  /** @return the further settings, read only */
  public Map<String, Object> getSettings() {
    return Collections.unmodifiableMap(_settings);
  }

  /** @return the use */
  public String getUse() {
    return _use;
  }

  /** @return true if the customer operates the device */
  public boolean isCustomerControlled() {
    return _customerControlled;
  }

  /** @return true if the device is to be started */
  public boolean isEnabled() {
    return _enabled;
  }

  /** {@inheritDoc} */
  @Override
  public void setConfigObject(String argKey, IConfigObject argValue) {
    if (IMPL_KEY.equalsIgnoreCase(argKey)) {
      _implementationClass = String.valueOf(argValue).trim();
    }
    else if (ENABLED_KEY.equalsIgnoreCase(argKey)) {
      _enabled = ConfigUtils.toBoolean(argValue);
    }
    else if (CUSTOMER_CONTROLLED_KEY.equalsIgnoreCase(argKey)) {
      _customerControlled = ConfigUtils.toBoolean(argValue);
    }
    else if (JPOS_KEY.equalsIgnoreCase(argKey) || ((_family != null) && _family.equalsIgnoreCase(argKey))) {
      _jposEntryKey = String.valueOf(argValue).trim();
    }
    else {
      _settings.put(argKey, (argValue instanceof IReflectionParameterCapable)
          ? ((IReflectionParameterCapable<?>) argValue).getParamValue() : String.valueOf(argValue));
    }
    setDirty();
  }

  /**
   * Sets whether the device is to be started.
   *
   * @param argEnabled true to enable
   */
  public void setEnabled(boolean argEnabled) {
    _enabled = argEnabled;
    setDirty();
  }

  /** {@inheritDoc} */
  @Override
  public String toString() {
    return "DeviceConfig[" + _family + "::" + _use + " name=" + _name + " jpos=" + _jposEntryKey + " enabled="
        + _enabled + "]";
  }
}
