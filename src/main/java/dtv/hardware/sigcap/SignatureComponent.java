package dtv.hardware.sigcap;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

/**
 * Draws a signature scaled to fit the component, keeping its proportions, and writes it as a PNG
 * image.
 */
public class SignatureComponent
    extends JComponent {

  private static final long serialVersionUID = 1L;
  private static final int MARGIN = 10;
  private static final Dimension DEFAULT_SIZE = new Dimension(400, 150);

  private ISignature _signature;
  private Color _backgroundColor = Color.WHITE;

  /** Constructor. */
  public SignatureComponent() {
    setForeground(Color.BLACK);
    setPreferredSize(DEFAULT_SIZE);
  }

  /**
   * Writes the signature as a BMP image (white background, as printers need) of the preferred
   * size.
   *
   * @param argFile the file written
   * @throws IOException if writing fails
   */
  public void saveToBMP(File argFile)
      throws IOException {
    Dimension size = getPreferredSize();
    BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    try {
      Color background = _backgroundColor;
      boolean opaque = isOpaque();
      _backgroundColor = Color.WHITE;
      setOpaque(true);
      paintSignature(g, size.width, size.height);
      _backgroundColor = background;
      setOpaque(opaque);
    }
    finally {
      g.dispose();
    }
    if (!ImageIO.write(image, "bmp", argFile)) {
      throw new IOException("no BMP writer available");
    }
  }

  /**
   * Writes the signature as a PNG image of the preferred size.
   *
   * @param argFile the file written
   * @throws IOException if writing fails
   */
  public void saveToPNG(File argFile)
      throws IOException {
    try (OutputStream out = new FileOutputStream(argFile)) {
      saveToPNG(out);
    }
  }

  /**
   * Writes the signature as a PNG image of the preferred size.
   *
   * @param argOut where the image goes
   * @throws IOException if writing fails
   */
  public void saveToPNG(OutputStream argOut)
      throws IOException {
    Dimension size = getPreferredSize();
    BufferedImage image = new BufferedImage(size.width, size.height,
        isOpaque() ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    try {
      paintSignature(g, size.width, size.height);
    }
    finally {
      g.dispose();
    }
    ImageIO.write(image, "png", argOut);
    argOut.flush();
  }

  /**
   * Sets the color behind the signature (used when the component is opaque).
   *
   * @param argColor the color
   */
  public void setBackgroundColor(Color argColor) {
    _backgroundColor = argColor;
    repaint();
  }

  /**
   * Sets the width of saved images; the height keeps the proportions of the default size.
   *
   * @param argWidth the width in pixels
   */
  public void setScaledWidth(int argWidth) {
    if (argWidth > 0) {
      setPreferredSize(new Dimension(argWidth, (argWidth * DEFAULT_SIZE.height) / DEFAULT_SIZE.width));
    }
  }

  /**
   * Sets the signature shown.
   *
   * @param argSignature the signature, or null for none
   */
  public void setSignature(ISignature argSignature) {
    _signature = argSignature;
    repaint();
  }

  /** {@inheritDoc} */
  @Override
  protected void paintComponent(Graphics argGraphics) {
    paintSignature((Graphics2D) argGraphics, getWidth(), getHeight());
  }

  private void paintSignature(Graphics2D argGraphics, int argWidth, int argHeight) {
    if (isOpaque()) {
      argGraphics.setColor(_backgroundColor);
      argGraphics.fillRect(0, 0, argWidth, argHeight);
    }
    if (_signature == null) {
      return;
    }
    Point[] points = _signature.getPoints();
    int minX = Integer.MAX_VALUE;
    int minY = Integer.MAX_VALUE;
    int maxX = Integer.MIN_VALUE;
    int maxY = Integer.MIN_VALUE;
    for (Point p : points) {
      if (isStrokeEnd(p)) {
        continue;
      }
      minX = Math.min(minX, p.x);
      minY = Math.min(minY, p.y);
      maxX = Math.max(maxX, p.x);
      maxY = Math.max(maxY, p.y);
    }
    if (minX > maxX) {
      return;
    }
    double spanX = Math.max(1, maxX - minX);
    double spanY = Math.max(1, maxY - minY);
    double scale = Math.min((argWidth - (2.0 * MARGIN)) / spanX, (argHeight - (2.0 * MARGIN)) / spanY);
    double offsetX = (argWidth - (spanX * scale)) / 2;
    double offsetY = (argHeight - (spanY * scale)) / 2;
    argGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    argGraphics.setColor(getForeground());
    argGraphics.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
    Point prev = null;
    for (Point p : points) {
      if (isStrokeEnd(p)) {
        prev = null;
        continue;
      }
      double x = (_signature.isFlipHorizontal() ? (maxX - p.x) : (p.x - minX)) * scale + offsetX;
      double y = (_signature.isFlipVertical() ? (maxY - p.y) : (p.y - minY)) * scale + offsetY;
      Point current = new Point((int) Math.round(x), (int) Math.round(y));
      if (prev != null) {
        argGraphics.drawLine(prev.x, prev.y, current.x, current.y);
      }
      prev = current;
    }
  }

  private static boolean isStrokeEnd(Point argPoint) {
    return (argPoint.x == -1) && (argPoint.y == -1);
  }
}
