package dtv.i18n;

import java.text.ParseException;
import java.util.Locale;

import dtv.i18n.formatter.DefaultFormatter;

/**
 * Turns values into text for an output context, and text back into values.
 */
public interface IFormatter {

  /** The formatter for values of any kind. */
  IFormatter DEFAULT_FORMATTER = new DefaultFormatter(FormatterType.DEFAULT);

  /**
   * Formats a value in the locale of the output context.
   *
   * @param argValue the value
   * @param argContext the output context
   * @return the text; empty for <code>null</code>
   */
  String format(Object argValue, OutputContextType argContext);

  /**
   * Formats a value in the given locale.
   *
   * @param argValue the value
   * @param argContext the output context
   * @param argLocale the locale
   * @return the text; empty for <code>null</code>
   */
  String format(Object argValue, OutputContextType argContext, Locale argLocale);

  /**
   * Reads a value from text in the locale of the output context.
   *
   * @param argText the text
   * @param argContext the output context
   * @return the value
   * @throws ParseException if the text does not hold a value of this formatter's kind
   */
  Object parseObject(String argText, OutputContextType argContext)
      throws ParseException;
}
