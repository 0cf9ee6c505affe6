package dtv.pos.ui.plaf.component;

/**
 * This class contains the <code>UIDefaults</code> keys for pretty table header cells.
 * 
 */
public class PosPrettyTableHeaderConstants {
    // CHECKSTYLE:OFF
    /** The UI property prefix for this class. */
    private static final String UI_PROPERTY_PREFIX = "PosPrettyTableHeaderCell.";

    /**
     * The prefix is "PosPrettyTableHeaderCell.", not the constants class name. TEXT_COLOR uses
     * "foreground" while DISABLED_TEXT_COLOR uses "disabledText".
     */
    public static final String SHAPE = UI_PROPERTY_PREFIX + "shape";
    public static final String BACKGROUND_COLOR = UI_PROPERTY_PREFIX + "background";
    public static final String TEXT_COLOR = UI_PROPERTY_PREFIX + "foreground";
    public static final String DISABLED_TEXT_COLOR = UI_PROPERTY_PREFIX + "disabledText";
    public static final String FONT = UI_PROPERTY_PREFIX + "font";
    public static final String CELL_BORDER = UI_PROPERTY_PREFIX + "cellBorder";
    public static final String IS_DISPLAYED_WHEN_DISABLED = UI_PROPERTY_PREFIX
            + "isDisplayedWhenDisabled";
    // CHECKSTYLE:ON
}
