/*
 * Lists the keys for combo-box look settings. The public prefix "ComboBox" has no trailing dot. A
 * second, private constant adds the dot, and every key below is built from that one, so FONT is
 * "ComboBox.font".
 */
package dtv.pos.ui.plaf.component;

public class PosComboBoxConstants {

    /**
     * Callers can use this bare form, but new keys must be built from UI_PROPERTY_PREFIX_W_DOT or
     * they lose the separating dot.
     */
    public static final String UI_PROPERTY_PREFIX = "ComboBox";
    private static final String UI_PROPERTY_PREFIX_W_DOT = UI_PROPERTY_PREFIX + ".";

    public static final String FONT = UI_PROPERTY_PREFIX_W_DOT + "font";
    public static final String BORDER = UI_PROPERTY_PREFIX_W_DOT + "border";
    public static final String BUTTON_BACKGROUND_COLOR =
            UI_PROPERTY_PREFIX_W_DOT + "buttonBackground";
    public static final String BACKGROUND_COLOR = UI_PROPERTY_PREFIX_W_DOT + "background";
    public static final String FOCUSED_BACKGROUND_COLOR =
            UI_PROPERTY_PREFIX_W_DOT + "focusedBackground";
    public static final String SELECTED_BACKGROUND_COLOR =
            UI_PROPERTY_PREFIX_W_DOT + "selectionBackground";
    public static final String DISABLED_BACKGROUND_COLOR =
            UI_PROPERTY_PREFIX_W_DOT + "disabledBackground";
    public static final String TEXT_COLOR = UI_PROPERTY_PREFIX_W_DOT + "foreground";
    public static final String FOCUSED_TEXT_COLOR = UI_PROPERTY_PREFIX_W_DOT + "focusedForeground";
    public static final String SELECTED_TEXT_COLOR =
            UI_PROPERTY_PREFIX_W_DOT + "selectionForeground";
    public static final String DISABLED_TEXT_COLOR =
            UI_PROPERTY_PREFIX_W_DOT + "disabledForeground";

}
