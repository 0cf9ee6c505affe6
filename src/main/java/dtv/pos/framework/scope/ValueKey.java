package dtv.pos.framework.scope;

import java.io.Serializable;
import java.util.Objects;

/**
 * A typed key under which a value is kept in a scope (see {@link DefaultScope}).
 *
 * @param <T> the type of the value kept under this key
 */
public class ValueKey<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String _name;
    private final Class<T> _valueType;

    /**
     * Creates a key for values of any type.
     *
     * @param argName the name of the key
     */
    public ValueKey(String argName) {
        this(null, argName);
    }

    /**
     * Creates a key for values of the given type.
     *
     * @param argValueType the type of the values, or null for any type
     * @param argName the name of the key
     */
    public ValueKey(Class<T> argValueType, String argName) {
        _valueType = argValueType;
        _name = Objects.requireNonNull(argName, "a value key needs a name");
    }

    /**
     * Gets the name of this key.
     *
     * @return the name
     */
    public String getName() {
        return _name;
    }

    /**
     * Gets the type of the values kept under this key.
     *
     * @return the type, or null if any type is allowed
     */
    public Class<T> getValueType() {
        return _valueType;
    }

    /**
     * Casts a value read from a scope to the type of this key.
     *
     * @param argValue the value
     * @return the value as the key's type
     */
    @SuppressWarnings("unchecked")
    public T cast(Object argValue) {
        return (_valueType == null) ? (T) argValue : _valueType.cast(argValue);
    }

    @Override
    public boolean equals(Object argOther) {
        return (argOther instanceof ValueKey) && _name.equals(((ValueKey<?>) argOther)._name);
    }

    @Override
    public int hashCode() {
        return _name.hashCode();
    }

    @Override
    public String toString() {
        return "ValueKey[" + _name + "]";
    }
}
