package dtv.pos.iframework.form;

import java.util.List;

import dtv.i18n.IFormattable;

/**
 * The model a form edits: a set of named fields with their values, definitions and states.
 */
public interface IEditModel {

  /**
   * Writes the changed values to the objects behind the model.
   */
  void commitChanges();

  /**
   * Gets the type of a field's value.
   *
   * @param argFieldKey the field
   * @return the data type
   */
  Class<?> getDataType(String argFieldKey);

  /**
   * Gets the values a field may take.
   *
   * @param argFieldKey the field
   * @return the values, or <code>null</code> if the field takes any value
   */
  List<?> getEnumeratedPossibleValues(String argFieldKey);

  /**
   * Gets the definition of a field.
   *
   * @param argFieldKey the field
   * @return the definition
   */
  IEditModelField<?> getFieldDef(String argFieldKey);

  /**
   * Gets the keys of the fields.
   *
   * @return the keys
   */
  List<String> getFieldKeys();

  /**
   * Gets the description of the model.
   *
   * @return the description
   */
  IFormattable getModelDescription();

  /**
   * Gets the title of the model.
   *
   * @return the title
   */
  IFormattable getModelTitle();

  /**
   * Gets the value of a field.
   *
   * @param argFieldKey the field
   * @return the value
   */
  Object getValue(String argFieldKey);

  /**
   * Sets the value of a field.
   *
   * @param argFieldKey the field
   * @param argValue the value
   */
  void setValue(String argFieldKey, Object argValue);

  /**
   * Gets the wrapper factory used to show a field's values.
   *
   * @param argFieldKey the field
   * @return the wrapper factory, or <code>null</code>
   */
  IValueWrapperFactory getValueWrapper(String argFieldKey);

  /**
   * Tells whether a field was changed.
   *
   * @param argFieldKey the field
   * @return <code>true</code> if changed
   */
  boolean hasFieldChanged(String argFieldKey);

  /**
   * Tells whether a field is available on the model.
   *
   * @param argFieldKey the field
   * @return <code>true</code> if available
   */
  boolean isAvailable(String argFieldKey);

  /**
   * Tells whether a field can only be read.
   *
   * @param argFieldKey the field
   * @return <code>true</code> if read only
   */
  boolean isReadOnly(String argFieldKey);

  /**
   * Tells whether a field must have a value.
   *
   * @param argFieldKey the field
   * @return <code>true</code> if required
   */
  boolean isRequired(String argFieldKey);

  /**
   * Makes a field required.
   *
   * @param argFieldKey the field
   */
  void makeRequired(String argFieldKey);
}
