package dtv.ui;

import dtv.ui.paint.RotateFilter;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;

import javax.swing.JComponent;

/**
 * Miscellaneous image operations.
 *
 */
public final class ImageUtils {

  /**
   * @deprecated - {@link #createRotatedImage(String, JComponent)}
   */
  @Deprecated
  public static Image createRotatedImage(String argText, double argAngle, JComponent c) {
    return createRotatedImage(argText, c);
  }

  /**
   * Create a rotated image of the given text.
   *
   * @param argText Text to be rendered into image.
   * @param c Component determining graphical rendering properties.
   * @return Image containing the rotated text.
   */
  public static Image createRotatedImage(String argText, JComponent c) {
    // Component.createImage returns null for a component that is not displayable, so callers must
    // handle a null result.
    if (!c.isDisplayable()) {
      return null; // must be able to create an image
    }
    Image image = null;
    // Null text is drawn as an empty string, which gives an image 8 pixels wide.
    String text = (null == argText) ? "" : argText;


    // Create an image of the right size to accommodate the rotated text.
    FontMetrics fm = c.getFontMetrics(c.getFont());
    int width = fm.stringWidth(text);
    int height = fm.getHeight();
    int ascent = fm.getMaxAscent();
    int leading = fm.getLeading();
    // A quarter turn clockwise, in radians. Every caller gets this same angle.
    double angle = 90 * Math.PI / 180;

    // Adds 4 pixels of padding on each side. For example, text 100 pixels wide gives an image 108
    // wide.
    image = c.createImage(width + 8, height);

    // Set up a Graphics context for drawing into the rotated image.
    Graphics gr = image.getGraphics();

    // Paint the background and set the font and the text color.
    gr.setColor(c.getBackground());
    gr.fillRect(0, 0, image.getWidth(null), image.getHeight(null));

    gr.setFont(c.getFont());
    gr.setColor(c.getForeground());
    // The baseline sits at max ascent plus leading, so the tallest glyphs fit inside the image.
    gr.drawString(text, 4, ascent + leading);

    ImageFilter filter = new RotateFilter(angle);
    ImageProducer producer = new FilteredImageSource(image.getSource(), filter);
    image = c.createImage(producer);

    return image;
  }

  /**
   * Create an image of the current component state.
   *
   * @param c Component from which to create an image.
   * @return Image of the component passed in.
   */
  public static Image createScreenShot(final JComponent c) {
    BufferedImage img = null;
    if (c != null) {
      // BufferedImage throws IllegalArgumentException when the width or height is 0, for example
      // before the component has been laid out.
      img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_4BYTE_ABGR);
    }

    if (c != null && img != null) {
      Graphics gx = img.getGraphics();
      c.paint(gx);
    }
    // Returns null for a null component.
    return img;
  }

  /**
   * Prevent instantiation.
   */
  private ImageUtils() {
    super();
  }
}
