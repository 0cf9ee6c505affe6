/*
 * String keys for button properties, kept as public constants so every caller uses one shared
 * spelling for each key; the private constructor keeps the class from being instantiated, so it
 * serves only as a holder of these names.
 */
package dtv.ui.model;

public class DtvButtonProperties {
  public static final String BACKGROUND_PRESSED = "backgroundPressed";

  public static final String BACKGROUND_ROLLOVER = "backgroundRollover";

  public static final String FOREGROUND_PRESSED = "foregroundPressed";

  public static final String FOREGROUND_ROLLOVER = "foregroundRollover";

  public static final String HORIZONTAL_ALIGNMENT = "horizontalAlignment";

  public static final String HORIZONTAL_TEXT_POSITION = "horizontalTextPosition";

  public static final String VERTICAL_ALIGNMENT = "verticalAlignment";

  public static final String VERTICAL_TEXT_POSITION = "verticalTextPosition";

  public static final String ICON_TEXT_GAP = "iconTextGap";

  public static final String IMAGE = "image";

  public static final String MARGIN = "margin";

  /**
   * The key is matched as an exact string, so any code reading or writing this property must use
   * this same spelling; refer to the constant rather than retyping the literal.
   */
  public static final String MULTI_CLICK_THRESHHOLD = "multiClickThreshhold";

  public static final String KEY_STROKE_FOREGROUND = "keyStrokeForeground";

  public static final String KEY_STROKE_DISABLED_FOREGROUND = "keyStrokeDisabledForeground";

  public static final String KEY_STROKE_POSITION = "keyStrokePosition";

  public static final String TEXT_AREA_SIZE = "textAreaSize";

  public static final String ICON_GAP = "iconGap";

  public static final String TEXT_AREA_LOCATION = "textAreaLocation";

  /**
   * Decoration keys come in renderer and position pairs, one pair per numbered decoration.
   */
  public static final String DECORATION_1_RENDERER = "decoration1Renderer";

  public static final String DECORATION_1_POSITION = "decoration1Position";

  public static final String DECORATION_2_RENDERER = "decoration2Renderer";

  public static final String DECORATION_2_POSITION = "decoration2Position";

  public static final String TEXT_SHIFT_OFFSET = "textShiftOffset";

  private DtvButtonProperties() {
    // intentionally blank
  }
}
