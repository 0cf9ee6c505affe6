/*
 * Defines three information priority constants, HIGH, MEDIUM and LOW, with sort orders 1, 2 and 3,
 * and registers each in a static map keyed by its code as it is constructed. valueOf trims and
 * upper-cases a name before looking it up, and getInstances builds a sorted array once and then
 * reuses it.
 */
package dtv.pos.framework.info;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InfoPriority extends AbstractCodeEnum<InfoPriority> {
    /** Low priority */
    public static final InfoPriority LOW = new InfoPriority("LOW", 3);

    /** Medium priority */
    public static final InfoPriority MEDIUM = new InfoPriority("MEDIUM", 2);

    /** High priority */
    public static final InfoPriority HIGH = new InfoPriority("HIGH", 1);

    private static final Logger _logger = LogManager.getLogger(InfoPriority.class);
    /**
     * Has no initializer on purpose: the constants above are built first, so the constructor
     * creates the map lazily, and an initializer here would run afterwards and wipe their entries.
     */
    private static Map<String, InfoPriority> values_;
    private static InfoPriority[] sortedInstances_;

    public static InfoPriority[] getInstances() {
        // Built on the first call and cached; every caller receives that same array object.
        if (sortedInstances_ == null) {
            sortedInstances_ = values_.values().toArray(new InfoPriority[0]);
            Arrays.sort(sortedInstances_);
        }
        return sortedInstances_;
    }

    public static InfoPriority valueOf(String argName) {
        if (argName == null) {
            return null;
        }

        // A name like " high " is looked up as "HIGH"; a miss is logged with a stack trace and
        // returns null.
        InfoPriority found = values_.get(argName.trim().toUpperCase());
        if (found == null) {
            _logger
                .warn(
                    "There is no instance of [" + InfoPriority.class.getName() + "] named ["
                        + argName + "].", new Throwable("STACK TRACE"));
        }
        return found;
    }

    protected InfoPriority(String argName, int argSortOrder) {
        super(InfoPriority.class, argName, argSortOrder);

        if (values_ == null) {
            values_ = new HashMap<String, InfoPriority>();
        }

        values_.put(getCode(), this);
    }
}
