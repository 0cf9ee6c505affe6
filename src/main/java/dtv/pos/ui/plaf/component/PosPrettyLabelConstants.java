/*
 * Lists the look-and-feel keys for pretty labels, each formed as "PosPrettyLabel." plus a suffix.
 * PosPrettyLabelUI maps its logical names to these keys, for example "foreground" to TEXT_COLOR
 * and "disabledForeground" to DISABLED_TEXT_COLOR.
 */
package dtv.pos.ui.plaf.component;

public class PosPrettyLabelConstants {
    // Ui Property Prefix
    private static final String UI_PROPERTY_PREFIX = "PosPrettyLabel.";

    // UI Properties
    public static final String SHAPE = UI_PROPERTY_PREFIX + "shape";
    public static final String PAINT = UI_PROPERTY_PREFIX + "paint";
    public static final String BACKGROUND_COLOR = UI_PROPERTY_PREFIX + "background";
    public static final String HIGHLIGHT_COLOR = UI_PROPERTY_PREFIX + "highlight";
    /**
     * Applied to a disabled label only when it resolves to a non-null color.
     */
    public static final String DISABLED_BACKGROUND_COLOR = UI_PROPERTY_PREFIX + "disabledBackground";
    public static final String DISABLED_HIGHLIGHT_COLOR = UI_PROPERTY_PREFIX + "disabledHighlight";
    public static final String TEXT_COLOR = UI_PROPERTY_PREFIX + "text";
    public static final String DISABLED_TEXT_COLOR = UI_PROPERTY_PREFIX + "disabledText";
    public static final String FONT = UI_PROPERTY_PREFIX + "font";
    public static final String BORDER = UI_PROPERTY_PREFIX + "border";
    /**
     * Installed as the border of value labels in place of BORDER.
     */
    public static final String VALUE_BORDER = UI_PROPERTY_PREFIX + "valueBorder";
    /**
     * When this reads false, a disabled label paints nothing at all.
     */
    public static final String IS_DISPLAYED_WHEN_DISABLED = UI_PROPERTY_PREFIX
        + "isDisplayedWhenDisabled";
}
