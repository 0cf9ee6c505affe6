/*
 * Copies employee ids for the temporary user and the overriding user onto the security log record,
 * then lets BasicDBLogWriter apply its own custom values.
 */
package dtv.pos.framework.security;

import dtv.pos.iframework.security.ISecurityLogModel;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.sec.ISecurityLog;
import dtv.xst.daocommon.ISystemUser;

/**
 * Subclasses the <code>BasicDBLogWriter</code> to add log data.
 */
public class OverrideDBLogWriter extends BasicDBLogWriter {

    @Override
    protected ISecurityLog setCustomValues(ISecurityLogModel argLogModel, ISecurityLog argSecurityLog) {
        // Only users that are IEmployee instances supply an id; any other user type, or null,
        // leaves the employee id field as it was.
        ISystemUser tempUser = argLogModel.getTempSystemUser();
        if (tempUser instanceof IEmployee) {
            IEmployee tempEmployee = (IEmployee) tempUser;
            argSecurityLog.setEmployeeId(tempEmployee.getEmployeeId());
        }
        ISystemUser overrideUser = argLogModel.getOverridingUser();
        if (overrideUser instanceof IEmployee) {
            IEmployee overrideEmployee = (IEmployee) overrideUser;
            argSecurityLog.setOverridingEmployeeId(overrideEmployee.getEmployeeId());
        }

        // The base class runs after the ids are set, so it can still change those fields on the
        // record it returns.
        return super.setCustomValues(argLogModel, argSecurityLog);
    }
}
