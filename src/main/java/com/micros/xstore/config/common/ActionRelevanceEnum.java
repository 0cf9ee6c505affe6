package com.micros.xstore.config.common;

/**
 * Where an action is offered: with the general actions or on a list item.
 */
public enum ActionRelevanceEnum {
  DEFAULT, LIST_ITEM, LIST_ITEM_SECONDARY;

  /**
   * Returns the configuration text of this constant.
   *
   * @return the constant name
   */
  public String value() {
    return name();
  }

  /**
   * Returns the constant for a configuration text.
   *
   * @param argValue the configuration text
   * @return the constant
   */
  public static ActionRelevanceEnum fromValue(String argValue) {
    return valueOf(argValue.trim().toUpperCase());
  }
}
