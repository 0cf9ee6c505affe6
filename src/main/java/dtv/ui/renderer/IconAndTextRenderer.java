/*
 * Splits the area into an upper band of 21/32 of its height and a lower part. The band holds the
 * image from the renderer data, scaled down to fit inside the margins and centered. The lower part
 * is handed to the superclass for wrapped text, and when the data has no image the whole area goes
 * to the text. Antialiasing is read per instance from the resource manager in an initializer and
 * applied before any drawing.
 */
package dtv.ui.renderer;

import dtv.ui.IUIResourceManager;
import dtv.ui.RendererData;
import dtv.ui.UIResourceManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.RenderingHints;

/**
 * Paints an image, if available, in the upper part of the area and wrapping text below it.
 */
public class IconAndTextRenderer
  extends WrappingTextRendererWithoutCaching {

  private static final Insets ZERO_INSETS = new Insets(0, 0, 0, 0);

  private static final double IMAGE_CONTAINER_HEIGHT = 21d / 32d;

  private final boolean _useAntialiasing;
  {
    // Runs before the constructor body, with true passed as the default for the key.
    IUIResourceManager uiResourceMgr = UIResourceManager.getInstance();
    _useAntialiasing = uiResourceMgr.getBoolean("_boolAntiAlias", true);
  }

  /**
   * Construct
   * 
   * @param argColor
   *          the component color
   * @param argFont
   *          the component font
   */
  public IconAndTextRenderer(Color argColor, Font argFont) {

    super(argColor, argFont);

  } // end constructor

  /*
   * (non-Javadoc)
   * 
   * @see dtv.ui.IRenderer#paint(java.awt.Graphics, java.awt.Component, dtv.ui.RendererData, int, int, int, int,
   * java.awt.Dimension)
   */
  @Override
  public void paint(Graphics argG, Component argC, RendererData argData, int argX, int argY, int argW, int argH,
    Dimension argCanvasSize) {

    if (argG instanceof Graphics2D) {
      Graphics2D g2D = (Graphics2D) argG;
      Object aliasHint = _useAntialiasing ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF;
      g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aliasHint);
    }

    int y = argY;
    Insets margins = argData.getMargin() != null ? argData.getMargin() : ZERO_INSETS;

    Image image = argData.getImage();
    int imgW = 0;
    int imgWOriginal = 0;
    int imgH = 0;
    int imgHOriginal = 0;
    int imgY = 0;
    int imgX = 0;
    if (image != null) {

      // Example: argH=64 gives an image band of 42 pixels, so the text starts 42 below argY and
      // gets the remaining 22.
      y += (int) (IMAGE_CONTAINER_HEIGHT * argH);
      // Margins only limit the image size; the centering below uses the full width and the full
      // band height.
      int w = argW - margins.left - margins.right;
      int h = y - argY - margins.top - margins.bottom;

      double ratio = 0;

      // Constraint: image limited to width
      imgW = imgWOriginal = image.getWidth(null);
      imgH = imgHOriginal = image.getHeight(null);
      // Width is clamped first, then height, each keeping the aspect ratio: a 200x50 image in a
      // 100x40 space becomes 100x25, while a 50x80 one becomes 25x40.
      if (imgW > w) {
        imgW = w;
        ratio = imgW / (double) imgWOriginal;
        imgH = (int) (ratio * imgHOriginal);
      }

      // Constraint: image limited to height
      if (imgH > h) {
        imgH = h;
        ratio = imgH / (double) imgHOriginal;
        imgW = (int) (ratio * imgWOriginal);
      }

      imgX = argX + (argW - imgW) / 2;
      imgY = argY + (int) Math.round((y - argY - imgH) / 2d);
      argG.drawImage(image, imgX, imgY, imgW, imgH, null);

    }

    // The flag is written into the caller's data object and stays there after this call.
    argData.put("useSpecifiedDimensions", true);
    super.paint(argG, argC, argData, argX, y, argW, argH - (y - argY), argCanvasSize);

  } // end paint()

  public static class UIResource
    extends IconAndTextRenderer
    implements javax.swing.plaf.UIResource {

    public UIResource(Color argColor) {

      this(argColor, null);

    } // end constructor

    public UIResource(Color argColor, Font argFont) {

      super(argColor, argFont);

    } // end constructor

  } // end UIResource

} // end IconAndTextRenderer
