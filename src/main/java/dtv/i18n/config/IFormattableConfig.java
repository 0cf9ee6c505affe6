package dtv.i18n.config;

import dtv.i18n.IFormattable;

/**
 * A configured text, given as a formattable.
 */
public interface IFormattableConfig {

  /**
   * Returns the configured text with its placeholders <code>{0}</code>, <code>{1}</code>, ...
   * replaced by the arguments, shown as literals.
   *
   * @param argArgs the arguments
   * @return the formattable
   */
  IFormattable getFormattable(Object... argArgs);
}
