package dtv.pos.framework.logging;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Checks to see that named loggers that would output sensitive data are not
 * set to do so. For each logger that is, a warning is logged naming the
 * offending logger.
 */
public class SensitiveDataLoggingCheck
{
    /**
     * Warnings go to this fixed category, apart from the loggers being checked.
     */
    private static final org.apache.logging.log4j.Logger CTL_EVENT_LOG = LogManager.getLogger("dtv.xstore.sensitive-data.logging");

    private final HashMap<String, String> _sensitiveDataLoggers;

    /**
     * New instance
     *
     * @param argSensitiveDataLoggers
     *            logger names mapped to the level at which each outputs
     *            sensitive data
     */
    public SensitiveDataLoggingCheck(HashMap<String, String> argSensitiveDataLoggers)
    {
        // The map is kept as given, so the caller's later changes show up in the next check.
        _sensitiveDataLoggers = argSensitiveDataLoggers;
    }

    /**
     * Perform the check.
     */
    public void check()
    {
        Logger logger;
        Level level;
        for (Map.Entry<String, String> ent : _sensitiveDataLoggers.entrySet())
        {
            logger = LogManager.getLogger(ent.getKey());
            level = Level.getLevel(ent.getValue());

            // This is true when the logger's level is equal to or more verbose than the configured
            // one; e.g. configured DEBUG warns for a logger at DEBUG or TRACE but not at INFO.
            if (logger.getLevel().isLessSpecificThan(level))
            {
                CTL_EVENT_LOG.warn("Logger '" + ent.getKey()
                           + "' is actively logging potentially sensitive data.");
            }
        }
    }
}
