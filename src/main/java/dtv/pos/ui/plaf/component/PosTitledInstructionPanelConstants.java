/*
 * Names the property-change events and UIManager keys for the titled instruction panel, which
 * shows a primary instruction and a secondary one. Every UIManager key is
 * "PosTitledInstructionPanel." plus a suffix. The primary instruction has keys for shape, paint,
 * background, text colors, font, border, alignment, position and size, while the secondary one has
 * its own text color, disabled color, font, position and size keys. One numeric constant sits
 * alongside the keys.
 */
package dtv.pos.ui.plaf.component;

/**
 * <p>Title: dtv.pos.ui.plaf.component.PosTitledInstructionPanelConstants</p>
 * 
 */
public class PosTitledInstructionPanelConstants {

  /**
   * Private and ending in a dot, so every key below is complete as declared.
   */
  private static final String UI_PROPERTY_PREFIX = "PosTitledInstructionPanel.";

  /**
   * Property-change names, not UIManager keys, so they carry no prefix.
   */
  public static final String INSTRUCTION_CHANGED_PROPERTY = "instructionChanged";
  public static final String SECONDARY_INSTRUCTION_CHANGED_PROPERTY = "secondaryInstructionChanged";
  public static final String TITLE_FONT_PROPERTY = "titleFontChanged";

  public static final String INSTRUCTION_SHAPE = UI_PROPERTY_PREFIX + "instructionShape";
  public static final String INSTRUCTION_PAINT = UI_PROPERTY_PREFIX + "instructionPaint";
  public static final String
      INSTRUCTION_BACKGROUND_COLOR =
      UI_PROPERTY_PREFIX + "instructionBackground";
  public static final String INSTRUCTION_TEXT_COLOR = UI_PROPERTY_PREFIX + "instructionText";
  public static final String
      SECONDARY_INSTRUCTION_TEXT_COLOR =
      UI_PROPERTY_PREFIX + "secondaryInstructionText";
  /**
   * The disabled color for the primary instruction; the secondary one uses
   * SECONDARY_INSTRUCTION_DISABLED_TEXT_COLOR, whose suffix ends in "Color" instead of "Text".
   */
  public static final String
      DISABLED_INSTRUCTION_TEXT_COLOR =
      UI_PROPERTY_PREFIX + "disabledInstructionText";
  public static final String INSTRUCTION_FONT = UI_PROPERTY_PREFIX + "instructionFont";
  public static final String
      SECONDARY_INSTRUCTION_FONT =
      UI_PROPERTY_PREFIX + "secondaryInstructionFont";
  public static final String INSTRUCTION_BORDER = UI_PROPERTY_PREFIX + "instructionBorder";
  /**
   * Horizontal and vertical alignment are separate keys, and only the primary instruction has
   * them.
   */
  public static final String
      INSTRUCTION_HORIZONTAL_ALIGNMENT =
      UI_PROPERTY_PREFIX + "instructionHorizontalAlignment";
  public static final String
      INSTRUCTION_VERTICAL_ALIGNMENT =
      UI_PROPERTY_PREFIX + "instructionVerticalAlignment";

  public static final String
      INSTRUCTION_POSITION =
      UI_PROPERTY_PREFIX + "instructionPosition";

  public static final String
      SECONDARY_INSTRUCTION_POSITION =
      UI_PROPERTY_PREFIX + "secondaryInstructionPosition";

  public static final String
      SECONDARY_INSTRUCTION_DISABLED_TEXT_COLOR =
      UI_PROPERTY_PREFIX + "secondaryInstructionDisabledColor";

  /**
   * Maximum, minimum and preferred sizes are separate keys for each instruction, so the two can be
   * sized independently.
   */
  public static final String
      SECONDARY_INSTRUCTION_MAXIMUM_SIZE =
      UI_PROPERTY_PREFIX + "secondaryInstructionMaximumSize";
  public static final String
      SECONDARY_INSTRUCTION_MINIMUM_SIZE =
      UI_PROPERTY_PREFIX + "secondaryInstructionMinimumSize";
  public static final String
      SECONDARY_INSTRUCTION_PREFERRED_SIZE =
      UI_PROPERTY_PREFIX + "secondaryInstructionPreferredSize";

  public static final String
      INSTRUCTION_MAXIMUM_SIZE =
      UI_PROPERTY_PREFIX + "instructionMaximumSize";
  public static final String
      INSTRUCTION_MINIMUM_SIZE =
      UI_PROPERTY_PREFIX + "instructionMinimumSize";
  public static final String
      INSTRUCTION_PREFERRED_SIZE =
      UI_PROPERTY_PREFIX + "instructionPreferredSize";

  /**
   * Key for whether the panel is shown while disabled.
   */
  public static final String
      IS_DISPLAYED_WHEN_DISABLED =
      UI_PROPERTY_PREFIX + "isDisplayedWhenDisabled";

  /**
   * A plain double, not a UIManager key, so it cannot be changed through defaults; changing it
   * means changing this code.
   */
  public static final double instructionYToContainerHeight_ = 0.5064935064935064;
}
