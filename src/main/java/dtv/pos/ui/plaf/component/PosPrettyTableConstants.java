/*
 * Defines the UIDefaults key strings for pretty tables, each formed as "PosPrettyTable." plus a
 * suffix. The class holds only key names; the colours, borders, fonts and renderer they name must
 * be registered as look-and-feel defaults under these exact strings.
 */
package dtv.pos.ui.plaf.component;

/**
 * This class contains the <code>UIDefaults</code> keys for PosPrettyTableUI.
 * 
 */
public class PosPrettyTableConstants {
    // CHECKSTYLE:OFF
    /** The UI property prefix for this class. */
    private static final String UI_PROPERTY_PREFIX = "PosPrettyTable.";
    
    public static final String SHAPE = UI_PROPERTY_PREFIX + "shape";
    public static final String BACKGROUND_COLOR = UI_PROPERTY_PREFIX + "background";
    public static final String SELECTED_BACKGROUND_COLOR = UI_PROPERTY_PREFIX + "selectionBackground";
    public static final String FOCUS_CELL_BACKGROUND_COLOR = UI_PROPERTY_PREFIX + "focusCellBackground";
    public static final String DISABLED_BACKGROUND_COLOR = UI_PROPERTY_PREFIX + "disabledBackground";
    /**
     * The suffix here is "foreground", not "text" as in the panel keys, so a theme entry must be
     * named "PosPrettyTable.foreground"; the selected, focus-cell and disabled text keys follow
     * the same foreground naming.
     */
    public static final String TEXT_COLOR = UI_PROPERTY_PREFIX + "foreground";
    public static final String SELECTED_TEXT_COLOR = UI_PROPERTY_PREFIX + "selectionForeground";
    public static final String FOCUS_CELL_TEXT_COLOR = UI_PROPERTY_PREFIX + "focusCellForeground";
    public static final String DISABLED_TEXT_COLOR = UI_PROPERTY_PREFIX + "disabledForeground";
    public static final String GRID_COLOR = UI_PROPERTY_PREFIX + "grid";
    public static final String FONT = UI_PROPERTY_PREFIX + "font";
    public static final String SCROLL_PANE_BORDER = UI_PROPERTY_PREFIX + "scrollPaneBorder";
    public static final String NO_FOCUS_CELL_BORDER = UI_PROPERTY_PREFIX + "noFocusCellBorder";
    public static final String FOCUS_CELL_HIGHLIGHT_BORDER = UI_PROPERTY_PREFIX + "focusCellHighlightBorder";
    public static final String CELL_RENDERER = UI_PROPERTY_PREFIX + "cellRenderer";
    /**
     * This has the same suffix as the panel key, but the different prefix keeps the two entries
     * apart, so each component looks up its own flag.
     */
    public static final String IS_DISPLAYED_WHEN_DISABLED = UI_PROPERTY_PREFIX + "isDisplayedWhenDisabled";
    // CHECKSTYLE:ON
}
