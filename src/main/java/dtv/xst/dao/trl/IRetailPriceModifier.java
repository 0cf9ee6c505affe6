package dtv.xst.dao.trl;

import dtv.data2.access.IDataModel;

import java.math.BigDecimal;

/**
 * The data object of a price change of a sale line.
 */
public interface IRetailPriceModifier
    extends IDataModel {

  /** @return the amount */
  BigDecimal getAmount();

  /** @return the notes */
  String getNotes();

  /** @return the percent */
  BigDecimal getPercent();

  /** @return the price change amount */
  BigDecimal getPriceChangeAmount();

  /** @return the price change reason code */
  String getPriceChangeReasonCode();

  /** @return the promotion id */
  String getPromotionId();

  /** @return the reason line item */
  IRetailTransactionLineItem getReasonLineItem();

  /** @return the retail price modifier reason code */
  String getRetailPriceModifierReasonCode();

  /** @return the void */
  boolean getVoid();

  /** @return the sale line this modifier belongs to */
  ISaleReturnLineItem getParentLine();

  /** @return the amount this modifier takes off the extended price of the line */
  BigDecimal getExtendedAmount();
}
