package dtv.hardware;

import dtv.hardware.config.DeviceConfig;
import dtv.util.IValueContainer;

import java.util.Map;
import java.util.TreeMap;

import jpos.config.JposEntry;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The settings of a JavaPOS device: the properties of its registry entry, overridden by the
 * settings of its device configuration. A value is returned in the type of the default given
 * (text is converted); with no default it is returned as stored.
 */
public class JposDeviceConfig
    implements IValueContainer {

  private static final Logger _logger = LogManager.getLogger(JposDeviceConfig.class);

  private final Map<String, Object> _values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
  private final String _deviceName;

  /**
   * Constructor.
   *
   * @param argDeviceName the device, for log messages
   * @param argEntry the registry entry, or null
   * @param argDeviceConfig the device configuration, or null
   */
  public JposDeviceConfig(String argDeviceName, JposEntry argEntry, DeviceConfig argDeviceConfig) {
    _deviceName = argDeviceName;
    if (argEntry != null) {
      for (java.util.Enumeration<?> names = argEntry.getPropertyNames(); names.hasMoreElements();) {
        String name = String.valueOf(names.nextElement());
        Object value = argEntry.getPropertyValue(name);
        if (value != null) {
          _values.put(name, value);
        }
      }
    }
    if (argDeviceConfig != null) {
      _values.putAll(argDeviceConfig.getSettings());
    }
  }

  /**
   * Gets a yes/no setting.
   *
   * @param argName the name
   * @param argDefault the value when the setting is missing or no yes/no value
   * @param argRequired true if a missing setting should be logged as an error
   * @return the setting
   */
  public boolean get(String argName, boolean argDefault, boolean argRequired) {
    return (Boolean) get(argName, Boolean.valueOf(argDefault), argRequired);
  }

  /**
   * Gets a whole number setting.
   *
   * @param argName the name
   * @param argDefault the value when the setting is missing or no whole number
   * @param argRequired true if a missing setting should be logged as an error
   * @return the setting
   */
  public int get(String argName, int argDefault, boolean argRequired) {
    return (Integer) get(argName, Integer.valueOf(argDefault), argRequired);
  }

  /** {@inheritDoc} */
  @Override
  public Object get(String argName, Object argDefault, boolean argRequired) {
    Object value = _values.get(argName);
    if (value == null) {
      if (argRequired) {
        _logger.error("required setting [{}] is missing for {}; using {}", argName, _deviceName, argDefault);
      }
      return argDefault;
    }
    if (argDefault == null) {
      return value;
    }
    try {
      return convert(value, argDefault.getClass());
    }
    catch (RuntimeException ex) {
      _logger.error("setting [{}]=[{}] of {} is no {}; using {}", argName, value, _deviceName,
          argDefault.getClass().getSimpleName(), argDefault);
      return argDefault;
    }
  }

  /**
   * Gets a text setting. The result is text when a default text is given; with a null default, the
   * setting is returned as stored (which may be of another type, e.g. a number of the registry
   * entry).
   *
   * @param argName the name
   * @param argDefault the value when the setting is missing
   * @param argRequired true if a missing setting should be logged as an error
   * @return the setting
   */
  @SuppressWarnings("unchecked")
  public <T> T get(String argName, String argDefault, boolean argRequired) {
    return (T) get(argName, (Object) argDefault, argRequired);
  }

  private static Object convert(Object argValue, Class<?> argType) {
    if (argType.isInstance(argValue)) {
      return argValue;
    }
    String text = argValue.toString().trim();
    if (argType == Integer.class) {
      return Integer.valueOf(text);
    }
    if (argType == Long.class) {
      return Long.valueOf(text);
    }
    if (argType == Boolean.class) {
      if (!"true".equalsIgnoreCase(text) && !"false".equalsIgnoreCase(text)) {
        throw new IllegalArgumentException("cannot convert to " + argType);
      }
      return Boolean.valueOf(text);
    }
    if (argType == String.class) {
      return argValue.toString();
    }
    if (argType == java.math.BigDecimal.class) {
      return new java.math.BigDecimal(text);
    }
    throw new IllegalArgumentException("cannot convert to " + argType);
  }
}
