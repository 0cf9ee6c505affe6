package dtv.pos.common;

import dtv.util.StringUtils;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Type-safe enum that specifies the named view element type ids. <p> To create a new
 * ViewElementType, use: public static final ViewElementType VIEW_ELEMENT_TYPE_ABC =
 * ViewElementType.valueOf("ABC"); </p> <p> To use an existing ViewElementType reference, use:
 * <blockquote> {@code modalModel.setViewType(VIEW_ELEMENT_TYPE_ABC); }</blockquote> </p>
 */
public class ViewElementType implements Comparable<ViewElementType> {
    private final String _name;

    /**
     * Get a view element type based on the identifier. The identifier is trimmed and upper-cased.
     *
     * @param argName the name of the type; may be empty or null.
     * @return an instance of {@link ViewElementType} with the provided name, or {@code null} if the
     *         name is empty or null.
     */
    public static ViewElementType valueOf(String argName) {
        // Null or empty input gives null, so callers must check the result before use.
        ViewElementType match = null;

        if (!StringUtils.isEmpty(argName)) {
            // Names are trimmed and upper-cased with the default locale, so " abc " and "ABC" give
            // equal types.
            String name = normalize(argName);
            // A new instance is made on every call, so compare with equals, never ==.
            match = new ViewElementType(name);
        }

        return match;
    }

    private static final String normalize(String argName) {

        return argName.trim().toUpperCase();
    }

    private ViewElementType(String argName) {
        _name = argName;
    }

    @Override
    public int compareTo(ViewElementType argOther) {
        // Orders by normalized name; a null argument throws NullPointerException.
        return _name.compareTo(argOther._name);
    }

    /**
     * Tests this {@code ViewElementType} against {@code argObj} for equality, returning
     * {@code true} if {@code argObj} is another {@code ViewElementType} with the same
     * {@code _name} variable.
     */
    @Override
    public boolean equals(Object argObj) {
        if (argObj == this) {
            return true;
        }
        if (!(argObj instanceof ViewElementType)) {
            return false;
        }
        return new EqualsBuilder()
                .append(_name, ((ViewElementType)argObj)._name).isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes only the name, matching equals.
        return new HashCodeBuilder(17, 37)
                .append(_name).toHashCode();
    }

    @Override
    public final String toString() {
        return _name;
    }
}
