/*
 * Renders each character of an EventedLineDisplayModel as a grid of square dots on a Swing
 * component. The constructor sizes the component from the model's rows and columns and registers a
 * change listener that repaints it. On each paint, every cell's character is drawn into a small
 * grayscale image, sampled down to a 5 x 7 on/off grid, and each dot is filled with the lit or
 * dark color.
 */
package dtv.hardware.service.linedisplay;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * Draws a line display model the way a vacuum fluorescent display shows it: every character cell
 * is a 5 x 7 dot matrix whose dots are lit where the character's glyph covers them.
 */
public class LineDisplayPanel
    extends JComponent {

  private static final long serialVersionUID = 1L;
  /**
   * A dot steps DOT_SIZE pixels and cells are CELL_GAP apart, so each cell advances 5*3+3 = 18
   * pixels across and 7*3+3 = 24 pixels down.
   */
  private static final int DOTS_X = 5;
  private static final int DOTS_Y = 7;
  private static final int DOT_SIZE = 3;
  private static final int CELL_GAP = 3;

  private final EventedLineDisplayModel model_;
  private final Color pixelOnColor_;
  private final Color pixelOffColor_;
  /**
   * Size 28 equals the height of the sampling image in getDots (7 dots x 4 samples), so a glyph
   * spans about the whole grid.
   */
  private final Font glyphFont_ = new Font(Font.MONOSPACED, Font.PLAIN, DOTS_Y * 4);

  /**
   * Constructor.
   *
   * @param argModel the model shown
   * @param argBackgroundColor the color between the dots
   * @param argPixelOnColor the color of a lit dot
   * @param argPixelOffColor the color of a dark dot
   */
  public LineDisplayPanel(EventedLineDisplayModel argModel, Color argBackgroundColor, Color argPixelOnColor,
      Color argPixelOffColor) {
    model_ = argModel;
    pixelOnColor_ = argPixelOnColor;
    pixelOffColor_ = argPixelOffColor;
    setBackground(argBackgroundColor);
    setOpaque(true);
    int cellWidth = (DOTS_X * DOT_SIZE) + CELL_GAP;
    int cellHeight = (DOTS_Y * DOT_SIZE) + CELL_GAP;
    // The extra CELL_GAP closes the right and bottom edges; for 20 columns and 2 rows this gives
    // 20*18+3 = 363 by 2*24+3 = 51 pixels.
    Dimension size = new Dimension((model_.getColumnCount() * cellWidth) + CELL_GAP,
        (model_.getRowCount() * cellHeight) + CELL_GAP);
    setPreferredSize(size);
    setMinimumSize(size);
    // With a delaying model, changes made before the queued notification runs produce a single
    // repaint.
    model_.addChangeListener(e -> repaint());
  }

  /** {@inheritDoc} */
  @Override
  protected void paintComponent(Graphics argGraphics) {
    // The component is marked opaque, so every pixel is painted here, including the gaps between
    // cells.
    argGraphics.setColor(getBackground());
    argGraphics.fillRect(0, 0, getWidth(), getHeight());
    int cellWidth = (DOTS_X * DOT_SIZE) + CELL_GAP;
    int cellHeight = (DOTS_Y * DOT_SIZE) + CELL_GAP;
    for (int row = 0; row < model_.getRowCount(); row++ ) {
      String text = model_.getRow(row);
      for (int col = 0; col < text.length(); col++ ) {
        boolean[][] dots = getDots(text.charAt(col));
        int x0 = CELL_GAP + (col * cellWidth);
        int y0 = CELL_GAP + (row * cellHeight);
        for (int dy = 0; dy < DOTS_Y; dy++ ) {
          for (int dx = 0; dx < DOTS_X; dx++ ) {
            argGraphics.setColor(dots[dy][dx] ? pixelOnColor_ : pixelOffColor_);
            // Each dot is filled DOT_SIZE-1 = 2 pixels wide, so one pixel of background stays
            // visible between neighboring dots.
            argGraphics.fillRect(x0 + (dx * DOT_SIZE), y0 + (dy * DOT_SIZE), DOT_SIZE - 1, DOT_SIZE - 1);
          }
        }
      }
    }
  }

  /**
   * Samples the character's glyph on the dot grid.
   */
  private boolean[][] getDots(char argChar) {
    boolean[][] dots = new boolean[DOTS_Y][DOTS_X];
    // Blank characters get an all-dark grid without any rendering.
    if (Character.isWhitespace(argChar)) {
      return dots;
    }
    int scale = 4;
    // The image holds 4 x 4 samples for each dot: 20 x 28 pixels in all.
    BufferedImage img = new BufferedImage(DOTS_X * scale, DOTS_Y * scale, BufferedImage.TYPE_BYTE_GRAY);
    Graphics2D g = img.createGraphics();
    // With anti-aliasing off, the glyph's pixels come out close to fully on or fully off, so the
    // 127 threshold below separates them.
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    g.setFont(glyphFont_);
    FontMetrics fm = g.getFontMetrics();
    String s = String.valueOf(argChar);
    // Centers the glyph horizontally, and vertically by the middle of its ascent-to-descent box.
    int x = ((DOTS_X * scale) - fm.stringWidth(s)) / 2;
    int y = ((DOTS_Y * scale) + fm.getAscent() - fm.getDescent()) / 2;
    g.setColor(Color.WHITE);
    g.drawString(s, x, y);
    g.dispose();
    for (int dy = 0; dy < DOTS_Y; dy++ ) {
      for (int dx = 0; dx < DOTS_X; dx++ ) {
        int lit = 0;
        for (int sy = 0; sy < scale; sy++ ) {
          for (int sx = 0; sx < scale; sx++ ) {
            if ((img.getRaster().getSample((dx * scale) + sx, (dy * scale) + sy, 0)) > 127) {
              lit++ ;
            }
          }
        }
        // A dot is lit when at least 4 of its 16 samples are bright, a quarter of its area.
        dots[dy][dx] = lit >= ((scale * scale) / 4);
      }
    }
    return dots;
  }
}
