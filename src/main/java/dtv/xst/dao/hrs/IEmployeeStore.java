package dtv.xst.dao.hrs;

import dtv.data2.access.IDataModel;

/**
 * The data object telling that an employee works at a store.
 */
public interface IEmployeeStore
    extends IDataModel {

  /** @param argValue the organization id */
  void setOrganizationId(Long argValue);

  /** @param argValue the store */
  void setRetailLocationId(long argValue);

  /** @param argValue the employee id */
  void setEmployeeId(String argValue);
}
