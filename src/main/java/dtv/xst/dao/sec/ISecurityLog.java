package dtv.xst.dao.sec;

import dtv.data2.access.IDataModel;

import java.util.Date;

/**
 * The data object of a security log entry: who did which security action (sign-in, override,
 * sign-out), where and when, and whether it succeeded.
 */
public interface ISecurityLog
    extends IDataModel {

  void setOrganizationId(long argValue);

  void setRetailLocationId(long argValue);

  void setWorkstationId(long argValue);

  void setLogTimestamp(Date argValue);

  /**
   * Sets the security action: the name of the processing step.
   * @param argValue the value
   */
  void setSecurityAction(String argValue);

  void setSuccess(boolean argValue);

  /**
   * Sets the user id entered in a failed sign-in.
   * @param argValue the value
   */
  void setFailedUserId(String argValue);

  /**
   * Sets the employee id.
   * @param argValue the value
   */
  void setEmployeeId(String argValue);

  /**
   * Sets the overriding employee id.
   * @param argValue the value
   */
  void setOverridingEmployeeId(String argValue);
}
