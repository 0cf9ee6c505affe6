package dtv.i18n;

import java.util.Locale;

/**
 * A value that is shown as text in the language and format of the output context it is shown in.
 */
public interface IFormattable {

  /** A formattable that shows as empty text. */
  IFormattable EMPTY = new SimpleFormattable("", FormatterType.TEXT, null);

  /**
   * Returns the value before formatting.
   *
   * @return the unformatted value
   */
  Object getUnformattedData();

  /**
   * Returns the text for the given output context, in the locale of that context.
   *
   * @param argContext the output context
   * @return the text
   */
  String toString(OutputContextType argContext);

  /**
   * Returns the text for the given output context in the given locale.
   *
   * @param argContext the output context
   * @param argLocale the locale
   * @return the text
   */
  String toString(OutputContextType argContext, Locale argLocale);
}
