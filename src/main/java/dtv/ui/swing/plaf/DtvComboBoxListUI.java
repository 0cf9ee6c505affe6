/*
 * Paints combo-box list cells by filling the cell with a paint from the renderer's UIPaint, then
 * drawing the label text lowered by the font leading. It accepts only DtvComboBoxRenderer
 * components, sets colors and font from combo-box defaults, and turns the label non-opaque so the
 * base UI leaves the background to the paint-based fill.
 */
package dtv.ui.swing.plaf;

import dtv.pos.ui.UIPaint;
import dtv.ui.UIResourceManager;
import dtv.ui.swing.DtvComboBoxRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * A <code>DtvComboBoxListUI</code> paints combo box list cells, filling their background with the
 * renderer's <code>UIPaint</code> before drawing the text.
 * 
 */
public class DtvComboBoxListUI extends BasicLabelUI {

  /**
   * Returns a new DtvComboBoxListUI instance for the given component.
   * 
   */
  public static ComponentUI createUI(JComponent c) {
    // A new instance is made for each component.
    return new DtvComboBoxListUI();
  }

  /**
   * This is read per instance at construction from the shared resource manager.
   */
  private final boolean _useAntialiasing = UIResourceManager.getInstance().getBoolean(
      "_boolAntiAlias", true);

  /**
   * Constructor
   */
  public DtvComboBoxListUI() {
  }

  /**
   * {@inheritDoc}
   * 
   * @see javax.swing.plaf.basic.BasicLabelUI#installUI(javax.swing.JComponent)
   */
  @Override
  public void installUI(JComponent argC) {
    // installUI fails early here because installDefaults and paintEnabledText both cast to
    // DtvComboBoxRenderer.
    if (!(argC instanceof DtvComboBoxRenderer)) {
      throw new Error(DtvComboBoxListUI.class + " requires a component of type ["
          + DtvComboBoxRenderer.class + "]!");
    }
    super.installUI(argC);
  }

  /**
   * {@inheritDoc}
   * 
   * @see javax.swing.plaf.basic.BasicLabelUI#installDefaults(javax.swing.JLabel)
   */
  @Override
  protected void installDefaults(JLabel argC) {

    // defaults
    LookAndFeel.installColorsAndFont(argC, "ComboBox.background", "ComboBox.selectionForeground",
        "ComboBox.font");

    // other
    LookAndFeel.installProperty(argC, "opaque", Boolean.FALSE);

    // A UIPaint set directly on the renderer is kept. It is replaced by the look-and-feel default
    // only when it is missing or is itself a UIResource.
    DtvComboBoxRenderer label = (DtvComboBoxRenderer) argC;
    UIPaint uiPaint = label.getUIPaint();
    if (uiPaint == null || (uiPaint instanceof UIResource)) {
      label.setUIPaint((UIPaint) UIManager.get("PosPrettyListCell.paint"));
    }
  }

  /**
   * {@inheritDoc}
   * 
   * @see javax.swing.plaf.basic.BasicLabelUI#paintEnabledText(javax.swing.JLabel,
   *      java.awt.Graphics, java.lang.String, int, int)
   */
  @Override
  protected void paintEnabledText(JLabel argL, Graphics g, String argS, int argTextX, int argTextY) {
    // The baseline is lowered by the font leading. For example, a leading of 2 draws at argTextY +
    // 2.
    int newTextY = argTextY + g.getFontMetrics().getLeading();

    if (g instanceof Graphics2D) {
      Graphics2D g2D = (Graphics2D) g;
      Object aliasHint = _useAntialiasing ? RenderingHints.VALUE_ANTIALIAS_ON
          : RenderingHints.VALUE_ANTIALIAS_OFF;
      g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aliasHint);
    }

    // The fill is done here rather than in a background pass, so it happens only when BasicLabelUI
    // paints enabled text.
    DtvComboBoxRenderer label = (DtvComboBoxRenderer) argL;
    Dimension size = label.getSize();
    UIPaint uiPaint = label.getUIPaint();
    Color backgroundColor = label.getBackground();
    // With no second background color, both colors are the same, so the UIPaint gets a single
    // color.
    Color backgroundColor2 =
        label.getBackground2() != null ? label.getBackground2() : label.getBackground();

    Graphics2D g2D = (Graphics2D) g;
    g2D.setPaint(uiPaint.getPaint(size, backgroundColor, backgroundColor2));
    // The whole cell is filled before the text, so the text is drawn on top of the paint.
    g2D.fillRect(0, 0, label.getWidth(), label.getHeight());

    super.paintEnabledText(argL, g, argS, argTextX, newTextY);
  }
}
