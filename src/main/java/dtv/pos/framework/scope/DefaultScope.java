package dtv.pos.framework.scope;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds the values that operations, rules and request handlers share while a station runs, each
 * under a {@link ValueKey}.
 */
public class DefaultScope {

    private static final Logger _logger = LogManager.getLogger(DefaultScope.class);

    private final Map<ValueKey<?>, Object> _values = new ConcurrentHashMap<>();

    /**
     * Gets the value kept under a key.
     *
     * @param argKey the key
     * @return the value, or null if none is kept
     */
    public <T> T getValue(ValueKey<T> argKey) {
        return argKey.cast(_values.get(argKey));
    }

    /**
     * Keeps a value under a key; a null value clears the key.
     *
     * @param argKey the key
     * @param argValue the value
     */
    public <T> void setValue(ValueKey<? super T> argKey, T argValue) {
        if (argValue == null) {
            clearValue(argKey);
        }
        else {
            _logger.debug("setting {} = {}", argKey, argValue);
            _values.put(argKey, argValue);
        }
    }

    /**
     * Clears the value kept under a key.
     *
     * @param argKey the key
     */
    public void clearValue(ValueKey<?> argKey) {
        _values.remove(argKey);
    }

    /**
     * Clears all values.
     */
    public void clearAll() {
        _values.clear();
    }
}
