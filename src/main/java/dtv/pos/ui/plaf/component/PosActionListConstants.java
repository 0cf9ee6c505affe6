/*
 * Holds the property keys the action-list UI reads its look from. Each key is "PosActionList."
 * followed by a name, so SHAPE is "PosActionList.shape". The class only groups these constants,
 * and the private constructor prevents instances.
 */
package dtv.pos.ui.plaf.component;

public final class PosActionListConstants {

    /**
     * Shared prefix for every key below, so changing it renames all of them at once.
     */
    private static final String UI_PROPERTY_PREFIX = "PosActionList.";

    public static final String SHAPE = UI_PROPERTY_PREFIX + "shape";
    public static final String BACKGROUND_COLOR = UI_PROPERTY_PREFIX + "background";
    public static final String SELECTED_BACKGROUND_COLOR =
            UI_PROPERTY_PREFIX + "selectionBackground";
    public static final String DISABLED_BACKGROUND_COLOR =
            UI_PROPERTY_PREFIX + "disabledBackground";
    public static final String TEXT_COLOR = UI_PROPERTY_PREFIX + "foreground";
    public static final String SELECTED_TEXT_COLOR = UI_PROPERTY_PREFIX + "selectionForeground";
    public static final String DISABLED_TEXT_COLOR = UI_PROPERTY_PREFIX + "disabledForeground";
    public static final String FONT = UI_PROPERTY_PREFIX + "font";
    public static final String BORDER = UI_PROPERTY_PREFIX + "border";
    public static final String CELL_RENDERER = UI_PROPERTY_PREFIX + "cellRenderer";
    /**
     * Key for a setting on whether the list stays shown while disabled.
     */
    public static final String IS_DISPLAYED_WHEN_DISABLED =
            UI_PROPERTY_PREFIX + "isDisplayedWhenDisabled";

    private PosActionListConstants() {
        // intentionally blank
    }

}
