package dtv.ui;

import dtv.util.config.IConfigObject;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingConstants;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The <code>AlignmentType</code> class encompasses the enumerated alignment types.  It is
 * intended to help create the different alignment values in an efficient way, allowing for
 * arbitrary alignment values to be created while allowing for a strictly defined vocabulary. 
 *
 */
public class AlignmentType {
    /**
     * Must be declared before the constants below. Static fields initialize in source order and
     * each constructor registers itself here, so moving this map lower leaves it null while they
     * are created.
     */
    private static final Map<String, AlignmentType> typeMap_ = new HashMap<>();

    /** Alias for <code>SwingConstants.LEFT</code> */
    public static final AlignmentType LEFT = new AlignmentType("Left", SwingConstants.LEFT);

    /** Alias for <code>SwingConstants.CENTER</code> */
    public static final AlignmentType CENTER = new AlignmentType("Center", SwingConstants.CENTER);

    /** Alias for <code>SwingConstants.RIGHT</code> */
    public static final AlignmentType RIGHT = new AlignmentType("Right", SwingConstants.RIGHT);

    /**
     * Alias for <code>SwingConstants.LEADING</code>
     */
    public static final AlignmentType LEADING = new AlignmentType("Leading", SwingConstants.LEADING);

    /**
     * Alias for <code>SwingConstants.TRAILING</code>
     */
    public static final AlignmentType TRAILING = new AlignmentType("Trailing", SwingConstants.TRAILING);

    /** Alias for <code>SwingConstants.TOP</code> */
    public static final AlignmentType TOP = new AlignmentType("Top", SwingConstants.TOP);

    /** Alias for <code>SwingConstants.BOTTOM</code> */
    public static final AlignmentType BOTTOM = new AlignmentType("Bottom", SwingConstants.BOTTOM);

    /**
     * This can sit below the constants only because the constructor never logs.
     */
    private static final Logger logger_ = LogManager.getLogger(AlignmentType.class);

    /**
     * Declared after LEFT so it never holds null. Unknown names resolve to this, but null names do
     * not.
     */
    public static final AlignmentType DEFAULT = LEFT;

    /**
     * Returns a <code>AlignmentType</code> instance with a name corresponding to the
     * <code>toString</code> value of the specified configuration object.
     *
     * @param argName
     *            configuration object which contains an AlignmentType <code>toString</code> value
     *            corresponding to the name of an existing <code>AlignmentType</code> instance
     * @return AlignmentType
     *         <code>AlignmentType</code> instance associated with name given by the
     *         <code>toString</code> value of the specified configuration object
     */
    public static AlignmentType forName(IConfigObject argName) {
        // A null argument yields null, not DEFAULT.
        if (argName == null) {
            return null;
        }

        // The text is trimmed and upper-cased before lookup, so " left " finds LEFT. Unknown text
        // logs a warning and falls back to DEFAULT.
        AlignmentType found = typeMap_.get(argName.toString().trim().toUpperCase());
        if (found == null) {
            logger_.warn(
                "There is no instance of [" + AlignmentType.class.getName() + "] named [" + argName + "]:"
                    + argName.getSourceDescription());
            found = DEFAULT;
        }

        return found;
    }

    /**
     * Returns a <code>AlignmentType</code> instance with the specified name.  The argument is
     * case insensitive.
     *
     * @param argName
     *            substring which is the prefix of the desired <code>AlignmentType</code> instance
     * @return AlignmentType
     *         AlignmentType instance having the specified name, if that exists
     */
    public static AlignmentType forName(String argName) {
        if (argName == null) {
            return null;
        }

        // The whole trimmed name must match, ignoring case. "Cent" is not found and gives DEFAULT
        // with a warning.
        AlignmentType foundType = typeMap_.get(argName.trim().toUpperCase());
        if (foundType == null) {
            logger_.warn("Configuration setting [" + argName + "] not supported!\nUsing default setting: [" + DEFAULT
                + "].");
            foundType = DEFAULT;
        }
        return foundType;
    }

    private final String name_;

    private final int swingAlignment_;

    /**
     * This is intentionally private to prevent creation 
     * of arbitrary instances of this type.
     *
     * @param argName
     * @param argSwingAlignment
     */
    private AlignmentType(String argName, int argSwingAlignment) {
        this.name_ = argName;
        this.swingAlignment_ = argSwingAlignment;

        // Keys are stored trimmed and upper-cased so that forName can match them. A second
        // instance with the same key would replace the first.
        typeMap_.put(argName.trim().toUpperCase(), this);
    }

    /**
     * Returns the appropriate <code>SwingConstants</code> alignment value represented by
     * this <code>AlignmentType</code> instance. This is equal to the
     * <code>SwingConstants</code> alignment value this instance is aliased to.
     *
     * @return the appropriate SwingConstants alignment value
     */
    public int getSwingAlignment() {
        return this.swingAlignment_;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return name_;
    }
}
