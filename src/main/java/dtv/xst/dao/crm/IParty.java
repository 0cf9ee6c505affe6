package dtv.xst.dao.crm;

import dtv.data2.access.IDataModel;

/**
 * The data object of a party (customer, employee).
 */
public interface IParty
    extends IDataModel {

  /** @return the customer id */
  String getCustomerId();

  /** @return the first name */
  String getFirstName();

  /** @return the last name */
  String getLastName();
}
