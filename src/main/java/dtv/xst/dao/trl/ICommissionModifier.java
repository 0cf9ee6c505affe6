package dtv.xst.dao.trl;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.crm.IParty;

import java.math.BigDecimal;

/**
 * The data object of a commission of a sale line.
 */
public interface ICommissionModifier
    extends IDataModel {

  /** @return the amount */
  BigDecimal getAmount();

  /** @return the employee party */
  IParty getEmployeeParty();

  /** @return the percentage */
  BigDecimal getPercentage();

  /** @return the percentage of item */
  BigDecimal getPercentageOfItem();

  /** @return the type code */
  String getTypeCode();

  /** @return the unverifiable employee id */
  String getUnverifiableEmployeeId();
}
