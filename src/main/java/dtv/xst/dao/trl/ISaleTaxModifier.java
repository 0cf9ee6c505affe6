package dtv.xst.dao.trl;

import dtv.data2.access.IDataModel;

import java.math.BigDecimal;

/**
 * The data object of the tax of a sale line.
 */
public interface ISaleTaxModifier
    extends IDataModel {

  /** @return the exempt tax amount */
  BigDecimal getExemptTaxAmount();

  /** @return the raw tax amount */
  BigDecimal getRawTaxAmount();

  /** @return the raw tax percentage */
  BigDecimal getRawTaxPercentage();

  /** @return the tax amount */
  BigDecimal getTaxAmount();

  /** @return the tax exempt amount */
  BigDecimal getTaxExemptAmount();

  /** @return the tax exemption id */
  String getTaxExemptionId();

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

  /** @return the void */
  boolean getVoid();
}
