package dtv.xst.daocommon;

import dtv.xst.dao.crm.IParty;

import java.util.List;

/**
 * A user signed in to the system (an employee, or the system itself).
 */
public interface ISystemUser {

  /** @return <code>true</code> if the user may work without clocking in */
  boolean getClockInNotRequired();

  /** @return <code>true</code> if the user is clocked in */
  boolean getClockedIn();

  /** @return the answers the user gave to the password challenge questions */
  List<?> getEmployeeAnswers();

  /** @return the operator id */
  long getOperatorId();

  /** @return the party of the user */
  IParty getOperatorParty();

  /** @return the locale the user prefers (such as en_US), or <code>null</code> */
  String getPreferredLocale();
}
