package com.micros.xstore.config.prompt;

import com.micros.xstore.config.impl.ConfigValue;

/**
 * How the actions of a prompt are shown.
 */
public final class ActionDisplayTypeType
    extends ConfigValue {

  private ActionDisplayTypeType(String argValue) {
    super(argValue);
  }

  /**
   * Returns the ActionDisplayTypeType for a configuration text.
   *
   * @param argValue the configuration text
   * @return the value
   */
  public static ActionDisplayTypeType fromValue(String argValue) {
    return new ActionDisplayTypeType(argValue.trim());
  }
}
