package com.micros.xstore.config.form.fieldlayout;

/**
 * Horizontal alignment of a cell.
 */
public enum HorizontalAlignmentEnum {
  LEFT("Left"),
  CENTER("Center"),
  RIGHT("Right");

  private final String _value;

  HorizontalAlignmentEnum(String argValue) {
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
  public static HorizontalAlignmentEnum fromValue(String argValue) {
    for (HorizontalAlignmentEnum c : values()) {
      if (c._value.equalsIgnoreCase(argValue.trim())) {
        return c;
      }
    }
    throw new IllegalArgumentException(argValue);
  }
}
