package dtv.pos.iframework.form;

/**
 * Wraps the values of a field for display (e.g. a code shown with its description).
 */
public interface IValueWrapperFactory {

  /**
   * Wraps a value.
   *
   * @param argValue the value
   * @return the wrapped value
   */
  Object wrapValue(Object argValue);
}
