package com.micros.xstore.config.impl;

/**
 * Base of configuration values that are open sets of texts: a value is its configuration text, and
 * two values of one class are equal when their texts are.
 */
public abstract class ConfigValue {

  private final String _value;

  /**
   * Constructor.
   *
   * @param argValue the configuration text
   */
  protected ConfigValue(String argValue) {
    _value = argValue;
  }

  /**
   * Returns the configuration text.
   *
   * @return the configuration text
   */
  public String value() {
    return _value;
  }

  @Override
  public boolean equals(Object argOther) {
    return (argOther != null) && (argOther.getClass() == getClass())
        && _value.equals(((ConfigValue) argOther)._value);
  }

  @Override
  public int hashCode() {
    return _value.hashCode();
  }

  @Override
  public String toString() {
    return _value;
  }
}
