/*
 * Runs every enabled, configured preflight check while building the prompt list, shows the
 * failures in a full-screen list, and records which failed checks are FATAL. When the prompt is
 * answered, any FATAL failure outside development mode is logged and the retry prompt is returned
 * instead of completing. In all other cases the op completes. In development mode, the system
 * property dtv.pos.appmanagement.preflight.FailureWindow.disable skips the prompt entirely. Each
 * failure is also written to the check's own failure logger, at a level taken from the check
 * level.
 */
package dtv.pos.framework.appmanagement.preflight.check.op;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.appmanagement.preflight.check.CheckLevel;
import dtv.pos.framework.appmanagement.preflight.check.IPreFlightCheck;
import dtv.pos.framework.appmanagement.preflight.config.PreFlightCheckConfig;
import dtv.pos.framework.appmanagement.preflight.config.PreFlightCheckConfigHelper;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.ApplicationMode;
import dtv.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@SuppressWarnings("serial")
public class PromptPreFlightOp extends AbstractListPromptOp {

    /* Convenience reference to log4j logger */
    private static final Logger logger_ = LogManager.getLogger(PromptPreFlightOp.class);
    /**
     * Filled by getPromptList and read by handlePromptResponse, so it reflects the most recent run
     * of the checks.
     */
    private List<IPreFlightCheckResult> _failedFatalResults = new ArrayList<>();
    /**
     * Boolean.getBoolean is true only when the system property equals "true", ignoring case. It is
     * read once, when the op is created.
     */
    private final boolean _hideFailureWindow =
            Boolean.getBoolean("dtv.pos.appmanagement.preflight.FailureWindow.disable");

    @Override
    public String getDefaultPromptKey() {
        return "PREFLIGHT_CHECK";
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        IOpResponse response = super.getPromptResponse(argEvent, argPromptKey, argPromptArgs);

        if (ApplicationMode.isDevelopment() && _hideFailureWindow) {
            // Replaces the prompt with completion, so no failure window is shown; this applies
            // only in development mode.
            response = HELPER.completeResponse();
        }

        return response;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // A FATAL failure blocks startup only outside development mode; in development the op
        // completes despite it.
        if (!_failedFatalResults.isEmpty() && !ApplicationMode.isDevelopment()) {
            StringBuilder userMessage =
                    new StringBuilder("One or more FATAL preflight checks have failed.  The application will not continue.");
            for (IPreFlightCheckResult result : _failedFatalResults) {
                userMessage.append(StringUtils.NEW_LINE);
                userMessage.append(result);
            }

            setOpState(null);

            logger_.error(userMessage.toString());
            return HELPER.getPromptResponse("PREFLIGHT_CHECK_RETRY");
        }
        return HELPER.completeResponse();
    }

    @Override
    protected boolean displayAsFullScreen() {
        return true;
    }

    @Override
    protected String getEmptyListPromptKey() {
        return null;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<Object> msgs = new ArrayList<Object>();
        // Cleared first so that failures from an earlier run, such as before a retry, do not carry
        // over.
        _failedFatalResults.clear();
        // A new helper is created and initialized on each call, so the check configuration is
        // reloaded every run.
        PreFlightCheckConfigHelper configHelper = new PreFlightCheckConfigHelper();
        configHelper.initialize();
        final PreFlightCheckConfig[] configs = configHelper.getAllChecks();

        for (PreFlightCheckConfig config : configs) {
            if (config.isEnabled()) {
                IPreFlightCheck check = config.getPreFlightCheck();
                // A check that cannot be built is logged by its configuration and left out.
                if (check == null) {
                    continue;
                }
                Logger failureLogger = LogManager.getLogger(check.getFailureLoggerCategory());

                try {
                    IPreFlightCheckResult result = check.runCheck();

                    // Only failed results go into the list, so passing checks are not shown.
                    if (!result.isValid()) {
                        msgs.add(result);

                        failureLogger.log(getLogLevel(check),
                                          check.getName() + " :: " + result.getMessage().toString(OutputContextType.LOG));

                        if (CheckLevel.FATAL.equals(check.getLevel())) {
                            _failedFatalResults.add(result);
                        }
                    }
                } catch (Throwable ex) { // NOSONAR
                    logger_.error("CAUGHT EXCEPTION", ex);

                    IFormattable message = _formattables.getTranslatable("_pfcFailed");
                    IPreFlightCheckResult result = PreFlightCheckResult.getFailed(check, message);
                    msgs.add(result);
                    failureLogger.log(getLogLevel(check),
                                      result.getCheck().getName() + " :: " + result.getMessage() + ex);
                }
            }
        }
        return msgs.toArray();
    }

    /**
     * Level.toLevel maps the check level name to a log4j level, and falls back to DEBUG for a name
     * log4j does not know or a check without a level.
     */
    private static Level getLogLevel(IPreFlightCheck argCheck) {
        return Level.toLevel((argCheck.getLevel() == null) ? null : argCheck.getLevel().getName());
    }
}
