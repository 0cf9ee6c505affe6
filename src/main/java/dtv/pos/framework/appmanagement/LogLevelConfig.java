package dtv.pos.framework.appmanagement;

import dtv.jmx.AbstractDtvMBean;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

/**
 * Allows changing the logging level while the system is running.
 */

public class LogLevelConfig extends AbstractDtvMBean {

    /**
     * Change the log level
     *
     * @param argTargetCategory - the target category
     * @param argLogLevel - the log level
     */
    public void changelogLevel(String argTargetCategory, String argLogLevel) {

        // Log4j's toLevel falls back to DEBUG for an unrecognised name, so a misspelt level lowers
        // the threshold instead of failing.
        Level level = Level.toLevel(argLogLevel);
        Configurator.setLevel(argTargetCategory, level);
    }

    public void startMBean() {
        // Intentionally empty.
    }

}
