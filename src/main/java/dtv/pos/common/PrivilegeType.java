package dtv.pos.common;

import dtv.util.StringUtils;
import dtv.util.security.ISecured;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Interned privilege keyed by its normalized name, giving one instance per distinct privilege.
 */
@SuppressWarnings("serial")
public class PrivilegeType implements ISecured, Comparable<PrivilegeType> {

        private static Map<String, PrivilegeType> _values;
        private final String _name;

        /**
         * Returns registered value by matching name, or a new value if not already defined.
         */
        public static PrivilegeType valueOf (String argName) {
                PrivilegeType match = null;
                // Returns null for a null or empty name; otherwise it returns an existing or a
                // newly registered instance.
                if (!StringUtils.isEmpty(argName)) {
                        if (_values != null) {
                                // The lookup uses the normalized form, so " sell " and "SELL"
                                // resolve to the same instance.
                                match = _values.get(normalize(argName));
                        }
                        if (match == null) {
                                match = new PrivilegeType(argName);
                        }
                }
                return match;
        }
        
        /**
         * Simply translates the name into a common format.
         */
        private static final String normalize (String argName) {
                // Trims and upper-cases the name. Every stored name and lookup key passes through
                // here, which keeps them consistent.
                return argName.trim().toUpperCase();
        }

        /**
         * Manually registers a new privilege type so it will have the same "identity" every time it
         * is instantiated.
         */
        private PrivilegeType (String argName) {
                // Normalizing before registering keeps the map key equal to _name, so later
                // lookups always find this instance.
                _name = normalize(argName);
                if (_values == null) {
                        _values = new HashMap<String, PrivilegeType>();
                }
                _values.put(_name, this);
        }

        public int compareTo (PrivilegeType argOther) {
                // Ordering compares normalized names, so it ignores case and surrounding
                // whitespace in the original input.
                return _name.compareTo(argOther._name);
        }

        /**
         * Returns true if classes and names match exactly.
         */
        @Override public boolean equals (Object argObj) {
                if (argObj == this) {
                        return true;
                }
                if (!(argObj instanceof PrivilegeType)) {
                        return false;
                }
                return new EqualsBuilder().append(_name, ((PrivilegeType) argObj)._name).isEquals();
        }

        /**
         * Returns name of the object, which is equivalent to the privilege name.
         */
        public String getPrivilege () {
                return _name;
        }
        
        /**
         * Hash code for maps, sets, etc.
         */
        @Override public int hashCode () {
                return new HashCodeBuilder(17, 37).append(_name).toHashCode();
        }
        @Override public final String toString () {
                return _name;
        }

}
