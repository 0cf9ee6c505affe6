package dtv.xst.dao.sec;

import dtv.data2.access.IDataModel;

/**
 * The data object of a security log entry.
 */
public interface ISecurityLog
    extends IDataModel {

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
