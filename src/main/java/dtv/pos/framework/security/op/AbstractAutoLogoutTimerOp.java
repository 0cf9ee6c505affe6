/*
 * Lets subclass operations start or cancel the injected auto-logout timer. Both helpers act on the
 * timer and then report the operation as complete, with no check of the timer's state.
 */
package dtv.pos.framework.security.op;

import dtv.pos.framework.appmanagement.IAutoLogoutTimer;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * Base class to control the {@link IAutoLogoutTimer} via operations.
 *
 */
public abstract class AbstractAutoLogoutTimerOp extends Operation {

    @Inject
    private IAutoLogoutTimer _timer;

    protected IOpResponse startTimer() {
        _timer.start();
        return HELPER.completeResponse();
    }

    protected IOpResponse stopTimer() {
        _timer.cancel();
        return HELPER.completeResponse();
    }
}
