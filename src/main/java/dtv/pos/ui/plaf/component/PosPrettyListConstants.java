/*
 * Holds the string keys a PosPrettyList UI uses: resource keys for shape, colors, font, borders,
 * the disabled-display flag, input and action maps and traversal keys, all prefixed with
 * "PosPrettyList.", plus plain action names for clipboard, row selection and focus, scrolling and
 * selection commands. There is no logic; every value is a compile-time string.
 */
package dtv.pos.ui.plaf.component;

public class PosPrettyListConstants {

  /**
   * Prefix joined to each resource key below, so SHAPE becomes "PosPrettyList.shape"; changing it
   * renames every prefixed key at once, and any resources keyed by the old names stop matching.
   */
  private static final String UI_PROPERTY_PREFIX = "PosPrettyList.";
  public static final String SHAPE = UI_PROPERTY_PREFIX + "shape";
  public static final String BACKGROUND_COLOR = UI_PROPERTY_PREFIX + "background";
  public static final String SELECTED_BACKGROUND_COLOR = UI_PROPERTY_PREFIX + "selectionBackground";
  public static final String SELECTED_BACKGROUND2_COLOR =
      UI_PROPERTY_PREFIX + "selectionBackground2";
  public static final String DISABLED_BACKGROUND_COLOR = UI_PROPERTY_PREFIX + "disabledBackground";
  public static final String TEXT_COLOR = UI_PROPERTY_PREFIX + "foreground";
  public static final String SELECTED_TEXT_COLOR = UI_PROPERTY_PREFIX + "selectionForeground";
  public static final String DISABLED_TEXT_COLOR = UI_PROPERTY_PREFIX + "disabledForeground";
  public static final String FONT = UI_PROPERTY_PREFIX + "font";
  public static final String BORDER = UI_PROPERTY_PREFIX + "border";
  public static final String NO_FOCUS_CELL_BORDER = UI_PROPERTY_PREFIX + "noFocusCellBorder";
  public static final String HEADER_CELL_BORDER = UI_PROPERTY_PREFIX + "headerCellBorder";
  public static final String FOCUS_CELL_HIGHLIGHT_BORDER =
      UI_PROPERTY_PREFIX + "focusCellHighlightBorder";
  public static final String IS_DISPLAYED_WHEN_DISABLED =
      UI_PROPERTY_PREFIX + "isDisplayedWhenDisabled";
  /**
   * The RightToLeft variant follows the Swing convention of a separate focus input map for
   * right-to-left component orientation.
   */
  public static final String FOCUS_INPUT_MAP = UI_PROPERTY_PREFIX + "focusInputMap";
  public static final String FOCUS_INPUT_MAP_RTL =
      UI_PROPERTY_PREFIX + "focusInputMap.RightToLeft";
  public static final String ACTION_MAP = UI_PROPERTY_PREFIX + "actionMap";
  public static final String FORWARD_TRAVERSAL_KEYS =
      UI_PROPERTY_PREFIX + "forwardTraversalKeys";
  public static final String BACKWARD_TRAVERSAL_KEYS =
      UI_PROPERTY_PREFIX + "backwardTraversalKeys";
  /**
   * Action names carry no prefix, unlike the resource keys above; each row and scroll action has a
   * counterpart named by appending "Extend".
   */
  public static final String COPY_ACTION = "copy";
  public static final String CUT_ACTION = "cut";
  public static final String PASTE_ACTION = "paste";
  public static final String SELECT_OR_FOCUS_PREVIOUS_ROW_ACTION = "selectOrFocusPreviousRow";
  public static final String SELECT_OR_FOCUS_PREVIOUS_ROW_EXTEND_ACTION =
      "selectOrFocusPreviousRowExtend";
  public static final String SELECT_OR_FOCUS_NEXT_ROW_ACTION = "selectOrFocusNextRow";
  public static final String SELECT_OR_FOCUS_NEXT_ROW_EXTEND_ACTION = "selectOrFocusNextRowExtend";
  public static final String SELECT_OR_FOCUS_FIRST_ROW_ACTION = "selectOrFocusFirstRow";
  public static final String SELECT_OR_FOCUS_FIRST_ROW_EXTEND_ACTION =
      "selectOrFocusFirstRowExtend";
  public static final String SELECT_OR_FOCUS_LAST_ROW_ACTION = "selectOrFocusLastRow";
  public static final String SELECT_OR_FOCUS_LAST_ROW_EXTEND_ACTION = "selectOrFocusLastRowExtend";
  public static final String SCROLL_UP_ACTION = "scrollUp";
  public static final String SCROLL_UP_EXTEND_ACTION = "scrollUpExtend";
  public static final String SCROLL_DOWN_ACTION = "scrollDown";
  public static final String SCROLL_DOWN_EXTEND_ACTION = "scrollDownExtend";
  public static final String SELECT_ALL_ACTION = "selectAll";
  public static final String CLEAR_SELECTION_ACTION = "clearSelection";
  public static final String TOGGLE_SELECTION_ON_ALL_FOCUSED_ACTION =
      "toggleSelectionOnAllFocused";

}
