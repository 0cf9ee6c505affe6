/*
 * Sequence check that only runs on the primary register; any other workstation passes without
 * judging the query result.
 */
package dtv.pos.framework.appmanagement.preflight.check;

import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.util.common.CommonConstants;

/**
 * For sequences that are only generated from the primary register.
 */
public class PrimaryRegisterSequenePreFlightCheck extends SequencePreFlightCheck {

    /**
     * Checks {@code argResult}.
     *
     * @param argResult
     */
    @Override
    protected IPreFlightCheckResult checkQueryResults(Object argResult) {
        if (isPrimaryWorkstation()) {
            return super.checkQueryResults(argResult);
        } else {
            return PreFlightCheckResult.getPassed(this);
        }
    }

    private boolean isPrimaryWorkstation() {
        // Integer.getInteger falls back to 1 when the system property is unset or not a number, so
        // an unconfigured station counts as primary whenever the primary terminal id is 1.
        if (Integer.getInteger("dtv.location.terminalNumber", 1).intValue() == CommonConstants.getPrimaryTerminalId()) {
            return true;
        } else {
            return false;
        }
    }
}
