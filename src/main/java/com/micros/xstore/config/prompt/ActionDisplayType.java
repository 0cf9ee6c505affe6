package com.micros.xstore.config.prompt;

import com.micros.xstore.config.impl.ConfigValue;

/**
 * How the actions of a prompt are shown.
 */
public final class ActionDisplayType
    extends ConfigValue {

  private ActionDisplayType(String argValue) {
    super(argValue);
  }

  /**
   * Returns the ActionDisplayType for a configuration text.
   *
   * @param argValue the configuration text
   * @return the value
   */
  public static ActionDisplayType fromValue(String argValue) {
    return new ActionDisplayType(argValue.trim());
  }
}
