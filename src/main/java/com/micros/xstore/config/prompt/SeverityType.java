package com.micros.xstore.config.prompt;

import com.micros.xstore.config.impl.ConfigValue;

/**
 * The severity of a prompt's message, e.g. "info".
 */
public final class SeverityType
    extends ConfigValue {

  private SeverityType(String argValue) {
    super(argValue);
  }

  /**
   * Returns the SeverityType for a configuration text.
   *
   * @param argValue the configuration text
   * @return the value
   */
  public static SeverityType fromValue(String argValue) {
    return new SeverityType(argValue.trim());
  }
}
