package dtv.ui.renderer;

import dtv.ui.IRenderer;
import dtv.ui.IUIResourceManager;
import dtv.ui.RendererData;
import dtv.ui.UIResourceManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.SwingConstants;

/**
 * Renders one line of text within a box, cutting it with "..." when it is wider than the box. The
 * text is placed by the horizontal and vertical text position of the renderer data, inside its
 * margin; the color and font of the data win over those of the renderer.
 */
public class CuttingTextRenderer
    implements IRenderer {

  private static final IUIResourceManager UIRM = UIResourceManager.getInstance();

  private final Color _color;
  private final Font _font;
  private final boolean _useAntialiasing = UIRM.getBoolean("_boolAntiAlias", true);

  /** A renderer that uses the color and font of the graphics context unless the data has its own. */
  public CuttingTextRenderer() {
    this(null, null);
  }

  public CuttingTextRenderer(Color argColor) {
    this(argColor, null);
  }

  public CuttingTextRenderer(Color argColor, Font argFont) {
    _color = argColor;
    _font = argFont;
  }

  public Color getColor() {
    return _color;
  }

  public Font getFont() {
    return _font;
  }

  @Override
  public void paint(Graphics g, Component c, RendererData data, int x, int y, int w, int h, Dimension canvasSize) {
    if ((data == null) || (data.getText() == null) || (w <= 0) || (h <= 0)) {
      return;
    }
    Color saveColor = g.getColor();
    Font saveFont = g.getFont();
    if (g instanceof Graphics2D) {
      ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
          _useAntialiasing ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
    }
    if (data.getColor() != null) {
      g.setColor(data.getColor());
    }
    else if (_color != null) {
      g.setColor(_color);
    }
    g.setFont((data.getFont() != null) ? data.getFont() : ((_font != null) ? _font : g.getFont()));

    Insets margin = (data.getMargin() != null) ? data.getMargin() : new Insets(0, 0, 0, 0);
    int left = x + margin.left;
    int top = y + margin.top;
    int width = w - margin.left - margin.right;
    int height = h - margin.top - margin.bottom;

    FontMetrics fm = g.getFontMetrics();
    String text = FontRendererUtil.cutText(data.getText(), width, g);
    int textWidth = fm.stringWidth(text);
    boolean leftToRight = (c == null) || c.getComponentOrientation().isLeftToRight();

    int textX;
    switch (data.getHorizontalTextPosition()) {
      case SwingConstants.LEFT:
        textX = left;
        break;
      case SwingConstants.RIGHT:
        textX = left + width - textWidth;
        break;
      case SwingConstants.LEADING:
        textX = leftToRight ? left : left + width - textWidth;
        break;
      case SwingConstants.TRAILING:
        textX = leftToRight ? left + width - textWidth : left;
        break;
      default:
        textX = left + (width - textWidth) / 2;
        break;
    }

    int baseline;
    switch (data.getVerticalTextPosition()) {
      case SwingConstants.TOP:
        baseline = top + fm.getAscent();
        break;
      case SwingConstants.BOTTOM:
        baseline = top + height - fm.getDescent();
        break;
      default:
        baseline = top + (height - fm.getHeight()) / 2 + fm.getAscent();
        break;
    }

    g.drawString(text, textX, baseline);
    g.setColor(saveColor);
    g.setFont(saveFont);
  }

  /** A cutting text renderer set by a look and feel. */
  public static class UIResource
      extends CuttingTextRenderer
      implements javax.swing.plaf.UIResource {

    public UIResource(Color argColor, Font argFont) {
      super(argColor, argFont);
    }
  }
}
