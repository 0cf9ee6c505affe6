package dtv.cheetah;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CheetahDeviceAccessStatus extends AbstractCodeEnum<CheetahDeviceAccessStatus> {

    private static final Logger logger_ = LogManager.getLogger(CheetahDeviceAccessStatus.class);
    private static final Map<String, CheetahDeviceAccessStatus> _values = new HashMap<String, CheetahDeviceAccessStatus>();

    /**
     * The device is in quick configuration.
     */
    public static final CheetahDeviceAccessStatus QUICK_CONFIG = new CheetahDeviceAccessStatus(CheetahDeviceAccessStatus.class, "QUICK_CONFIG", 0);
    /**
     * The device is pending access approval.  New devices are inserted with
     * QUICK_CONFIG status, and transition to PENDING_APPROVAL if the request for
     * access if not approved interactively.
     */
    public static final CheetahDeviceAccessStatus PENDING_APPROVAL = new CheetahDeviceAccessStatus(CheetahDeviceAccessStatus.class, "PENDING_APPROVAL", 1);
    /**
     * The device has been enabled and is in normal use.
     */
    public static final CheetahDeviceAccessStatus ENABLED = new CheetahDeviceAccessStatus(CheetahDeviceAccessStatus.class, "ENABLED", 2);
    /**
     * The device is blocked and not permitted to try quick config again.
     */
    public static final CheetahDeviceAccessStatus BLOCKED = new CheetahDeviceAccessStatus(CheetahDeviceAccessStatus.class, "BLOCKED", 3);

    /**
     * Retrieves the instance of CheetahDeviceAccessStatus with the argument name.
     * @param argName name to match against
     * @return the matching instance
     */
    public static CheetahDeviceAccessStatus forName(String argName) {
        if (argName == null) {
            return null;
        }
        CheetahDeviceAccessStatus found = _values.get(argName.trim().toUpperCase());
        if (found == null) {
            logger_.warn("There is no instance of [" + CheetahDeviceAccessStatus.class.getName() + "] named [" + argName + "].", new Throwable("STACK TRACE"));
        }
        return found;
    }

    /**
     * Constructs an instance of this type safe enumeration with the specified name and sort order.
     * @param argClass The actual subclass of this instance
     * @param argName the enum instance's unique name
     * @param argSortOrder the order in which it should be displayed with respect to other instances.
     */
    protected CheetahDeviceAccessStatus(Class<CheetahDeviceAccessStatus> argClass, String argName, int argSortOrder) {
        super(argClass, argName, argSortOrder);
        _values.put(getCode(), this);
    }
}
