package dtv.util.config;

/**
 * A configured value that can be passed to code as a typed object.
 *
 * @param <T> the type of the value
 */
public interface IReflectionParameterCapable<T> {

  /**
   * Returns the data type written in the configuration, e.g. "Boolean".
   */
  String getConfigDataType();

  /**
   * Returns the value as written in the configuration.
   */
  String getConfigValue();

  /**
   * Returns the type of the value.
   */
  Class<T> getParamDataType();

  /**
   * Returns the value.
   */
  T getParamValue();
}
