/*
 * Names the UIManager keys for text pane defaults, each being "TextPane." plus a suffix.
 * PosTextPaneUI returns UI_PROPERTY_PREFIX from getPropertyPrefix and reads SHAPE,
 * DISABLED_TEXT_COLOR, IS_DISPLAYED_WHEN_DISABLED and both traversal-key entries directly in
 * installDefaults.
 */
package dtv.pos.ui.plaf.component;

public class PosTextPaneConstants {

  /**
   * Returned by PosTextPaneUI.getPropertyPrefix, so Swing's basic text UI builds its own default
   * lookups such as "TextPane.font" from it.
   */
  public static final String UI_PROPERTY_PREFIX = "TextPane";
  private static final String UI_PROPERTY_PREFIX_W_DOT = UI_PROPERTY_PREFIX + ".";

  /**
   * Read in PosTextPaneUI.installDefaults and applied only when the pane has no shape or one that
   * came from defaults.
   */
  public static final String SHAPE = UI_PROPERTY_PREFIX_W_DOT + "shape";

  public static final String BACKGROUND_COLOR = UI_PROPERTY_PREFIX_W_DOT + "background";
  public static final String SELECTED_BACKGROUND_COLOR = UI_PROPERTY_PREFIX_W_DOT
      + "selectionBackground";

  public static final String DISABLED_BACKGROUND_COLOR = UI_PROPERTY_PREFIX_W_DOT
      + "disabledBackground";

  public static final String TEXT_COLOR = UI_PROPERTY_PREFIX_W_DOT + "foreground";
  public static final String SELECTED_TEXT_COLOR = UI_PROPERTY_PREFIX_W_DOT + "selectionForeground";
  public static final String DISABLED_TEXT_COLOR = UI_PROPERTY_PREFIX_W_DOT + "disabledForeground";

  public static final String FONT = UI_PROPERTY_PREFIX_W_DOT + "font";

  public static final String BORDER = UI_PROPERTY_PREFIX_W_DOT + "border";
  public static final String MARGIN = UI_PROPERTY_PREFIX_W_DOT + "margin";

  /**
   * When this key reads false, PosTextPaneUI.paintSafely paints nothing at all for a disabled
   * pane.
   */
  public static final String IS_DISPLAYED_WHEN_DISABLED = UI_PROPERTY_PREFIX_W_DOT
      + "isDisplayedWhenDisabled";

  public static final String FOCUS_INPUT_MAP = UI_PROPERTY_PREFIX_W_DOT + "focusInputMap";

  /**
   * Looked up as a Set of AWTKeyStroke; a missing entry yields null, which makes the pane inherit
   * traversal keys from its parent.
   */
  public static final String FORWARD_TRAVERSAL_KEYS = UI_PROPERTY_PREFIX_W_DOT
      + "forwardTraversalKeys";

  public static final String BACKWARD_TRAVERSAL_KEYS = UI_PROPERTY_PREFIX_W_DOT
      + "backwardTraversalKeys";
}
