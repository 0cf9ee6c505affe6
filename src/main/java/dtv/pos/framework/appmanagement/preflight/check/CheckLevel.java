/*
 * Named logging levels for pre-flight checks, each mapped to a log4j Level and registered by its
 * trimmed, upper-cased name in a shared map that forName reads.
 */
package dtv.pos.framework.appmanagement.preflight.check;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.Level;

/**
 * Captures logging level information for the execution of a single pre-flight check.
 */
public class CheckLevel {

    public static final CheckLevel INFO = new CheckLevel("INFO", Level.INFO);
    public static final CheckLevel WARN = new CheckLevel("WARN", Level.WARN);
    public static final CheckLevel ERROR = new CheckLevel("ERROR", Level.ERROR);
    public static final CheckLevel FATAL = new CheckLevel("FATAL", Level.FATAL);

    /**
     * Has no initializer, so the constants above, which register themselves in the constructor
     * during static initialization, are not wiped out by a later assignment.
     */
    private static Map<String, CheckLevel> values_;

    public static CheckLevel forName(String argName) {
        if (argName == null) {
            return null;
        }
        // Lookup ignores case and surrounding spaces: " warn " finds WARN.
        CheckLevel found = values_.get(argName.trim().toUpperCase());
        // An unknown name such as "debug" yields a new level named "DEBUG" at log4j WARN, which
        // the constructor also registers, so later lookups return that same instance.
        if (found == null) {
            // log unknown level names at WARN
            return new CheckLevel(argName, Level.WARN);
        }
        return found;
    }

    private final String name_;
    private final Level level_;

    private CheckLevel(String argName, Level argLevel) {
        name_ = argName.trim().toUpperCase();
        level_ = argLevel;
        if (values_ == null) {
            values_ = new HashMap<>();
        }
        values_.put(name_, this);
    }

    /**
     * Gets the level
     *
     * @return the level
     */
    public Level getLogLevel() {
        return level_;
    }

    /**
     * Gets the name
     *
     * @return the name
     */
    public String getName() {
        return name_;
    }

    @Override
    public String toString() {
        return "CheckLevel[" + name_ + "]";
    }

    Object readResolve() {
        Object found = forName(name_);
        if (found == null) {
            return this;
        }
        return found;
    }
}
