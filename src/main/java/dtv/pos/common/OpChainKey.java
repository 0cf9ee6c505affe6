/*
 * Interns action keys by name: valueOf returns the instance already registered under that name,
 * otherwise it builds one, and the private constructor adds every new key to a shared static map.
 * Later lookups of the same name therefore return that same instance, while equality, hashing and
 * ordering all depend only on the name.
 */
package dtv.pos.common;

import dtv.pos.iframework.action.IXstActionKey;
import dtv.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class OpChainKey implements IXstActionKey, Comparable<OpChainKey> {

    private static final long serialVersionUID = 1L;
    private static Map<String, OpChainKey> _values;
    private final String _name;

    /**
     * Returns registered value by matching name, or new value if not already defined.
     */
    public static OpChainKey valueOf(String argName) {
        OpChainKey match = null;
        // A null or empty name returns null and registers nothing.
        if (!StringUtils.isEmpty(argName)) {
            if (_values != null) {
                match = _values.get(argName);
            }
            if (match == null) {
                match = new OpChainKey(argName);
            }
        }
        return match;
    }

    /**
     * Registers a new key under its name.
     */
    private OpChainKey(String argName) {
        _name = argName;
        // The map is created when the first key is built, which is why valueOf checks it for null
        // before looking up a name.
        if (_values == null) {
            _values = new HashMap<String, OpChainKey>();
        }
        _values.put(_name, this);
    }

    /**
     * Compares the keys by the name string.
     */
    @Override
    public int compareTo(OpChainKey argOther) {
        return _name.compareTo(argOther._name);
    }

    /**
     * Returns true if classes and names match.
     */
    @Override
    public boolean equals(Object argObj) {
        if (argObj == this) {
            return true;
        }
        if (!(argObj instanceof OpChainKey)) {
            return false;
        }
        return new EqualsBuilder().append(_name, ((OpChainKey) argObj)._name).isEquals();
    }

    @Override
    public IXstActionKey get(String argKey) {
        // Delegates to the static valueOf, so any key instance can resolve or create another key
        // by name.
        return valueOf(argKey);
    }

    /**
     * Returns hash code.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37).append(_name).toHashCode();
    }

    @Override
    public final String toString() {
        return _name;
    }
}
