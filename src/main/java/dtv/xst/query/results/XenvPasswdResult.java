package dtv.xst.query.results;

import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.impl.DaoMapping;

import java.util.Date;

/**
 * A query result row: the sign-in data of an employee.
 */
public class XenvPasswdResult
    extends DefaultQueryResult {

  /** @return the employeeId */
  public String getEmployeeId() {
    return (String) DaoMapping.convert(get("employeeId"), String.class);
  }

  /** @return the loginId */
  public String getLoginId() {
    return (String) DaoMapping.convert(get("loginId"), String.class);
  }

  /** @return the password */
  public String getPassword() {
    return (String) DaoMapping.convert(get("password"), String.class);
  }

  /** @return the effectiveDate */
  public Date getEffectiveDate() {
    return (Date) DaoMapping.convert(get("effectiveDate"), Date.class);
  }

  /** @return the lockedOut */
  public boolean getLockedOut() {
    return (Boolean) DaoMapping.convert(get("lockedOut"), boolean.class);
  }

  /** @return the lockedOutTimestamp */
  public Date getLockedOutTimestamp() {
    return (Date) DaoMapping.convert(get("lockedOutTimestamp"), Date.class);
  }

  /** @return the groupMembership */
  public String getGroupMembership() {
    return (String) DaoMapping.convert(get("groupMembership"), String.class);
  }
}
