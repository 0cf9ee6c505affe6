package dtv.hardware.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jpos.config.JposEntry;

/**
 * Read access to the properties of a JavaPOS registry entry, with typed defaults for the services
 * built from it.
 */
public class DtvJposEntry {

  private final JposEntry entry_;

  /**
   * Wraps a registry entry.
   *
   * @param argEntry the registry entry
   * @return the wrapper
   */
  public static DtvJposEntry make(JposEntry argEntry) {
    return new DtvJposEntry(argEntry);
  }

  protected DtvJposEntry(JposEntry argEntry) {
    entry_ = argEntry;
  }

  /**
   * Gets a property value.
   *
   * @param argName the property name
   * @param argDefault the value returned when the entry has no such property
   * @return the property value, or the default
   */
  public Object get(String argName, Object argDefault) {
    if ((entry_ == null) || !entry_.hasPropertyWithName(argName)) {
      return argDefault;
    }
    Object value = entry_.getPropertyValue(argName);
    return (value == null) ? argDefault : value;
  }

  /**
   * Gets a string property.
   *
   * @param argName the property name
   * @param argDefault the value returned when the entry has no such property
   * @return the property value as a string, or the default
   */
  public String get(String argName, String argDefault) {
    Object value = get(argName, (Object) argDefault);
    return (value == null) ? null : value.toString();
  }

  /**
   * Gets a boolean property; string values are parsed.
   *
   * @param argName the property name
   * @param argDefault the value returned when the entry has no such property
   * @return the property value, or the default
   */
  public boolean get(String argName, boolean argDefault) {
    Object value = get(argName, (Object) null);
    if (value instanceof Boolean) {
      return (Boolean) value;
    }
    if (value != null) {
      return Boolean.parseBoolean(value.toString().trim());
    }
    return argDefault;
  }

  /**
   * Gets an integer property; string values are parsed (a "0x" prefix means hexadecimal).
   *
   * @param argName the property name
   * @param argDefault the value returned when the entry has no such property or it is no number
   * @return the property value, or the default
   */
  public int get(String argName, int argDefault) {
    Object value = get(argName, (Object) null);
    if (value instanceof Number) {
      return ((Number) value).intValue();
    }
    if (value != null) {
      String text = value.toString().trim();
      try {
        if (text.startsWith("0x") || text.startsWith("0X")) {
          return (int) Long.parseLong(text.substring(2), 16);
        }
        return Integer.parseInt(text);
      }
      catch (NumberFormatException ex) {
        return argDefault;
      }
    }
    return argDefault;
  }

  /**
   * Gets the logical name of the entry.
   *
   * @return the logical name
   */
  public String getLogicalName() {
    return (entry_ == null) ? null : entry_.getLogicalName();
  }

  /**
   * Gets all properties of the entry.
   *
   * @return the properties, in the order the entry returns them
   */
  public List<JposEntry.Prop> getProps() {
    if (entry_ == null) {
      return Collections.emptyList();
    }
    List<JposEntry.Prop> props = new ArrayList<>();
    for (Iterator<?> it = entry_.getProps(); it.hasNext();) {
      props.add((JposEntry.Prop) it.next());
    }
    return props;
  }

  /**
   * Tells whether the entry has a property.
   *
   * @param argName the property name
   * @return true if present
   */
  public boolean has(String argName) {
    return (entry_ != null) && entry_.hasPropertyWithName(argName);
  }

  /**
   * Gets the wrapped registry entry.
   *
   * @return the registry entry
   */
  public JposEntry getEntry() {
    return entry_;
  }
}
