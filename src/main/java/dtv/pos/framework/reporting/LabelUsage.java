package dtv.pos.framework.reporting;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What a label layout is used for (for example item labels or shelf labels), as named in the
 * report configuration; names are not case sensitive.
 */
public final class LabelUsage implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final Map<String, LabelUsage> VALUES = new ConcurrentHashMap<>();

    /**
     * Gets the label usage of a name.
     *
     * @param argName the name
     * @return the label usage, or null for a null or blank name
     */
    public static LabelUsage forName(String argName) {
        if ((argName == null) || argName.trim().isEmpty()) {
            return null;
        }
        return VALUES.computeIfAbsent(argName.trim().toUpperCase(), LabelUsage::new);
    }

    private final String _name;

    private LabelUsage(String argName) {
        _name = argName;
    }

    /** @return the name */
    public String getName() {
        return _name;
    }

    private Object readResolve() {
        return forName(_name);
    }

    @Override
    public String toString() {
        return _name;
    }
}
