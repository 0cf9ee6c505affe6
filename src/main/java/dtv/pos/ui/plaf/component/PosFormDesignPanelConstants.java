package dtv.pos.ui.plaf.component;

/**
 * This class defines constant values used by the form design panel l&f family
 *
 */
public class PosFormDesignPanelConstants {

    /**
     * Every key shares this prefix. PosFormDesignPanelUI maps generic names onto these keys in
     * installPropertyKeys, and reads GRID_COLOR and IS_GRID_DISPLAYED straight from UIManager.
     * Changing a constant therefore changes which UIManager or client property entry is looked up,
     * and the look-and-feel defaults must use the same names.
     */
    private static final String UI_PROPERTY_PREFIX = "PosFormDesignPanel.";

    /**
     * Specifies the client property key whose associated value is a <code>Shape</code> specifying
     * the polygon displayed as background by the panel.
     */
    public static final String SHAPE = UI_PROPERTY_PREFIX + "shape";

    /**
     * Specifies the client property key whose associated value is a <code>Paint</code> specifying
     * the paint used to fill the shape.
     */
    public static final String PAINT = UI_PROPERTY_PREFIX + "paint";

    /**
     * Specifies the ui property key whose associated value is the Color used for the background
     */
    public static final String BACKGROUND_COLOR = UI_PROPERTY_PREFIX + "background";

    /**
     * Specifies the ui property key whose associated value is the Color used to highlight the panel
     * on mouseOver events
     */
    public static final String HIGHLIGHT_COLOR = UI_PROPERTY_PREFIX + "highlight";

    /**
     * Specifies the ui property key whose associated value is the Color used for the background
     * when the panel is disabled
     */
    public static final String DISABLED_BACKGROUND_COLOR = UI_PROPERTY_PREFIX + "disabledBackground";

    /**
     * Specifies the ui property key whose associated value is the Color used to highlight the panel
     * on mouseOver events when the panel is disabled
     */
    public static final String DISABLED_HIGHLIGHT_COLOR = UI_PROPERTY_PREFIX + "disabledHighlight";

    /**
     * Specifies the ui property key whose associated value is the Color used for text
     */
    public static final String TEXT_COLOR = UI_PROPERTY_PREFIX + "text";

    /**
     * Specifies the ui property key whose associated value is the Color used for disabled text
     */
    public static final String DISABLED_TEXT_COLOR = UI_PROPERTY_PREFIX + "disabledText";

    /**
     * Specifies the ui property key whose associated value is the Color used for the grid
     */
    public static final String GRID_COLOR = UI_PROPERTY_PREFIX + "grid";


    /**
     * Specifies the ui property key whose associated value is the <code>Font</code> used to
     * display the text
     */
    public static final String FONT = UI_PROPERTY_PREFIX + "font";

    /**
     * Specifies the UI property key whose associated value is a Border to be used by the panel.
     */
    public static final String BORDER = UI_PROPERTY_PREFIX + "border";


    /**
     * Specifies the ui property whose assoiated value is used to determine whether to show the row
     * an column grid
     */
    public static final String IS_GRID_DISPLAYED = UI_PROPERTY_PREFIX + "isGridDisplayed";

    /**
     * Specifies the client property whose associated value is a boolean used to determine whether
     * to enable/display the panel when the owning component is disabled. Value may be <code>Boolean.TRUE</code>/<code>Boolean.FALSE</code>.
     */
    public static final String IS_DISPLAYED_WHEN_DISABLED =
        UI_PROPERTY_PREFIX + "isDisplayedWhenDisabled";
}
