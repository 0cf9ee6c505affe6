package dtv.pos.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Calculations shared by the program.
 */
public class CommonHelper {

  /**
   * Rounds an amount to the fraction digits of the local currency, halves rounded up.
   *
   * @param argAmount the amount
   * @return the rounded amount, or <code>null</code> for a <code>null</code> amount
   */
  public BigDecimal roundCurrency(BigDecimal argAmount) {
    if (argAmount == null) {
      return null;
    }
    return argAmount.setScale(ConfigurationMgr.getLocalCurrencyScale(), RoundingMode.HALF_UP);
  }
}
