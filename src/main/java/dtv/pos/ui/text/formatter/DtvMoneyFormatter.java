package dtv.pos.ui.text.formatter;

import dtv.i18n.IFormatter;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Currency;
import java.util.Properties;

import javax.swing.text.DocumentFilter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Currency text formatter.
 */
public class DtvMoneyFormatter extends AbstractNumberFormatter {

  private static final long serialVersionUID = 1L;
  public static final String CURRENCY = "currency";

  private static final Logger LOG = LogManager.getLogger(DtvMoneyFormatter.class);

  private Currency currency_;

  /**
   * Creates instance.
   */
  public DtvMoneyFormatter(IFormatter formatter, String formatPattern) {
    super(formatter, formatPattern);
  }

  /**
   * @return Currency fraction digits.
   */
  public int getCurrencyFractionDigits() {
    // The fraction digits come from the currency parameter, or else from the one named by
    // dtv.location.CurrencyId, or else from the locale's currency format.
    Currency currency = getCurrency();
    return (currency != null) ? currency.getDefaultFractionDigits() : getFormat().getMaximumFractionDigits();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setParameter(String argName, Object argValue) {
    try {
      if (CURRENCY.equals(argName)) {
        // The value's toString() must be an ISO 4217 code. A null or unknown code is logged and
        // leaves currency_ unchanged.
        currency_ = Currency.getInstance(argValue.toString());
      } else {
        super.setParameter(argName, argValue);
      }
    } catch (Exception ex) {
      LOG.error("CAUGHT EXCEPTION with parameter named " + argName, ex);
    }
  }

  /**
   * Sets individual parameters for this formatter of the specified properties object.
   * 
   * @param argProperties
   */
  @Override
  public void setParameters(Properties argProperties) {
    // allowNegative is applied before the superclass processes the rest of the properties.
    setParameter("allowNegative", argProperties.getProperty("allowNegative"));
    super.setParameters(argProperties);
  }

  /**
   * Returns a BigDecimal representation of this formatter's string value.
   * 
   * @param string a number string value representing in this formatter's format.
   * @return number as a BigDecimal.
   * @throws ParseException when the string cannot be parsed.
   */
  @Override
  public Object stringToValue(String string) throws ParseException {
    // Empty input is not rejected up front when nulls are disallowed. It goes to parsing, and any
    // failure becomes a ParseException.
    if (allowNull_ && StringUtils.isEmpty(string)) {
      return null;
    }

    try {
      BigDecimal val = NumberUtils.toBigDecimal(string, getLocale());
      // Rounds HALF_UP to the currency's fraction digits, so 1.005 with 2 digits becomes 1.01.
      // This differs from the FLOOR rounding in DtvDecimalFormatter.
      return val.setScale(getCurrencyFractionDigits(), RoundingMode.HALF_UP);
    } catch (Exception ex) {
      ParseException pex = new ParseException(ex.getMessage(), 0);
      pex.initCause(ex);
      throw pex;
    }
  }

  /**
   * @return the currency. will return the default currency if a currency is not specified.
   */
  protected Currency getCurrency() {
    if (currency_ == null) {
      return getDefaultCurrency();
    }
    return currency_;
  }

  /**
   * Returns the currency named by the system property dtv.location.CurrencyId, or null when it is
   * not set.
   */
  protected Currency getDefaultCurrency() {
    if (System.getProperty("dtv.location.CurrencyId") != null)
      return Currency.getInstance(System.getProperty("dtv.location.CurrencyId"));
    return null;
  }

  @Override
  protected DocumentFilter getDocumentFilter(DecimalFormat format) {
    // currency_ is passed as it is. When it is unset, the filter uses ConfigurationMgr's currency
    // and not getDefaultCurrency().
    return new DtvMoneyFilter(this, getLocale(), getMaxIntegerDigits(), allowNegative_, format.isGroupingUsed(), format.getGroupingSize(), currency_);
  }

  @Override
  protected DecimalFormat getFormat() {
    return (DecimalFormat) NumberFormat.getCurrencyInstance(getLocale());
  }

  @Override
  protected int getMaxEverFractionalDigits() {
    // Hard upper limits for this type are 4 fractional digits and 9 integer digits.
    return 4;
  }

  @Override
  protected int getMaxEverIntegerDigits() {
    return 9;
  }
}
