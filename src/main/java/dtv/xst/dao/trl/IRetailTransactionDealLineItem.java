package dtv.xst.dao.trl;

import java.math.BigDecimal;

/**
 * The data object of a deal line item.
 */
public interface IRetailTransactionDealLineItem
    extends IRetailTransactionLineItem {

  /** @return the amount */
  BigDecimal getAmount();

  /** @return the correction modifier */
  ICorrectionModifier getCorrectionModifier();

  /** @return the deal id */
  String getDealId();

  /** @return the reason code */
  String getReasonCode();
}
