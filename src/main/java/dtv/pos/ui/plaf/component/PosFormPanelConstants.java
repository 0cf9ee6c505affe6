/*
 * Holds the names used by the form panel code: one property-change event name and a set of
 * look-and-feel keys. Each key joins the "PosFormPanel." prefix to a short suffix, so
 * BACKGROUND_COLOR, for example, reads "PosFormPanel.background".
 */
package dtv.pos.ui.plaf.component;

public class PosFormPanelConstants {
    // Event Constants
    public static final String TITLE_CHANGED_PROPERTY = "title";

    // Ui Property Prefix
    private static final String UI_PROPERTY_PREFIX = "PosFormPanel.";

    // UI Properties
    public static final String SHAPE = UI_PROPERTY_PREFIX + "shape";
    public static final String PAINT = UI_PROPERTY_PREFIX + "paint";
    public static final String BACKGROUND_COLOR = UI_PROPERTY_PREFIX + "background";
    public static final String HIGHLIGHT_COLOR = UI_PROPERTY_PREFIX + "highlight";
    public static final String DISABLED_BACKGROUND_COLOR = UI_PROPERTY_PREFIX + "disabledBackground";
    public static final String DISABLED_HIGHLIGHT_COLOR = UI_PROPERTY_PREFIX + "disabledHighlight";
    public static final String TEXT_COLOR = UI_PROPERTY_PREFIX + "text";
    /**
     * The suffix matches the title event name, but the full key is "PosFormPanel.title", so the
     * key and the event name stay distinct strings.
     */
    public static final String TITLE_COLOR = UI_PROPERTY_PREFIX + "title";
    public static final String DISABLED_TEXT_COLOR = UI_PROPERTY_PREFIX + "disabledText";
    public static final String FONT = UI_PROPERTY_PREFIX + "font";
    public static final String TITLE_FONT = UI_PROPERTY_PREFIX + "titleFont";
    public static final String BORDER = UI_PROPERTY_PREFIX + "border";
    public static final String TITLE_POSITION = UI_PROPERTY_PREFIX + "titlePosition";
    public static final String TITLE_JUSTIFICATION = UI_PROPERTY_PREFIX + "titleJustification";
    /**
     * Joining two constant strings keeps this a compile-time constant, like the other keys.
     */
    public static final String IS_DISPLAYED_WHEN_DISABLED = UI_PROPERTY_PREFIX
        + "isDisplayedWhenDisabled";

}
