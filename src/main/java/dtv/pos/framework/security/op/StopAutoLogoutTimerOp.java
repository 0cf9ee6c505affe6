/*
 * Cancels the auto-logout timer through the base class whenever auto-logout is enabled in system
 * config. It logs an error if the response is missing or not complete.
 */
package dtv.pos.framework.security.op;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Operation to stop the auto-logout timer.
 *
 */
public class StopAutoLogoutTimerOp extends AbstractAutoLogoutTimerOp {

    private static final Logger logger_ = LogManager.getLogger(StopAutoLogoutTimerOp.class);

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = stopTimer();
        if (response == null || !response.getOpStatus().isComplete()) {
            logger_.error("Error stopping auto-logout timer!");
        }
        return response;
    }

    @Override
    public boolean isOperationApplicable() {
        // Unlike starting, stopping is not blocked by an open transaction or the test harness, so
        // the timer can be cancelled in those states.
        return _sysConfig.isAutoLogoutEnabled();
    }
}
