package dtv.i18n.formatter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import dtv.i18n.FormatterType;
import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;

/**
 * Formats amounts of money in the store's currency, shown the way the locale shows it.
 */
public class MoneyFormatter
    extends NumberFormatter {

  private static final String STORE_CURRENCY_PROPERTY = "dtv.location.CurrencyId";

  /**
   * Constructs a <code>MoneyFormatter</code>.
   *
   * @param argType the formatter type this formatter serves
   */
  public MoneyFormatter(FormatterType argType) {
    super(argType);
  }

  /**
   * Returns the number format that shows an amount in a currency in the view locale.
   *
   * @param argValue the amount text to be shown; the format does not depend on it
   * @param argCurrencyId the ISO 4217 code of the currency; <code>null</code> for the store's
   * currency
   * @return the number format
   */
  public NumberFormat getCurrencyInfo(String argValue, String argCurrencyId) {
    Locale locale = LocaleManager.getInstance().getLocale(OutputContextType.VIEW);
    NumberFormat format = getNumberFormat(locale);
    if (argCurrencyId != null) {
      Currency currency = Currency.getInstance(argCurrencyId);
      format.setCurrency(currency);
      format.setMinimumFractionDigits(Math.max(currency.getDefaultFractionDigits(), 0));
      format.setMaximumFractionDigits(Math.max(currency.getDefaultFractionDigits(), 0));
    }
    return format;
  }

  /** {@inheritDoc} Amounts are in the store's currency (dtv.location.CurrencyId) when one is set. */
  @Override
  protected NumberFormat getNumberFormat(Locale argLocale) {
    NumberFormat format = NumberFormat.getCurrencyInstance(argLocale);
    String storeCurrency = System.getProperty(STORE_CURRENCY_PROPERTY);
    if ((storeCurrency != null) && !storeCurrency.trim().isEmpty()) {
      format.setCurrency(Currency.getInstance(storeCurrency.trim()));
    }
    if (format instanceof DecimalFormat) {
      ((DecimalFormat) format).setParseBigDecimal(true);
    }
    return format;
  }
}
