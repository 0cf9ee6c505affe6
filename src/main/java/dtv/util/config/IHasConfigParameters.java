package dtv.util.config;

/**
 * Something that takes parameters from its configuration.
 */
public interface IHasConfigParameters {

  /**
   * Sets one configured parameter.
   */
  void setParameter(ParameterConfig argParameter);
}
