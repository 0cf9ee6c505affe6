package dtv.ui.renderer;

import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Helpers for rendering text in a given font.
 */
public final class FontRendererUtil {

  /** Appended to text that was cut. */
  public static final String ELLIPSIS = "...";

  private FontRendererUtil() {}

  /**
   * Cuts text to fit a width in the current font of a graphics context: text that fits is returned
   * as it is, longer text is cut and ends in "...".
   *
   * @param argText the text
   * @param argWidth the available width in pixels
   * @param argGraphics the graphics context whose font measures the text
   * @return the text that fits; "..." alone if not even one character fits with it
   */
  public static String cutText(String argText, int argWidth, Graphics argGraphics) {
    if (argText == null) {
      return null;
    }
    FontMetrics fm = argGraphics.getFontMetrics();
    if (fm.stringWidth(argText) <= argWidth) {
      return argText;
    }
    int available = argWidth - fm.stringWidth(ELLIPSIS);
    int end = argText.length();
    while (end > 0 && fm.stringWidth(argText.substring(0, end)) > available) {
      end--;
    }
    return argText.substring(0, end) + ELLIPSIS;
  }
}
