/*
 * Pre-flight check that fails on every run, with a fixed name, ERROR level and a failure message
 * built from the "_pfcFailed" translation key; it keeps no state, so configuration cannot change
 * its outcome.
 */
package dtv.pos.framework.appmanagement.preflight.check;

import dtv.i18n.config.IFormattableConfig;
import dtv.i18n.config.TranslatableConfig;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.util.config.ParameterConfig;

/**
 * Always fails.
 */
public class AlwaysFailCheck implements IPreFlightCheck {

    @Override
    public String getFailureLoggerCategory() {
        return "dtv.xstore.app.preflight";
    }

    @Override
    public CheckLevel getLevel() {
        return CheckLevel.ERROR;
    }

    @Override
    public String getName() {
        return "Always Fail";
    }

    @Override
    public IPreFlightCheckResult runCheck() {
        IFormattableConfig failureMessage = new TranslatableConfig("_pfcFailed");
        return PreFlightCheckResult.getFailed(this, failureMessage.getFormattable(this));
    }

    /**
     * Every parameter is discarded, including name and level.
     */
    @Override
    public void setParameter(ParameterConfig argParam) { }
}
