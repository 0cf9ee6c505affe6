/*
 * Declares a typed lookup service for UI resources keyed by strings, on top of the resettable
 * configuration contract it extends. Callers pass a key and get back a colour, font, image,
 * geometry value, number, flag or string. Most lookups come in pairs, where one form takes only
 * the key and the other adds either a fallback value or a boolean flag. The interface also
 * publishes fixed key names, all beginning with an underscore, for fonts, rendering switches and
 * text alignment.
 */
package dtv.ui;

import dtv.util.config.reload.IResettableConfigMgr;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.ImageIcon;

public interface IUIResourceManager extends IResettableConfigMgr {

  /**
   * Keys for the anti-aliasing and filtered-scaling switches, both named with a _bool prefix.
   */
  public static final String BOOL_ANTI_ALIAS = "_boolAntiAlias";
  public static final String BOOL_FILTERED_SCALING = "_boolFilteredScaling";
  /**
   * Font keys are spelled _font plus a role plus a size; banner has one key, keyboard stops at
   * Large, and only label adds XSmall and a plain XLarge variant.
   */
  public static final String FONT_BANNER = "_fontBanner";
  public static final String FONT_VK_SMALL = "_fontKeyboardSmall";
  public static final String FONT_VK_MEDIUM = "_fontKeyboardMedium";
  public static final String FONT_VK_LARGE = "_fontKeyboardLarge";
  public static final String FONT_LABEL_SMALL = "_fontLabelSmall";
  public static final String FONT_LABEL_XSMALL = "_fontLabelXSmall";
  public static final String FONT_LABEL_MEDIUM = "_fontLabelMedium";
  public static final String FONT_LABEL_LARGE = "_fontLabelLarge";
  public static final String FONT_LABEL_XLARGE = "_fontLabelXLarge";
  public static final String FONT_LABEL_PLAIN_XLARGE = "_fontLabelPlainXLarge";
  public static final String FONT_INSTRUCTION_SMALL = "_fontInstructionSmall";
  public static final String FONT_INSTRUCTION_MEDIUM = "_fontInstructionMedium";
  public static final String FONT_INSTRUCTION_LARGE = "_fontInstructionLarge";
  public static final String FONT_INSTRUCTION_XLARGE = "_fontInstructionXLarge";
  public static final String FONT_ENTRY_SMALL = "_fontEntrySmall";
  public static final String FONT_ENTRY_MEDIUM = "_fontEntryMedium";
  public static final String FONT_ENTRY_LARGE = "_fontEntryLarge";
  public static final String FONT_ENTRY_XLARGE = "_fontEntryXLarge";
  public static final String FONT_TITLE_SMALL = "_fontTitleSmall";
  public static final String FONT_TITLE_MEDIUM = "_fontTitleMedium";
  public static final String FONT_TITLE_LARGE = "_fontTitleLarge";
  public static final String FONT_TITLE_XLARGE = "_fontTitleXLarge";
  public static final String FONT_CONTROL_SMALL = "_fontControlSmall";
  public static final String FONT_CONTROL_MEDIUM = "_fontControlMedium";
  public static final String FONT_CONTROL_LARGE = "_fontControlLarge";
  public static final String FONT_CONTROL_XLARGE = "_fontControlXLarge";
  public static final String FONT_LIST_SMALL = "_fontListSmall";
  public static final String FONT_LIST_MEDIUM = "_fontListMedium";
  public static final String FONT_LIST_LARGE = "_fontListLarge";
  public static final String FONT_LIST_XLARGE = "_fontListXLarge";
  public static final String FONT_TABLE_SMALL = "_fontTableSmall";
  public static final String FONT_TABLE_MEDIUM = "_fontTableMedium";
  public static final String FONT_TABLE_LARGE = "_fontTableLarge";
  public static final String FONT_TABLE_XLARGE = "_fontTableXLarge";

  /**
   * Keys naming the horizontal and vertical text alignment settings.
   */
  public static final String HORIZONTAL_TEXT_ALIGN = "_horizontalTextAlignment";
  public static final String VERTICAL_TEXT_ALIGN = "_verticalTextAlignment";

  public boolean getBoolean(String argKey);

  public boolean getBoolean(String argKey, boolean argDefaultValue);

  public Color getColor(String argKey);

  public Color getColor(String argKey, Color argDefaultValue);

  public Dimension getDimension(String argKey);

  /**
   * The Dimension, Insets and Point overloads take a boolean argGetDefault flag, whereas the
   * boolean, Color and int overloads take a fallback value.
   */
  public Dimension getDimension(String argKey, boolean argGetDefault);

  public Font getFont(String argKey);

  /**
   * This Font overload takes an integer size alongside the key rather than a fallback.
   */
  public Font getFont(String argKey, int argFontSize);

  public Image getImage(String argKey);

  /**
   * One image key can be fetched as raw bytes, an AWT Image or a Swing ImageIcon.
   */
  public byte[] getImageBytes(String argKey);

  public ImageIcon getImageIcon(String argKey);

  public Insets getInsets(String argKey);

  public Insets getInsets(String argKey, boolean argGetDefault);

  public int getInt(String argKey);

  public int getInt(String argKey, int argDefaultValue);

  public Point getPoint(String argKey);

  public Point getPoint(String argKey, boolean argGetDefault);

  /**
   * A colour lookup separate from getColor, with its own fallback-colour overload.
   */
  public Color getRGBColor(String argKey);

  public Color getRGBColor(String argKey, Color argDefaultColor);

  /**
   * The string lookup has only a key-only form.
   */
  public String getString(String argKey);
}
