package dtv.util;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * An amount of money, as a decimal amount.
 */
public class Money
    extends BigDecimal {

  private static final long serialVersionUID = 1L;

  /**
   * @param argAmount the amount
   * @param argCurrency the currency of the amount (not kept)
   */
  public Money(BigDecimal argAmount, Currency argCurrency) {
    super(argAmount.unscaledValue(), argAmount.scale());
  }
}
