package dtv.pos.framework.security;

import dtv.data2.access.DataFactory;
import dtv.pos.iframework.security.ISecurityLogModel;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.sec.ISecurityLog;
import dtv.xst.daocommon.ISystemUser;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Writes security log entries to the database: one {@link ISecurityLog} per logged security action,
 * naming the employee who acted.
 */
public class BasicDBLogWriter {

    private static final Logger _logger = LogManager.getLogger(BasicDBLogWriter.class);

    /**
     * Writes the log entry of a security action.
     *
     * @param argLogModel the action
     */
    public void write(ISecurityLogModel argLogModel) {
        ISecurityLog log = DataFactory.createObject(ISecurityLog.class);
        ISystemUser user = argLogModel.getTempSystemUser();
        if (user instanceof IEmployee) {
            log.setEmployeeId(((IEmployee) user).getEmployeeId());
        }
        log = setCustomValues(argLogModel, log);
        _logger.debug("writing security log entry for step {}", argLogModel.getProcessingStep());
        DataFactory.makePersistent(log);
    }

    /**
     * Lets subclasses add their values to the entry; the base class adds none.
     *
     * @param argLogModel the action
     * @param argSecurityLog the entry
     * @return the entry to write
     */
    protected ISecurityLog setCustomValues(ISecurityLogModel argLogModel, ISecurityLog argSecurityLog) {
        return argSecurityLog;
    }
}
