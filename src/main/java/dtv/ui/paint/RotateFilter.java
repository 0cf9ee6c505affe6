/*
 * Rotates an image as it streams through a filter chain. setDimensions works out the rotated
 * bounding box, reports its size and allocates the source buffer, so it must come before any
 * setPixels. Both setPixels overloads store each source pixel in _pixels as default RGB.
 * imageComplete then maps every target pixel back into that buffer and sends the whole result in
 * one call.
 */
package dtv.ui.paint;

import java.awt.image.ColorModel;
import java.awt.image.ImageFilter;

/**
 * An image filter that rotates an image clockwise by an angle given in radians. The result is as
 * large as the bounding box of the rotated image; the corners outside the image are transparent.
 */
public class RotateFilter
    extends ImageFilter {

  /**
   * Every pixel is converted with getRGB, so the consumer always gets this model whatever the
   * source model was.
   */
  private static final ColorModel RGB = ColorModel.getRGBdefault();

  private final double _sin;
  private final double _cos;
  private int _width;
  private int _height;
  private int[] _pixels;
  private double _minX;
  private double _minY;
  private int _rotatedWidth;
  private int _rotatedHeight;

  /**
   * Constructor.
   *
   * @param argAngle the angle in radians
   */
  public RotateFilter(double argAngle) {
    _sin = Math.sin(argAngle);
    _cos = Math.cos(argAngle);
  }

  @Override
  public void setDimensions(int argWidth, int argHeight) {
    _width = argWidth;
    _height = argHeight;
    _pixels = new int[argWidth * argHeight];

    // These are the four corners of the rotated image. For example, width 100, height 50 and angle
    // π/2 give sin 1 and cos 0, so xs = {0, 0, -50, -50} and ys = {0, 100, 0, 100}, and the result
    // is 50 wide and 100 high.
    double[] xs = {0, argWidth * _cos, -argHeight * _sin, argWidth * _cos - argHeight * _sin};
    double[] ys = {0, argWidth * _sin, argHeight * _cos, argWidth * _sin + argHeight * _cos};
    _minX = Math.min(Math.min(xs[0], xs[1]), Math.min(xs[2], xs[3]));
    _minY = Math.min(Math.min(ys[0], ys[1]), Math.min(ys[2], ys[3]));
    double maxX = Math.max(Math.max(xs[0], xs[1]), Math.max(xs[2], xs[3]));
    double maxY = Math.max(Math.max(ys[0], ys[1]), Math.max(ys[2], ys[3]));
    // the small allowance keeps rounding errors of sin and cos from adding a pixel
    _rotatedWidth = (int) Math.ceil(maxX - _minX - 1e-6);
    _rotatedHeight = (int) Math.ceil(maxY - _minY - 1e-6);
    consumer.setDimensions(_rotatedWidth, _rotatedHeight);
  }

  @Override
  public void setColorModel(ColorModel argModel) {
    consumer.setColorModel(RGB);
  }

  @Override
  public void setHints(int argHints) {
    // The result is sent as one complete top-down pass, so only SINGLEFRAME is kept from the
    // source hints.
    consumer.setHints(TOPDOWNLEFTRIGHT | COMPLETESCANLINES | SINGLEPASS | (argHints & SINGLEFRAME));
  }

  @Override
  public void setPixels(int argX, int argY, int argW, int argH, ColorModel argModel, byte[] argPixels,
      int argOffset, int argScansize) {
    for (int row = 0; row < argH; row++) {
      for (int col = 0; col < argW; col++) {
        // The mask keeps byte indices from 128 to 255 from turning negative.
        _pixels[(argY + row) * _width + argX + col] =
            argModel.getRGB(argPixels[argOffset + row * argScansize + col] & 0xff);
      }
    }
  }

  @Override
  public void setPixels(int argX, int argY, int argW, int argH, ColorModel argModel, int[] argPixels,
      int argOffset, int argScansize) {
    for (int row = 0; row < argH; row++) {
      for (int col = 0; col < argW; col++) {
        _pixels[(argY + row) * _width + argX + col] =
            argModel.getRGB(argPixels[argOffset + row * argScansize + col]);
      }
    }
  }

  @Override
  public void imageComplete(int argStatus) {
    // On error or abort, or when no dimensions arrived, only the status is passed on.
    if (argStatus == IMAGEERROR || argStatus == IMAGEABORTED || _pixels == null) {
      consumer.imageComplete(argStatus);
      return;
    }
    int[] rotated = new int[_rotatedWidth * _rotatedHeight];
    for (int dy = 0; dy < _rotatedHeight; dy++) {
      for (int dx = 0; dx < _rotatedWidth; dx++) {
        // map the centre of each target pixel back into the source image
        double x = dx + _minX + 0.5;
        double y = dy + _minY + 0.5;
        // The inverse rotation finds the source pixel. Target pixels that map outside it stay 0,
        // which is transparent in default RGB.
        int sx = (int) Math.floor(x * _cos + y * _sin);
        int sy = (int) Math.floor(-x * _sin + y * _cos);
        if (sx >= 0 && sx < _width && sy >= 0 && sy < _height) {
          rotated[dy * _rotatedWidth + dx] = _pixels[sy * _width + sx];
        }
      }
    }
    consumer.setPixels(0, 0, _rotatedWidth, _rotatedHeight, RGB, rotated, 0, _rotatedWidth);
    consumer.imageComplete(argStatus);
  }
}
