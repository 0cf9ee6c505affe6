package dtv.util.config;

/**
 * A configured class name, e.g. of a check or renderer to create.
 *
 * @param <T> the type the class must be of
 */
public class ClassConfig<T>
    extends AbstractValueConfig<Class<? extends T>> {

  private static final long serialVersionUID = 1L;

  private String _className;
  private transient Class<? extends T> _class;

  @Override
  public String getConfigDataType() {
    return "Class";
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public Class<Class<? extends T>> getParamDataType() {
    return (Class) Class.class;
  }

  @Override
  public Class<? extends T> getParamValue() {
    return getValue();
  }

  /**
   * Returns the class, loaded on first use.
   *
   * @throws ConfigException when the class cannot be found
   */
  @SuppressWarnings("unchecked")
  public Class<? extends T> getValue() {
    if ((_class == null) && (_className != null)) {
      try {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        _class = (Class<? extends T>) Class.forName(_className, true,
            (loader == null) ? ClassConfig.class.getClassLoader() : loader);
      }
      catch (ClassNotFoundException | LinkageError ex) {
        throw new ConfigException("class [" + _className + "] not found at " + getSourceDescription(), ex);
      }
    }
    return _class;
  }

  @Override
  public String toString() {
    return _className;
  }

  @Override
  protected void setValueImpl(String argText) {
    _className = (argText == null) ? null : argText.trim();
    _class = null;
  }
}
