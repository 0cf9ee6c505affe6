package dtv.pos.iframework.form;

import java.util.List;

import dtv.pos.iframework.form.config.IFormValueEnumConfig;

/**
 * Loads the possible values of a form field.
 */
public interface IEnumLoader {

  /**
   * Gets the possible values.
   *
   * @return the values
   */
  List<? extends Object> getValues();

  /**
   * Gets the wrapper factory used to show the values.
   *
   * @return the wrapper factory, or <code>null</code> to show the values as they are
   */
  IValueWrapperFactory getWrapperFactory();

  /**
   * Sets the configuration of the field values.
   *
   * @param argConfig the configuration
   */
  void setConfig(IFormValueEnumConfig argConfig);
}
