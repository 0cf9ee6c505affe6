package dtv.pos.framework.logging;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Logs the flow of processing (prompts and forms shown, rules applied) to the "PROCESS" logger,
 * indented by the depth of nested processing.
 */
public class ProcessLogger {

    private static final Logger _logger = LogManager.getLogger("PROCESS");

    private final ThreadLocal<Integer> _depth = ThreadLocal.withInitial(() -> 0);

    /**
     * Goes one level deeper into nested processing.
     */
    public void incrementProcessDepth() {
        _depth.set(_depth.get() + 1);
    }

    /**
     * Comes back one level from nested processing.
     */
    public void decrementProcessDepth() {
        _depth.set(Math.max(0, _depth.get() - 1));
    }

    /**
     * Logs a message at info level.
     *
     * @param argMessage the message
     */
    public void info(String argMessage) {
        log(Level.INFO, argMessage);
    }

    /**
     * Logs a processing step at info level.
     *
     * @param argType what kind of thing is processed (e.g. "Prompt", "Form", "Rule")
     * @param argName its name or key
     * @param argSubject the thing itself
     * @param argPrefix a marker put before the entry, or null
     * @param argDetail further detail, or null
     */
    public void info(String argType, Object argName, Object argSubject, String argPrefix, Object argDetail) {
        log(Level.INFO, format(argType, argName, argSubject, argPrefix, argDetail));
    }

    /**
     * Logs a processing step at warn level.
     *
     * @param argType what kind of thing is processed
     * @param argName its name or key
     * @param argSubject the thing itself
     * @param argPrefix a marker put before the entry, or null
     * @param argDetail further detail, or null
     */
    public void warn(String argType, Object argName, Object argSubject, String argPrefix, Object argDetail) {
        log(Level.WARN, format(argType, argName, argSubject, argPrefix, argDetail));
    }

    private void log(Level argLevel, String argMessage) {
        if (_logger.isEnabled(argLevel)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < _depth.get(); i++) {
                sb.append("  ");
            }
            _logger.log(argLevel, sb.append(argMessage).toString());
        }
    }

    private static String format(String argType, Object argName, Object argSubject, String argPrefix,
            Object argDetail) {
        StringBuilder sb = new StringBuilder();
        if (argPrefix != null) {
            sb.append(argPrefix).append(' ');
        }
        sb.append(argType).append(": ").append(argName instanceof Class ? ((Class<?>) argName).getName() : argName);
        if ((argSubject != null) && (argSubject != argName)) {
            sb.append(" [").append(argSubject).append(']');
        }
        if (argDetail != null) {
            sb.append(" - ").append(argDetail);
        }
        return sb.toString();
    }
}
