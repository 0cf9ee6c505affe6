package dtv.pos.iframework.form;

/**
 * The definition of a field of an edit model.
 *
 * @param <T> the type of the field's value
 */
public interface IEditModelField<T> {

  /**
   * Gets the type of the field's value.
   *
   * @return the data type
   */
  Class<?> getDataType();

  /**
   * Gets the wrapper factory used to show the field's values.
   *
   * @return the wrapper factory, or <code>null</code>
   */
  IValueWrapperFactory getValueWrapper();
}
