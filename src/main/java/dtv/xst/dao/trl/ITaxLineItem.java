package dtv.xst.dao.trl;

import java.math.BigDecimal;

/**
 * The data object of a tax line item.
 */
public interface ITaxLineItem
    extends IRetailTransactionLineItem {

  /** @return the raw tax amount */
  BigDecimal getRawTaxAmount();

  /** @return the raw tax percentage */
  BigDecimal getRawTaxPercentage();

  /** @return the tax amount */
  BigDecimal getTaxAmount();

  /** @return the tax group id */
  String getTaxGroupId();

  /** @return the tax location id */
  String getTaxLocationId();

  /** @return the tax override */
  boolean getTaxOverride();

  /** @return the tax override amount */
  BigDecimal getTaxOverrideAmount();

  /** @return the tax override percentage */
  BigDecimal getTaxOverridePercentage();

  /** @return the tax override reason code */
  String getTaxOverrideReasonCode();

  /** @return the tax percentage */
  BigDecimal getTaxPercentage();

  /** @return the tax rule sequence */
  int getTaxRuleSequence();

  /** @return the taxable amount */
  BigDecimal getTaxableAmount();
}
