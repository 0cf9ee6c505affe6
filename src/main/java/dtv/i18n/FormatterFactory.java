package dtv.i18n;

import java.text.DateFormat;
import java.util.EnumMap;
import java.util.Map;

import dtv.i18n.formatter.DateFormatter;
import dtv.i18n.formatter.DefaultFormatter;
import dtv.i18n.formatter.MoneyFormatter;
import dtv.i18n.formatter.NameFormatter;
import dtv.i18n.formatter.NumberFormatter;
import dtv.i18n.formatter.UnitOfMeasureFormatter;

/**
 * Gives the formatter of each {@link FormatterType}.
 */
public class FormatterFactory {

  private static final FormatterFactory INSTANCE = new FormatterFactory();

  /**
   * Returns the formatter factory.
   *
   * @return the instance
   */
  public static FormatterFactory getInstance() {
    return INSTANCE;
  }

  private final Map<FormatterType, IFormatter> _formatters = new EnumMap<>(FormatterType.class);

  private FormatterFactory() {
    _formatters.put(FormatterType.DEFAULT, IFormatter.DEFAULT_FORMATTER);
    _formatters.put(FormatterType.TEXT, new DefaultFormatter(FormatterType.TEXT));
    _formatters.put(FormatterType.BASIC_NAME, new NameFormatter(FormatterType.BASIC_NAME));
    _formatters.put(FormatterType.DATE_MEDIUM,
        new DateFormatter(FormatterType.DATE_MEDIUM, DateFormat.MEDIUM, DateFormatter.NONE));
    _formatters.put(FormatterType.DATE_TIME_FULL,
        new DateFormatter(FormatterType.DATE_TIME_FULL, DateFormat.FULL, DateFormat.FULL));
    _formatters.put(FormatterType.TIME_SHORT,
        new DateFormatter(FormatterType.TIME_SHORT, DateFormatter.NONE, DateFormat.SHORT));
    _formatters.put(FormatterType.DECIMAL, new NumberFormatter(FormatterType.DECIMAL));
    _formatters.put(FormatterType.PERCENT, new NumberFormatter(FormatterType.PERCENT));
    _formatters.put(FormatterType.MONEY, new MoneyFormatter(FormatterType.MONEY));
    _formatters.put(FormatterType.UNIT_OF_MEASURE_SYMBOL,
        new UnitOfMeasureFormatter(FormatterType.UNIT_OF_MEASURE_SYMBOL));
  }

  /**
   * Returns the formatter for medium-style dates.
   *
   * @return the formatter
   */
  public IFormatter getDateMediumFormatter() {
    return getFormatter(FormatterType.DATE_MEDIUM);
  }

  /**
   * Returns the formatter for decimal numbers.
   *
   * @return the formatter
   */
  public IFormatter getDecimalFormatter() {
    return getFormatter(FormatterType.DECIMAL);
  }

  /**
   * Returns the formatter of a formatter type.
   *
   * @param argType the formatter type; <code>null</code> for the default
   * @return the formatter
   */
  public IFormatter getFormatter(FormatterType argType) {
    IFormatter formatter = (argType != null) ? _formatters.get(argType) : null;
    return (formatter != null) ? formatter : IFormatter.DEFAULT_FORMATTER;
  }

  /**
   * Returns the formatter for amounts of money.
   *
   * @return the formatter
   */
  public IFormatter getMoneyFormatter() {
    return getFormatter(FormatterType.MONEY);
  }
}
