package dtv.xst.dao.trl;

import java.math.BigDecimal;

/**
 * The data object of a discount line item.
 */
public interface IDiscountLineItem
    extends IRetailTransactionLineItem {

  /** @return the amount */
  BigDecimal getAmount();

  /** @return the percent */
  BigDecimal getPercent();
}
