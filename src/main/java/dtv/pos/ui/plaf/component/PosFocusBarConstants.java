/*
 * Names the focus bar's keys. Seven are change-event property names used as they stand. The rest
 * are style keys for shape, paint, border, colors, fonts, alignments and entry positions, and each
 * of those begins with "PosFocusBar.", so FIELD_FONT is "PosFocusBar.fieldFont".
 */
package dtv.pos.ui.plaf.component;

public class PosFocusBarConstants {

    /**
     * The event names contain no dot, so none can equal a style key, since every style key carries
     * the dot-ended prefix.
     */
    public static final String FIELD_ICON_CHANGED_PROPERTY = "fieldIconChanged";
    public static final String FIELD_TOUCH_ICON_CHANGED_PROPERTY = "fieldTouchIconChanged";
    public static final String FIELD_ICON_TOUCH_ACTION_CHANGED_PROPERTY = "fieldIconTouchActionChanged";
    public static final String DISABLED_FIELD_ICON_CHANGED_PROPERTY = "disabledFieldIconChanged";
    public static final String FIELD_DESCRIPTION_CHANGED_PROPERTY = "fieldDescriptionChanged";
    public static final String INSTRUCTION_CHANGED_PROPERTY = "instructionChanged";
    public static final String TEXT_FIELD_CHANGED_PROPERTY = "textFieldChanged";

    /**
     * Private, so callers see only the full keys. Changing it renames every style key below.
     */
    private static final String UI_PROPERTY_PREFIX = "PosFocusBar.";

    public static final String SHAPE = UI_PROPERTY_PREFIX + "shape";
    public static final String PAINT = UI_PROPERTY_PREFIX + "paint";
    public static final String BORDER = UI_PROPERTY_PREFIX + "border";
    /**
     * Most colors come in enabled and disabled pairs, such as background with disabled background
     * and highlight with disabled highlight. The code that reads them picks one key of each pair
     * depending on state.
     */
    public static final String BACKGROUND_COLOR = UI_PROPERTY_PREFIX + "background";
    public static final String HIGHLIGHT_COLOR = UI_PROPERTY_PREFIX + "highlight";
    public static final String DISABLED_BACKGROUND_COLOR =
            UI_PROPERTY_PREFIX + "disabledBackground";
    public static final String DISABLED_HIGHLIGHT_COLOR = UI_PROPERTY_PREFIX + "disabledHighlight";
    public static final String FIELD_DESCRIPTION_TEXT_COLOR =
            UI_PROPERTY_PREFIX + "fieldDescriptionText";
    public static final String INSTRUCTION_TEXT_COLOR = UI_PROPERTY_PREFIX + "instructionText";
    public static final String DISABLED_FIELD_DESCRIPTION_TEXT_COLOR =
            UI_PROPERTY_PREFIX + "disabledFieldDescriptionText";
    public static final String DISABLED_INSTRUCTION_TEXT_COLOR =
            UI_PROPERTY_PREFIX + "disabledInstructionText";
    /**
     * Has no enabled counterpart, and its key keeps the Color suffix:
     * "PosFocusBar.disabledFieldBackgroundColor".
     */
    public static final String DISABLED_FIELD_BACKGROUND_COLOR =
            UI_PROPERTY_PREFIX + "disabledFieldBackgroundColor";
    public static final String FIELD_FONT = UI_PROPERTY_PREFIX + "fieldFont";
    public static final String FIELD_DESCRIPTION_FONT = UI_PROPERTY_PREFIX + "fieldDescriptionFont";
    public static final String INSTRUCTION_FONT = UI_PROPERTY_PREFIX + "instructionFont";
    /**
     * Alignment keys come in horizontal and vertical pairs for three parts: field description,
     * instruction and field icon.
     */
    public static final String FIELD_DESCRIPTION_HORIZONTAL_ALIGNMENT =
            UI_PROPERTY_PREFIX + "fieldDescriptionHorizontalAlignment";
    public static final String FIELD_DESCRIPTION_VERTICAL_ALIGNMENT =
            UI_PROPERTY_PREFIX + "fieldDescriptionVerticalAlignment";
    public static final String INSTRUCTION_HORIZONTAL_ALIGNMENT =
            UI_PROPERTY_PREFIX + "instructionHorizontalAlignment";
    public static final String INSTRUCTION_VERTICAL_ALIGNMENT =
            UI_PROPERTY_PREFIX + "instructionVerticalAlignment";
    public static final String FIELD_ICON_HORIZONTAL_ALIGNMENT =
            UI_PROPERTY_PREFIX + "fieldIconHorizontalAlignment";
    public static final String FIELD_ICON_VERTICAL_ALIGNMENT =
            UI_PROPERTY_PREFIX + "fieldIconVerticalAlignment";
    /**
     * Position keys, one for the entry area and one for the entry field inside it.
     */
    public static final String ENTRY_AREA_POSITION = UI_PROPERTY_PREFIX + "entryAreaPosition";
    public static final String ENTRY_FIELD_POSITION = UI_PROPERTY_PREFIX + "entryFieldPosition";
    /**
     * Key for a setting on whether the focus bar stays shown while disabled.
     */
    public static final String IS_DISPLAYED_WHEN_DISABLED =
            UI_PROPERTY_PREFIX + "isDisplayedWhenDisabled";

}
