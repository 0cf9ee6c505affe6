/*
 * Starts the auto-logout timer through the base class. It does so only when auto-logout is
 * enabled, the test harness is not both processing and enabled, and no transaction is open.
 */
package dtv.pos.framework.security.op;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.test.ITestHarness;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Operation to start the {@link IAutoLogoutTimer}.
 *
 */
public class StartAutoLogoutTimerOp extends AbstractAutoLogoutTimerOp {

    private static final Logger logger_ = LogManager.getLogger(StartAutoLogoutTimerOp.class);

    @Inject
    private ITestHarness _testHarness;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = startTimer();
        // A null or incomplete response is logged but still returned unchanged.
        if (response == null || !response.getOpStatus().isComplete()) {
            logger_.error("Error starting auto-logout timer!");
        }
        return response;
    }

    @Override
    public boolean isOperationApplicable() {
        // Do not start the auto-logout timer while the test harness is processing
        boolean testing = _testHarness.isProcessing() && _testHarness.isEnabled();
        // An open transaction in the transaction scope blocks the start, just as a running harness
        // does.
        return _sysConfig.isAutoLogoutEnabled() && !testing && _transactionScope.getTransaction() == null;
    }
}
