package dtv.util.config;

/**
 * Base of the configured values whose subclass turns the text into its own kind of value (a
 * border, a color ...) in {@link #setValueImpl(String)}.
 */
public abstract class VariablePrimitiveConfig
    extends AbstractConfigObject {

  private static final long serialVersionUID = 1L;

  private String _rawValue;

  /**
   * Makes an empty value, to be read from configuration.
   */
  public VariablePrimitiveConfig() {
    super();
  }

  /**
   * @param argValue the text of the value
   */
  public VariablePrimitiveConfig(String argValue) {
    setValue(argValue);
  }

  /**
   * Returns the text the value was read from.
   */
  public String getRawValue() {
    return _rawValue;
  }

  /**
   * Sets the value from its text.
   */
  public void setValue(String argValue) {
    _rawValue = argValue;
    setValueImpl(argValue);
    setDirty();
  }

  /**
   * Turns the text into the value.
   */
  protected abstract void setValueImpl(String argValue);
}
