package dtv.pos.iframework.form;

import dtv.i18n.OutputContextType;

/**
 * Wraps one of the possible values of a field to show it.
 */
public interface IEnumValueWrapper {

  /**
   * Gets the wrapped value.
   *
   * @return the value
   */
  Object getActualValue();

  /**
   * Sets the wrapped value.
   *
   * @param argValue the value
   */
  void setActualValue(Object argValue);

  /**
   * Gets the text shown for the value; by default the same text for every output context, the
   * wrapper's own {@link Object#toString()}.
   *
   * @param argOutputContextType where the text is shown
   * @return the text
   */
  default String toString(OutputContextType argOutputContextType) {
    return toString();
  }
}
