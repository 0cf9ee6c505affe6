package dtv.pos.iframework.form.config;

/**
 * The configuration of a component of a form.
 */
public interface IFormComponentConfig {

  /**
   * Gets the field of the edit model the component shows.
   *
   * @return the field key, or <code>null</code> for a component without one
   */
  String getResource();
}
