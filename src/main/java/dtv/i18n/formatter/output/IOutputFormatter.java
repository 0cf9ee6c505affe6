package dtv.i18n.formatter.output;

import java.util.Locale;

/**
 * Turns a value into the text written to an output document in a given locale.
 */
public interface IOutputFormatter {

  /**
   * Formats a value.
   *
   * @param argValue the value
   * @param argLocale the locale
   * @return the text
   */
  String format(Object argValue, Locale argLocale);
}
