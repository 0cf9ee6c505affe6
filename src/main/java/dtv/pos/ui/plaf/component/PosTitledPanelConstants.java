package dtv.pos.ui.plaf.component;

/**
 * Holds the default UI property keys used by the PosTitledPanel. It does not hold the in-code default values, which are
 * defined by the look-and-feel.
 */
public class PosTitledPanelConstants {

  /**
   * Property change name for a title change.
   */
  public static final String TITLE_CHANGED_PROPERTY = "titleChanged";

  /**
   * Property change name for an icon change.
   */
  public static final String ICON_CHANGED_PROPERTY = "iconChanged";

  /**
   * Property change name for a content change.
   */
  public static final String CONTENT_CHANGED_PROPERTY = "contentChanged";

  /**
   * The prefix to the ui ID default properties.
   */
  private static final String UI_PROPERTY_PREFIX = "PosTitledPanel.";

  /** {@code UI} property key for the {@link javax.swing.border.Border} of the {@link PosTitledPanel}. */
  public static final String BORDER = "PosTitledPanel.border";

  /** {@code UI} property key for {@link Color} defining the {@link PosTitledPanel} background color. */
  public static final String BACKGROUND_COLOR = "PosTitledPanel.background";

  /** {@code UI} property key for {@link String} defining edge shape of the {@link PosTitledPanel}. */
  public static final String SHAPE = "PosTitledPanel.shape";

  /** {@code UI} property key for {@link String} defining 'paint' style of the {@link PosTitledPanel}. */
  public static final String PAINT = "PosTitledPanel.paint";

  /** {@code UI} property key for {@link Color} defining the {@link PosTitledPanel}'s highlight color. */
  public static final String HIGHLIGHT_COLOR = "PosTitledPanel.highlight";

  /** {@code UI} property key for {@link Color} defining the {@link PosTitledPanel}'s disabled background color. */
  public static final String DISABLED_BACKGROUND_COLOR = "PosTitledPanel.disabledBackground";

  /** {@code UI} property key for {@link Color} defining the {@link PosTitledPanel}'s disabled highlight color. */
  public static final String DISABLED_HIGHLIGHT_COLOR = "PosTitledPanel.disabledHighlight";

  /** {@code UI} property key for {@link Color} defining the {@link PosTitledPanel}'s enabled title color . */
  public static final String TITLE_COLOR = "PosTitledPanel.title";

  /** {@code UI} property key for {@link Color} defining the {@link PosTitledPanel}'s disabled title color. */
  public static final String DISABLED_TITLE_COLOR = "PosTitledPanel.disabledTitle";

  /** {@code UI} property key for {@link Font} defining the {@link PosTitledPanel}'s title font. */
  public static final String TITLE_FONT = "PosTitledPanel.titleFont";

  /** {@code UI} property key for {@link PosTitledPanel}'s {@link BorderLayout} constraint that specifies the component header. */
  public static final String TITLE_HEADER_POSITION = "PosTitledPanel.titleHeaderPosition";

  /** {@code UI} property key for title position within the header. */
  public static final String TITLE_POSITION = "PosTitledPanel.titlePosition";

  /** {@code UI} property key for enabling or disabling the display of the {@link PosTitledPanel} when disabled. */
  public static final String ICON_POSITION = "PosTitledPanel.iconPosition";

  /** {@code UI} property key for enabling or disabling the display of the {@link PosTitledPanel} when disabled. */
  public static final String IS_DISPLAYED_WHEN_DISABLED = "PosTitledPanel.isDisplayedWhenDisabled";

}
