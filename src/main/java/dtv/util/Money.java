package dtv.util;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * An amount of money in a currency: a decimal amount that also knows its currency.
 */
public class Money
    extends BigDecimal {

  private static final long serialVersionUID = 1L;

  private final Currency _currency;

  /**
   * @param argAmount the amount
   * @param argCurrency the currency; <code>null</code> for the local currency
   */
  public Money(BigDecimal argAmount, Currency argCurrency) {
    super(argAmount.unscaledValue(), argAmount.scale());
    _currency = argCurrency;
  }

  /**
   * Returns the currency, or <code>null</code> for the local currency.
   */
  public Currency getCurrency() {
    return _currency;
  }
}
