package dtv.pos.iframework.form.config;

/**
 * The configuration of the possible values of a form field.
 */
public interface IFormValueEnumConfig {

  /**
   * Tells whether the field may be left without a value.
   *
   * @return <code>true</code> if no value is allowed
   */
  boolean isNullAllowed();
}
