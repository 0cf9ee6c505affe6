package dtv.pos.framework.appmanagement.preflight.check;

import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;

/**
 * Authorization Log check
 *
 * @deprecated This is now a no-op.
 */
@Deprecated
public class AuthLogPreflightCheck extends AbstractPreFlightCheck {

    @Override
    public IPreFlightCheckResult runCheck() {
        // Passes for any configuration; only the base parameters are accepted.
        return PreFlightCheckResult.getPassed(this);
    }
}
