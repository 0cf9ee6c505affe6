/*
 * Defines the UIDefaults key strings for pretty panels, each built as "PosPrettyPanel." plus a
 * suffix. PosPrettyPanelUI.installBasePropertyKeys maps generic names onto them, and
 * installDefaults then looks each one up through UIManager.
 */
package dtv.pos.ui.plaf.component;

/**
 * This class contains the <code>UIDefaults</code> keys for PosPrettyPanelUI.
 * 
 */
public class PosPrettyPanelConstants {
    // CHECKSTYLE:OFF
    /** The UI property prefix for this class. */
    private static final String UI_PROPERTY_PREFIX = "PosPrettyPanel.";

    public static final String SHAPE = UI_PROPERTY_PREFIX + "shape";
    public static final String PAINT = UI_PROPERTY_PREFIX + "paint";
    public static final String BACKGROUND_COLOR = UI_PROPERTY_PREFIX + "background";
    /**
     * installDefaults reads this key and the disabled highlight key into fields that
     * paintBackground passes to UIPaint.getPaint beside the background colour.
     */
    public static final String HIGHLIGHT_COLOR = UI_PROPERTY_PREFIX + "highlight";
    public static final String DISABLED_BACKGROUND_COLOR = UI_PROPERTY_PREFIX
            + "disabledBackground";
    public static final String DISABLED_HIGHLIGHT_COLOR = UI_PROPERTY_PREFIX + "disabledHighlight";
    public static final String TEXT_COLOR = UI_PROPERTY_PREFIX + "text";
    public static final String DISABLED_TEXT_COLOR = UI_PROPERTY_PREFIX + "disabledText";
    public static final String BORDER = UI_PROPERTY_PREFIX + "border";
    /**
     * This key is read with UIManager.getBoolean, so an absent entry gives false, and
     * paintBackground then paints nothing for a disabled panel.
     */
    public static final String IS_DISPLAYED_WHEN_DISABLED = UI_PROPERTY_PREFIX
            + "isDisplayedWhenDisabled";
    // CHECKSTYLE:ON
}
