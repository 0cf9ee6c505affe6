package dtv.xst.dao.hrs;

import dtv.data2.access.IDataModel;
import dtv.xst.daocommon.ISystemUser;

import java.util.Date;
import java.util.List;

/**
 * The data object of an employee.
 */
public interface IEmployee
    extends IDataModel, ISystemUser {

  /** @return the employee id */
  String getEmployeeId();

  /** @return the training status enum */
  String getTrainingStatusEnum();

  /**
   * Sets the locked out.
   * @param argValue the value
   */
  void setLockedOut(boolean argValue);

  /**
   * Sets the locked out timestamp.
   * @param argValue the value
   */
  void setLockedOutTimestamp(Date argValue);

  /** @param argValue the organization id */
  void setOrganizationId(Long argValue);

  /** @param argValue the employee id */
  void setEmployeeId(String argValue);

  /** @param argValue the id the employee signs in with */
  void setLoginId(String argValue);

  /** @param argValue the security groups of the employee (a Base64 bit string) */
  void setGroupMembership(String argValue);

  /** @param argValue the answers of the employee's challenge questions */
  void setEmployeeAnswers(List<?> argValue);
}
