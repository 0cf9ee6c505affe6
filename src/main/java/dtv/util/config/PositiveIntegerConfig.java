/*
 * Turns configured text into an int above zero, which reflection callers get boxed as an Integer
 * through getParamValue and typed code gets through getInteger.
 */
package dtv.util.config;

/**
 * A configured whole number above zero.
 */
public class PositiveIntegerConfig
    extends AbstractValueConfig<Integer> {

  private static final long serialVersionUID = 1L;

  private int _value;

  @Override
  public String getConfigDataType() {
    return "PositiveInteger";
  }

  /**
   * Returns the value.
   */
  public int getInteger() {
    return _value;
  }

  @Override
  public Class<Integer> getParamDataType() {
    return Integer.class;
  }

  @Override
  public Integer getParamValue() {
    return _value;
  }

  @Override
  protected void setValueImpl(String argText) {
    int value;
    try {
      // Null text fails at trim and is reported as not a whole number, like "12a" or "".
      value = Integer.parseInt(argText.trim());
    }
    catch (RuntimeException ex) {
      throw new ConfigException("[" + argText + "] is not a whole number at " + getSourceDescription(), ex);
    }
    // Zero and negatives such as "-3" are refused; on either failure _value keeps its earlier
    // value, which is 0 before any successful set.
    if (value <= 0) {
      throw new ConfigException("[" + argText + "] is not above zero at " + getSourceDescription());
    }
    _value = value;
  }
}
