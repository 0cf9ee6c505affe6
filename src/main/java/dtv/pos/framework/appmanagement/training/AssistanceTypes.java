package dtv.pos.framework.appmanagement.training;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Employee training assistance types.
 */

public class AssistanceTypes extends AbstractCodeEnum {

    private static final Logger logger_ = LogManager.getLogger(AssistanceTypes.class);

    /**
     * Instance value EXEMPT.
     */
    public static final AssistanceTypes EXEMPT =
            new AssistanceTypes("EXEMPT");

    /**
     * Instance value RESTRICTED_TRAINEE.
     */
    public static final AssistanceTypes RESTRICTED_TRAINEE =
            new AssistanceTypes("RESTRICTED_TRAINEE");

    /**
     * Instance value UNRESTRICTED_TRAINEE.
     */
    public static final AssistanceTypes UNRESTRICTED_TRAINEE =
            new AssistanceTypes("UNRESTRICTED_TRAINEE");

    /**
     * Must stay without an initializer. The constants above are created first and fill this map
     * from the constructor; an initializer here would run afterward and empty it.
     */
    private static Map<String, AssistanceTypes> values_;
    private static AssistanceTypes[] sortedInstances_;

    /**
     * Gets the instance of AssistanceTypes whose string code is given.
     *
     * @param argName name the instance.
     *
     * @return The instance with the given string code, or null if no instance
     * with that string code exists.
     */
    public static AssistanceTypes forName(String argName) {
        if (argName == null) {
            return null;
        }
        // Lookup trims and upper-cases, so " exempt " finds EXEMPT. Unknown names log a warning
        // with a stack trace and return null.
        AssistanceTypes found = values_.get(argName.trim().toUpperCase());
        if (found == null) {
            logger_.warn("There is no instance of [" + AssistanceTypes.class.getName() + "] named [" + argName
                    + "].", new Throwable("STACK TRACE"));
        }
        return found;
    }

    /**
     * Gets all instances of AssistanceTypes.
     *
     * @return an array of all current instances of AssistanceTypes in
     * sorted order.
     */
    public static AssistanceTypes[] getInstances() {

        // Built once, on the first call; instances created later are not added to the cached
        // array.
        if (sortedInstances_ == null) {
            sortedInstances_ = values_.values().toArray(new AssistanceTypes[0]);
            Arrays.sort(sortedInstances_);
        }
        return sortedInstances_;
    }

    /**
     * Creates a new instance of AssistanceTypes. Registers the new instance
     * in the master list of all instances of this type.
     *
     * @param argName the name
     */
    protected AssistanceTypes(String argName) {
        super(AssistanceTypes.class, argName);
        if (values_ == null) {
            values_ = new HashMap<String, AssistanceTypes>();
        }
        values_.put(getCode(), this);
    }
}
