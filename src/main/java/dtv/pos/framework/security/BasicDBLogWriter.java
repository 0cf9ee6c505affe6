package dtv.pos.framework.security;

import dtv.data2.access.DataFactory;
import dtv.logbuilder.model.IAuthModel;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.security.ISecurityLogModel;
import dtv.pos.iframework.security.ProcessingStep;
import dtv.pos.iframework.security.StationState;
import dtv.util.DateUtils;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.sec.ISecurityLog;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Writes security log entries to the database: one {@link ISecurityLog} per logged security action,
 * naming the employee who acted (or the user id of a failed sign-in), the station and the step.
 */
public class BasicDBLogWriter {

    private static final Logger _logger = LogManager.getLogger(BasicDBLogWriter.class);

    @Inject
    private StationState _stationState;

    /**
     * Writes the log entry of a security action at the station.
     *
     * @param argLogModel the action
     * @param argSuccess whether it succeeded
     */
    public void write(ISecurityLogModel argLogModel, boolean argSuccess) {
        ISecurityLog log = DataFactory.createObject(ISecurityLog.class);
        log.setOrganizationId(ConfigurationMgr.getOrganizationId());
        log.setRetailLocationId(_stationState.getRetailLocationId());
        log.setWorkstationId(_stationState.getWorkstationId());
        log.setLogTimestamp(DateUtils.getNewDate());
        ProcessingStep step = argLogModel.getProcessingStep();
        log.setSecurityAction((step == null) ? null : step.name());
        log.setSuccess(argSuccess);
        ISystemUser user = argLogModel.getTempSystemUser();
        if (user instanceof IEmployee) {
            log.setEmployeeId(((IEmployee) user).getEmployeeId());
        }
        if (argLogModel instanceof IAuthModel) {
            log.setFailedUserId(((IAuthModel) argLogModel).getPreviouslyFailedUserId());
        }
        log = setCustomValues(argLogModel, log);
        _logger.debug("writing security log entry for step {}", step);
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
