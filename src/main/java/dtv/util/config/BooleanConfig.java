package dtv.util.config;

/**
 * A configured yes/no value.
 */
public class BooleanConfig
    extends AbstractValueConfig<Boolean> {

  private static final long serialVersionUID = 1L;

  private boolean _value;

  /**
   * Makes a "false" value, to be read from configuration.
   */
  public BooleanConfig() {
    super();
  }

  /**
   * @param argValue the value
   */
  public BooleanConfig(boolean argValue) {
    setValue(Boolean.toString(argValue));
  }

  @Override
  public String getConfigDataType() {
    return "Boolean";
  }

  @Override
  public Class<Boolean> getParamDataType() {
    return Boolean.class;
  }

  @Override
  public Boolean getParamValue() {
    return _value;
  }

  /**
   * Returns the value.
   */
  public boolean getValue() {
    return _value;
  }

  @Override
  protected void setValueImpl(String argText) {
    _value = ConfigUtils.asBool(argText);
  }
}
