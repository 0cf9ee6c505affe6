package dtv.i18n.formatter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;

import dtv.i18n.FormatterType;

/**
 * Formats numbers as decimals or as percentages (0.15 shows as 15%). Reads them back as
 * {@link BigDecimal}s.
 */
public class NumberFormatter
    extends AbstractFormatter {

  /**
   * Constructs a <code>NumberFormatter</code>; the type <code>PERCENT</code> formats percentages,
   * any other type decimals.
   *
   * @param argType the formatter type this formatter serves
   */
  public NumberFormatter(FormatterType argType) {
    super(argType);
  }

  /** {@inheritDoc} */
  @Override
  protected String formatValue(Object argValue, Locale argLocale) {
    Object value = argValue;
    if (value instanceof String) {
      try {
        value = new BigDecimal(((String) value).trim());
      }
      catch (NumberFormatException ex) {
        return (String) argValue;
      }
    }
    return (value instanceof Number) ? getNumberFormat(argLocale).format(value) : value.toString();
  }

  /**
   * Returns the number format for a locale.
   *
   * @param argLocale the locale
   * @return the number format
   */
  protected NumberFormat getNumberFormat(Locale argLocale) {
    NumberFormat format = (getType() == FormatterType.PERCENT) ? NumberFormat.getPercentInstance(argLocale)
        : NumberFormat.getNumberInstance(argLocale);
    if (format instanceof DecimalFormat) {
      ((DecimalFormat) format).setParseBigDecimal(true);
    }
    return format;
  }

  /** {@inheritDoc} */
  @Override
  protected Object parseValue(String argText, Locale argLocale)
      throws ParseException {
    // the whole text must be the number: "1 000" or "12abc" are refused, not read as 1 or 12
    ParsePosition position = new ParsePosition(0);
    Number number = getNumberFormat(argLocale).parse(argText, position);
    if ((number == null) || (position.getIndex() < argText.length())) {
      throw new ParseException("Unparseable number: \"" + argText + "\"", Math.max(position.getErrorIndex(), position.getIndex()));
    }
    return (number instanceof BigDecimal) ? number : new BigDecimal(number.toString());
  }
}
