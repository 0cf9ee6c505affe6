package dtv.util;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * An amount of money in a currency.
 */
public class Money {

  private final BigDecimal _amount;
  private final Currency _currency;

  /**
   * @param argAmount the amount
   * @param argCurrency the currency; <code>null</code> for the local currency
   */
  public Money(BigDecimal argAmount, Currency argCurrency) {
    _amount = argAmount;
    _currency = argCurrency;
  }

  /**
   * Returns the amount.
   */
  public BigDecimal getAmount() {
    return _amount;
  }

  /**
   * Returns the currency, or <code>null</code> for the local currency.
   */
  public Currency getCurrency() {
    return _currency;
  }

  @Override
  public String toString() {
    return (_currency == null) ? String.valueOf(_amount) : _currency.getCurrencyCode() + " " + _amount;
  }
}
