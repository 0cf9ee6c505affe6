package dtv.util.config;

/**
 * A configuration object that holds one value, read from the text of its element.
 *
 * @param <T> the type of the value
 */
public abstract class AbstractValueConfig<T>
    extends AbstractConfigObject
    implements IReflectionParameterCapable<T> {

  private static final long serialVersionUID = 1L;

  private String _rawValue;

  @Override
  public String getConfigValue() {
    return (_rawValue != null) ? _rawValue : String.valueOf(getParamValue());
  }

  /**
   * Sets the value from its text.
   *
   * @throws ConfigException when the text is not a value of this kind
   */
  public void setValue(String argText) {
    _rawValue = argText;
    setValueImpl(argText);
    setDirty();
  }

  @Override
  public String toString() {
    return String.valueOf(getParamValue());
  }

  /**
   * Sets the value from its text.
   */
  protected abstract void setValueImpl(String argText);
}
