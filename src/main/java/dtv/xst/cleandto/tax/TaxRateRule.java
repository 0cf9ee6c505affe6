package dtv.xst.cleandto.tax;

import java.math.BigDecimal;

/**
 * The plain data of a tax rate of a tax group rule.
 */
public class TaxRateRule {

  private BigDecimal _percent;

  /** @return the percent */
  public BigDecimal getPercent() {
    return _percent;
  }

  /** @param argValue the percent */
  public void setPercent(BigDecimal argValue) {
    _percent = argValue;
  }
}
