package dtv.pos.framework.appmanagement.preflight.check;

import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.util.config.IHasConfigParameters;

/**
 * A PreFlightCheck
 */
public interface IPreFlightCheck extends IHasConfigParameters {

    /**
     * Gets the failureLoggerName
     *
     * @return the failureLoggerName
     */
    String getFailureLoggerCategory();

    /**
     * Gets the level
     *
     * @return the level
     */
    CheckLevel getLevel();

    /**
     * Gets the name
     *
     * @return the name
     */
    String getName();

    /**
     * Runs the implementor's check logic.
     *
     * @return a PreFlightCheckResult that contains the result codes of the class.
     */
    IPreFlightCheckResult runCheck();
}
