package dtv.xst.dao.hrs;

import dtv.data2.access.IDataModel;

import java.util.Date;

/**
 * The data object of a password of an employee, in effect from its effective date.
 */
public interface IEmployeePassword
    extends IDataModel {

  /** @param argValue the organization id */
  void setOrganizationId(Long argValue);

  /** @param argValue the employee id */
  void setEmployeeId(String argValue);

  /** @param argValue when the password comes into effect */
  void setEffectiveDate(Date argValue);

  /** @param argValue the stored hash of the password */
  void setPassword(String argValue);
}
