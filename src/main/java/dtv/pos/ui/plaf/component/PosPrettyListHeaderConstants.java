package dtv.pos.ui.plaf.component;

/**
 * This class contains the <code>UIDefaults</code> keys for PosPrettyListHeaderUI.
 * 
 */
public class PosPrettyListHeaderConstants {
    // CHECKSTYLE:OFF
    /** The UI property prefix for this class. */
    private static final String UI_PROPERTY_PREFIX = "PosPrettyListHeader.";

    /**
     * Each key is the prefix plus a property name, so SHAPE is "PosPrettyListHeader.shape". The
     * header UI maps its generic property names onto these keys.
     */
    public static final String SHAPE = UI_PROPERTY_PREFIX + "shape";
    public static final String PAINT = UI_PROPERTY_PREFIX + "paint";
    public static final String BACKGROUND_COLOR = UI_PROPERTY_PREFIX + "background";
    public static final String DISABLED_BACKGROUND_COLOR = UI_PROPERTY_PREFIX
            + "disabledBackground";
    public static final String TEXT_COLOR = UI_PROPERTY_PREFIX + "text";
    public static final String DISABLED_TEXT_COLOR = UI_PROPERTY_PREFIX + "disabledText";
    public static final String FONT = UI_PROPERTY_PREFIX + "font";
    // CHECKSTYLE:ON
}
