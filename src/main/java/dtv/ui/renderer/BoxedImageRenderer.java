package dtv.ui.renderer;

import dtv.ui.IRenderer;
import dtv.ui.RendererData;
import dtv.util.ImageUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Renders a framed image with a filled interior: the frame of a {@link FramedImageRenderer} and a
 * center image tiled over the area within the frame. It can be split into a renderer for the frame
 * and one for the interior.
 */
public class BoxedImageRenderer
    extends FramedImageRenderer {

  private final Image _centerImage;

  /**
   * Reads the frame images like {@link FramedImageRenderer#FramedImageRenderer(String, boolean)}
   * (base name plus "-nw.png", "-n.png", ...) and the center image from the base name plus
   * "-c.png".
   *
   * @param argBaseImageFileName the base name of the images
   */
  public BoxedImageRenderer(String argBaseImageFileName) {
    super(argBaseImageFileName, false);
    _centerImage = ImageUtils.getImage(argBaseImageFileName + "-c.png");
  }

  @Override
  public void paint(Graphics argG, Component argC, RendererData argData, int argX, int argY, int argW, int argH,
      Dimension argCanvasSize) {
    super.paint(argG, argC, argData, argX, argY, argW, argH, argCanvasSize);
    if (nwCornerImage_ != null && nwCornerImage_.getWidth(null) > 0 && nwCornerImage_.getHeight(null) > 0) {
      int frameWidth = nwCornerImage_.getWidth(null);
      int frameHeight = nwCornerImage_.getHeight(null);
      data_.setImage(_centerImage);
      tiledImageRenderer_.paint(argG, argC, data_, argX + frameWidth, argY + frameHeight, argW - 2 * frameWidth,
          argH - 2 * frameHeight, argCanvasSize);
    }
  }

  /**
   * Returns a renderer for the interior alone.
   *
   * @return a renderer tiling the center image
   */
  public IRenderer toFillRenderer() {
    return new TiledImageRenderer(_centerImage);
  }

  /**
   * Returns a renderer for the frame alone.
   *
   * @return a renderer painting the frame images
   */
  public IRenderer toFramedRenderer() {
    return new FramedImageRenderer(nwCornerImage_, nEdgeImage_, neCornerImage_, eEdgeImage_, seCornerImage_,
        sEdgeImage_, swCornerImage_, wEdgeImage_);
  }
}
