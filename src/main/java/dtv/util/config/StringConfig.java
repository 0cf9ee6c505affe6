package dtv.util.config;

/**
 * A configured text.
 */
public class StringConfig
    extends AbstractValueConfig<String> {

  private static final long serialVersionUID = 1L;

  private String _value;

  /**
   * Makes an empty text, to be read from configuration.
   */
  public StringConfig() {
    super();
  }

  /**
   * @param argValue the text
   */
  public StringConfig(String argValue) {
    setValue(argValue);
  }

  @Override
  public String getConfigDataType() {
    return "String";
  }

  @Override
  public Class<String> getParamDataType() {
    return String.class;
  }

  @Override
  public String getParamValue() {
    return _value;
  }

  @Override
  public String toString() {
    return _value;
  }

  @Override
  protected void setValueImpl(String argText) {
    _value = argText;
  }
}
