package dtv.i18n.formatter;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

import dtv.i18n.FormatterType;

/**
 * Formats values of any kind: dates and numbers in the default style of the locale, everything
 * else as its <code>toString()</code>. Text is read back as it is.
 */
public class DefaultFormatter
    extends AbstractFormatter {

  /**
   * Constructs a <code>DefaultFormatter</code>.
   *
   * @param argType the formatter type this formatter serves
   */
  public DefaultFormatter(FormatterType argType) {
    super(argType);
  }

  /** {@inheritDoc} */
  @Override
  protected String formatValue(Object argValue, Locale argLocale) {
    if (argValue instanceof Date) {
      return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, argLocale).format(argValue);
    }
    if (argValue instanceof Number) {
      return NumberFormat.getInstance(argLocale).format(argValue);
    }
    return argValue.toString();
  }

  /** {@inheritDoc} */
  @Override
  protected Object parseValue(String argText, Locale argLocale) {
    return argText;
  }
}
