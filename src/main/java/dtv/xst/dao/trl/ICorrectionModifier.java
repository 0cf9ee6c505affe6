package dtv.xst.dao.trl;

import dtv.data2.access.IDataModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The data object of the original values of a corrected line.
 */
public interface ICorrectionModifier
    extends IDataModel {

  /** @return the original base extended price */
  BigDecimal getOriginalBaseExtendedPrice();

  /** @return the original base unit price */
  BigDecimal getOriginalBaseUnitPrice();

  /** @return the original business date */
  Date getOriginalBusinessDate();

  /** @return the original extended price */
  BigDecimal getOriginalExtendedPrice();

  /** @return the original retail location id */
  long getOriginalRetailLocationId();

  /** @return the original retail transaction line item sequence */
  int getOriginalRetailTransactionLineItemSequence();

  /** @return the original tax amt */
  BigDecimal getOriginalTaxAmt();

  /** @return the original transaction sequence */
  long getOriginalTransactionSequence();

  /** @return the original unit price */
  BigDecimal getOriginalUnitPrice();

  /** @return the original workstation id */
  long getOriginalWorkstationId();
}
