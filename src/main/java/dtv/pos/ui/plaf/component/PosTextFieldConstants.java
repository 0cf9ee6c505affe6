/*
 * Names the UIManager keys for text field defaults; each key is the prefix "TextField" joined by a
 * dot to a suffix, so BACKGROUND_COLOR is "TextField.background". It also holds one
 * property-change name and a default password echo character, neither of which is a UIManager key.
 */
package dtv.pos.ui.plaf.component;

public class PosTextFieldConstants {

  /**
   * A property-change name, not a UIManager key, so it carries no "TextField." prefix.
   */
  public static final String IS_MASKED_CHANGED_PROPERTY = "isMaskedChanged";

  /**
   * Bare prefix without the dot, public so callers can build or return the prefix itself; the keys
   * below all use the dotted private form.
   */
  public static final String UI_PROPERTY_PREFIX = "TextField";
  private static final String UI_PROPERTY_PREFIX_W_DOT = UI_PROPERTY_PREFIX + ".";
  /**
   * A character value, not a key; the matching UIManager key is PASSWORD_ECHO_CHARACTER below.
   */
  public static final char DEFAULT_PASSWORD_ECHO_CHAR = '@';

  public static final String SHAPE = UI_PROPERTY_PREFIX_W_DOT + "shape";

  public static final String BACKGROUND_COLOR = UI_PROPERTY_PREFIX_W_DOT + "background";
  /**
   * Focused, selected and disabled variants each get their own key, so a theme can set each
   * background state apart from the plain "TextField.background".
   */
  public static final String FOCUSED_BACKGROUND_COLOR = UI_PROPERTY_PREFIX_W_DOT
      + "focusedBackground";
  public static final String SELECTED_BACKGROUND_COLOR = UI_PROPERTY_PREFIX_W_DOT
      + "selectionBackground";

  public static final String DISABLED_BACKGROUND_COLOR = UI_PROPERTY_PREFIX_W_DOT
      + "disabledBackground";

  public static final String TEXT_COLOR = UI_PROPERTY_PREFIX_W_DOT + "foreground";
  public static final String FOCUSED_TEXT_COLOR = UI_PROPERTY_PREFIX_W_DOT + "focusedForeground";
  public static final String SELECTED_TEXT_COLOR = UI_PROPERTY_PREFIX_W_DOT + "selectionForeground";
  public static final String DISABLED_TEXT_COLOR = UI_PROPERTY_PREFIX_W_DOT + "disabledForeground";

  public static final String CARET_COLOR = UI_PROPERTY_PREFIX_W_DOT + "caretForeground";

  public static final String FONT = UI_PROPERTY_PREFIX_W_DOT + "font";

  public static final String BORDER = UI_PROPERTY_PREFIX_W_DOT + "border";
  public static final String MARGIN = UI_PROPERTY_PREFIX_W_DOT + "margin";

  public static final String CARET_BLINK_RATE = UI_PROPERTY_PREFIX_W_DOT + "caretBlinkRate";

  /**
   * Key under which an echo character for masked text can be looked up; DEFAULT_PASSWORD_ECHO_CHAR
   * is a separate fixed value.
   */
  public static final String PASSWORD_ECHO_CHARACTER = UI_PROPERTY_PREFIX_W_DOT
      + "passwordEchoCharacter";

  public static final String IS_DISPLAYED_WHEN_DISABLED = UI_PROPERTY_PREFIX_W_DOT
      + "isDisplayedWhenDisabled";

  /**
   * Key for the input map used while the field has focus.
   */
  public static final String FOCUS_INPUT_MAP = UI_PROPERTY_PREFIX_W_DOT + "focusInputMap";

  /**
   * Forward and backward traversal keys are looked up under separate keys, so each direction can
   * be redefined on its own.
   */
  public static final String FORWARD_TRAVERSAL_KEYS = UI_PROPERTY_PREFIX_W_DOT
      + "forwardTraversalKeys";

  public static final String BACKWARD_TRAVERSAL_KEYS = UI_PROPERTY_PREFIX_W_DOT
      + "backwardTraversalKeys";
}
