/*
 * Names the button-view keys: one change-event name used as it stands, and style keys that each
 * begin with "PosButtonView.", such as BORDER = "PosButtonView.border".
 */
package dtv.pos.ui.plaf.component;

public class PosButtonViewConstants {

    /**
     * This event name has no prefix, unlike the style keys, so it can never equal one of them.
     */
    public static final String BUTTONS_CHANGED_PROPERTY = "buttonsChanged";

    private static final String UI_PROPERTY_PREFIX = "PosButtonView.";

    public static final String SHAPE = UI_PROPERTY_PREFIX + "shape";
    public static final String PAINT = UI_PROPERTY_PREFIX + "paint";
    public static final String BACKGROUND_COLOR = UI_PROPERTY_PREFIX + "background";
    public static final String HIGHLIGHT_COLOR = UI_PROPERTY_PREFIX + "highlight";
    public static final String DISABLED_BACKGROUND_COLOR =
            UI_PROPERTY_PREFIX + "disabledBackground";
    public static final String DISABLED_HIGHLIGHT_COLOR = UI_PROPERTY_PREFIX + "disabledHighlight";
    public static final String BORDER = UI_PROPERTY_PREFIX + "border";

    public static final String IS_DISPLAYED_WHEN_DISABLED =
            UI_PROPERTY_PREFIX + "isDisplayedWhenDisabled";

}
