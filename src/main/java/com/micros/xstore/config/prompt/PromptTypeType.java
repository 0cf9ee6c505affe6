package com.micros.xstore.config.prompt;

import com.micros.xstore.config.impl.ConfigValue;

/**
 * The kind of a prompt, e.g. "LIST" or "TEXT".
 */
public final class PromptTypeType
    extends ConfigValue {

  private PromptTypeType(String argValue) {
    super(argValue);
  }

  /**
   * Returns the PromptTypeType for a configuration text.
   *
   * @param argValue the configuration text
   * @return the value
   */
  public static PromptTypeType fromValue(String argValue) {
    return new PromptTypeType(argValue.trim());
  }
}
