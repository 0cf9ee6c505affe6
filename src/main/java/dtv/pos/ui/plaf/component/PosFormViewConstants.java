/*
 * Defines the event name that signals a form swap in a form view, along with the view's
 * look-and-feel keys. Each key is the "PosFormView." prefix joined to a suffix, for example
 * "PosFormView.border".
 */
package dtv.pos.ui.plaf.component;

public class PosFormViewConstants {
    /**
     * PosFormViewUI compares event names against this value to decide when to swap the form it
     * shows.
     */
    public static final String FORM_CHANGED_PROPERTY = "formChanged";

    private static final String UI_PROPERTY_PREFIX = "PosFormView.";

    public static final String SHAPE = UI_PROPERTY_PREFIX + "shape";
    public static final String PAINT = UI_PROPERTY_PREFIX + "paint";
    public static final String BACKGROUND_COLOR = UI_PROPERTY_PREFIX + "background";
    public static final String HIGHLIGHT_COLOR = UI_PROPERTY_PREFIX + "highlight";
    public static final String DISABLED_BACKGROUND_COLOR = UI_PROPERTY_PREFIX + "disabledBackground";
    public static final String DISABLED_HIGHLIGHT_COLOR = UI_PROPERTY_PREFIX + "disabledHighlight";
    public static final String BORDER = UI_PROPERTY_PREFIX + "border";
    public static final String IS_DISPLAYED_WHEN_DISABLED = UI_PROPERTY_PREFIX
        + "isDisplayedWhenDisabled";
}
