package com.micros.xstore.config.common;

import com.micros.xstore.config.impl.ConfigValue;

/**
 * The name of a text entry or display format of a data field, e.g. "MONEY".
 */
public final class FormatType
    extends ConfigValue {

  private FormatType(String argValue) {
    super(argValue);
  }

  /**
   * Returns the FormatType for a configuration text.
   *
   * @param argValue the configuration text
   * @return the value
   */
  public static FormatType fromValue(String argValue) {
    return new FormatType(argValue.trim());
  }
}
