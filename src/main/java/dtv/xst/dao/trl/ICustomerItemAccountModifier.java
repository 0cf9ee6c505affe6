package dtv.xst.dao.trl;

import dtv.data2.access.IDataModel;

import java.math.BigDecimal;

/**
 * The data object of the customer account of a sale line.
 */
public interface ICustomerItemAccountModifier
    extends IDataModel {

  /** @return the cust account code */
  String getCustAccountCode();

  /** @return the cust account id */
  String getCustAccountId();

  /** @return the item account extended price */
  BigDecimal getItemAccountExtendedPrice();
}
