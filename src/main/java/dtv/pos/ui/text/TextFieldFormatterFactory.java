package dtv.pos.ui.text;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Locale;

import javax.swing.JFormattedTextField;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormatter;
import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.ui.text.formatter.DtvCaseFormatter;
import dtv.pos.ui.text.formatter.DtvDateFormatter;
import dtv.pos.ui.text.formatter.DtvDecimalFormatter;
import dtv.pos.ui.text.formatter.DtvDefaultFormatter;
import dtv.pos.ui.text.formatter.DtvIntegerFormatter;
import dtv.pos.ui.text.formatter.DtvMoneyFormatter;
import dtv.pos.ui.text.formatter.DtvMoneyNegativeFormatter;
import dtv.pos.ui.text.formatter.DtvNumericFormatter;
import dtv.pos.ui.text.formatter.DtvPatternFormatter;
import dtv.pos.ui.text.formatter.DtvPercentFormatter;
import dtv.pos.ui.text.formatter.DtvQuantityFormatter;

/**
 * Makes the formatter of each text field input type. Each call makes a new formatter. The number
 * entry formatters (money included) read and show plain numbers; the symbols of a kind of value are
 * left to the display of the value. When no pattern is given, the number and date formatters get
 * the pattern of the view locale.
 */
public final class TextFieldFormatterFactory {

  private static final TextFieldFormatterFactory INSTANCE = new TextFieldFormatterFactory();

  /**
   * Gets the factory.
   *
   * @return the instance
   */
  public static TextFieldFormatterFactory getInstance() {
    return INSTANCE;
  }

  private TextFieldFormatterFactory() {
  }

  /**
   * Makes the formatter of an input type.
   *
   * @param argInputType the input type; <code>null</code> for {@link TextFieldInputType#SIMPLE}
   * @param argPattern the pattern, or <code>null</code> for the default of the type
   * @return a new formatter
   */
  public JFormattedTextField.AbstractFormatter getFormatter(TextFieldInputType argInputType, String argPattern) {
    TextFieldInputType type = (argInputType == null) ? TextFieldInputType.SIMPLE : argInputType;
    Locale locale = LocaleManager.getInstance().getLocale(OutputContextType.VIEW);
    IFormatter formatter = FormatterFactory.getInstance().getFormatter(type.getFormatterType());
    IFormatter numberFormatter = FormatterFactory.getInstance().getFormatter(FormatterType.DECIMAL);

    switch (type) {
      case CASE_ALL_UPPER:
      case CASE_ALL_LOWER:
      case CASE_PROPER_NAME:
      case CASE_MIXED:
        return new DtvCaseFormatter(formatter, type.name());
      case PHONE_ENTRY:
        return (argPattern != null) ? new DtvPatternFormatter(formatter, argPattern)
            : new DtvDefaultFormatter(formatter, null);
      case DATE:
        return new DtvDateFormatter(formatter, pattern(argPattern, datePattern(locale, false)));
      case MONTH_DAY:
        return new DtvDateFormatter(formatter, pattern(argPattern, datePattern(locale, true)));
      case TIME_SHORT:
        return new DtvDateFormatter(formatter, pattern(argPattern, timePattern(locale, DateFormat.SHORT)));
      case TIME_MEDIUM:
        return new DtvDateFormatter(formatter, pattern(argPattern, timePattern(locale, DateFormat.MEDIUM)));
      case TIME_LONG:
        return new DtvDateFormatter(formatter, pattern(argPattern, timePattern(locale, DateFormat.LONG)));
      case INTEGER:
        return new DtvIntegerFormatter(numberFormatter,
            pattern(argPattern, ((DecimalFormat) NumberFormat.getIntegerInstance(locale)).toPattern()));
      case NUMERIC:
        return new DtvNumericFormatter(numberFormatter, argPattern);
      case DECIMAL:
        return new DtvDecimalFormatter(numberFormatter, pattern(argPattern, decimalPattern(locale)));
      case QUANTITY:
        return new DtvQuantityFormatter(numberFormatter, pattern(argPattern, decimalPattern(locale)));
      case PERCENT:
        return new DtvPercentFormatter(numberFormatter, pattern(argPattern, decimalPattern(locale)));
      case MONEY:
        return new DtvMoneyFormatter(numberFormatter, pattern(argPattern, moneyPattern(locale)));
      case MONEY_NEGATIVE:
        return new DtvMoneyNegativeFormatter(numberFormatter, pattern(argPattern, moneyPattern(locale)));
      case DEFAULT:
      case SIMPLE:
      default:
        return new DtvDefaultFormatter(formatter, argPattern);
    }
  }

  private static String pattern(String argPattern, String argDefault) {
    return (argPattern != null) ? argPattern : argDefault;
  }

  private static String datePattern(Locale argLocale, boolean argMonthDayOnly) {
    String pattern = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, argLocale)).toPattern();
    if (argMonthDayOnly) {
      // Drop the year and the separator next to it, e.g. "M/d/yy" gives "M/d".
      pattern = pattern.replaceAll("[^A-Za-z]*y+[^A-Za-z]*$", "").replaceAll("^y+[^A-Za-z]*", "");
    }
    return pattern;
  }

  private static String timePattern(Locale argLocale, int argStyle) {
    return ((SimpleDateFormat) DateFormat.getTimeInstance(argStyle, argLocale)).toPattern();
  }

  private static String decimalPattern(Locale argLocale) {
    return ((DecimalFormat) NumberFormat.getNumberInstance(argLocale)).toPattern();
  }

  private static String moneyPattern(Locale argLocale) {
    Currency currency;
    try {
      String currencyId = System.getProperty(ConfigurationMgr.CURRENCY_ID_PROPERTY);
      currency = (currencyId != null) ? Currency.getInstance(currencyId.trim()) : Currency.getInstance(argLocale);
    }
    catch (IllegalArgumentException ex) {
      // The locale has no country, so no currency: the plain number pattern is used.
      return decimalPattern(argLocale);
    }
    int digits = Math.max(currency.getDefaultFractionDigits(), 0);
    DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(argLocale);
    format.setMinimumFractionDigits(digits);
    format.setMaximumFractionDigits(digits);
    return format.toPattern();
  }
}
