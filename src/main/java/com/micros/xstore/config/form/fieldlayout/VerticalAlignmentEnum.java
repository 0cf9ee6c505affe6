package com.micros.xstore.config.form.fieldlayout;

/**
 * Vertical alignment of a cell or a panel.
 */
public enum VerticalAlignmentEnum {
  TOP("Top"),
  CENTER("Center"),
  BOTTOM("Bottom");

  private final String _value;

  VerticalAlignmentEnum(String argValue) {
    _value = argValue;
  }

  /**
   * Returns the configuration text of this constant.
   *
   * @return the configuration text
   */
  public String value() {
    return _value;
  }

  /**
   * Returns the constant for a configuration text, ignoring case.
   *
   * @param argValue the configuration text
   * @return the constant
   * @throws IllegalArgumentException if no constant has that text
   */
  public static VerticalAlignmentEnum fromValue(String argValue) {
    for (VerticalAlignmentEnum c : values()) {
      if (c._value.equalsIgnoreCase(argValue.trim())) {
        return c;
      }
    }
    throw new IllegalArgumentException(argValue);
  }
}
