package dtv.xst.dao.hrs;

import dtv.data2.access.IDataModel;

import java.util.Date;

/**
 * The data object of an employee.
 */
public interface IEmployee
    extends IDataModel {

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
}
