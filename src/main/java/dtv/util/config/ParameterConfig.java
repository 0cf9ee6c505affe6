package dtv.util.config;

/**
 * A configured named parameter: a name and a value of any configuration kind. In a file it is an
 * element with a "name" (or "param_name") child or attribute and a "value" (or "param_value")
 * child; an element with only text takes the text as its value.
 */
public class ParameterConfig
    extends AbstractParentConfig {

  private static final long serialVersionUID = 1L;

  private String _name;
  private IConfigObject _value;

  /**
   * Makes an empty parameter, to be read from configuration.
   */
  public ParameterConfig() {
    super();
  }

  /**
   * @param argName the name
   * @param argValue the value
   */
  public ParameterConfig(String argName, IConfigObject argValue) {
    _name = argName;
    _value = argValue;
  }

  /**
   * @param argName the name
   * @param argValue the value
   */
  public ParameterConfig(StringConfig argName, IConfigObject argValue) {
    this((argName == null) ? null : argName.toString(), argValue);
  }

  /**
   * Returns the name.
   */
  public String getName() {
    return _name;
  }

  /**
   * Returns the value.
   */
  public IConfigObject getValue() {
    return _value;
  }

  @Override
  public void setConfigObject(String argKey, IConfigObject argValue) {
    if ("name".equalsIgnoreCase(argKey) || "param_name".equalsIgnoreCase(argKey)) {
      _name = String.valueOf(argValue);
    }
    else if ("value".equalsIgnoreCase(argKey) || "param_value".equalsIgnoreCase(argKey) || (_value == null)) {
      _value = argValue;
    }
    else {
      warnUnsupported(argKey, argValue);
    }
    setDirty();
  }

  /**
   * Sets the name.
   */
  public void setName(String argName) {
    _name = argName;
    setDirty();
  }

  @Override
  public String toString() {
    return _name + "=" + _value;
  }
}
