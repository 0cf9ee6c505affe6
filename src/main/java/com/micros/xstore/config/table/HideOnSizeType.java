package com.micros.xstore.config.table;

import com.micros.xstore.config.impl.ConfigValue;

/**
 * The screen size from which on a table column is hidden, e.g. "small".
 */
public final class HideOnSizeType
    extends ConfigValue {

  private HideOnSizeType(String argValue) {
    super(argValue);
  }

  /**
   * Returns the HideOnSizeType for a configuration text.
   *
   * @param argValue the configuration text
   * @return the value
   */
  public static HideOnSizeType fromValue(String argValue) {
    return new HideOnSizeType(argValue.trim());
  }
}
