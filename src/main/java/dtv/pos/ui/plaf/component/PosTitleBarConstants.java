/*
 * Names the property-change events and UIManager keys for the title bar, which shows a title plus
 * two further texts. Each UIManager key is "PosTitleBar." plus a suffix, and each of the three
 * texts has its own color, font and position key.
 */
package dtv.pos.ui.plaf.component;

public class PosTitleBarConstants {
  /**
   * Property-change names, not UIManager keys, so no prefix is applied.
   */
  public static final String TITLE_CHANGED_PROPERTY = "textChanged";
  public static final String TEXT1_CHANGED_PROPERTY = "text1Changed";
  public static final String TEXT2_CHANGED_PROPERTY = "text2Changed";

  /**
   * Unlike the text field and text pane constants, this prefix already ends in a dot and is
   * private.
   */
  private static final String UI_PROPERTY_PREFIX = "PosTitleBar.";

  /**
   * Shape, paint, background and highlight keys describe the bar itself rather than any one text.
   */
  public static final String SHAPE = UI_PROPERTY_PREFIX + "shape";
  public static final String PAINT = UI_PROPERTY_PREFIX + "paint";
  public static final String BACKGROUND_COLOR = UI_PROPERTY_PREFIX + "background";
  public static final String HIGHLIGHT_COLOR = UI_PROPERTY_PREFIX + "highlight";

  public static final String TITLE_COLOR = UI_PROPERTY_PREFIX + "title";
  public static final String TEXT1_COLOR = UI_PROPERTY_PREFIX + "text1";
  public static final String TEXT2_COLOR = UI_PROPERTY_PREFIX + "text2";

  public static final String TITLE_FONT = UI_PROPERTY_PREFIX + "titleFont";
  public static final String TEXT1_FONT = UI_PROPERTY_PREFIX + "text1Font";
  public static final String TEXT2_FONT = UI_PROPERTY_PREFIX + "text2Font";

  public static final String BORDER = UI_PROPERTY_PREFIX + "border";

  /**
   * One position key per text, so title, text1 and text2 can each be placed separately.
   */
  public static final String TITLE_POSITION = UI_PROPERTY_PREFIX + "titlePosition";
  public static final String TEXT1_POSITION = UI_PROPERTY_PREFIX + "text1Position";
  public static final String TEXT2_POSITION = UI_PROPERTY_PREFIX + "text2Position";

}
