package dtv.pos.framework.appmanagement.preflight.result;

import dtv.i18n.IFormattable;
import dtv.pos.framework.appmanagement.preflight.check.IPreFlightCheck;

/**
 * This interface represents an individual result of a {@link IPreFlightCheck}
 */
public interface IPreFlightCheckResult {

    /**
     * Gets the check the result represents
     *
     * @return the {@link IPreFlightCheck}
     */
    IPreFlightCheck getCheck();

    /**
     * If the check is not valid this will return the message explaining why it
     * did not pass.
     *
     * @return the message from the result
     */
    IFormattable getMessage();

    /**
     * Indicates if the check has passed.
     *
     * @return true if the check is valid; otherwise, false
     */
    boolean isValid();
}
