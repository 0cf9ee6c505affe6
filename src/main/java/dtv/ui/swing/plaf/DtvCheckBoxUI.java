package dtv.ui.swing.plaf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicCheckBoxUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * Renderer for DtvCheckBox.
 */
public class DtvCheckBoxUI extends BasicCheckBoxUI {

  private static final Color _focusColor = Color.LIGHT_GRAY;

  /**
   * Returns a new DtvCheckBoxUI instance for the <code>c</code> argument.
   * 
   * @param c - component for checkbox UI.
   * 
   * @return checkbox UI
   */
  public static ComponentUI createUI(JComponent c) {
    return new DtvCheckBoxUI();
  }

  /**
   * Paints component, taking its text from the "COMPONENT_LABEL" client property.
   * 
   * <p>
   * {@inheritDoc}
   */
  @Override
  public synchronized void paint(Graphics argG, JComponent argC) {
    // The text is replaced on every paint, so text set elsewhere is overwritten. It becomes empty
    // when "COMPONENT_LABEL" is absent.
    Object labelProperty = argC.getClientProperty("COMPONENT_LABEL");
    String labelText = labelProperty != null ? labelProperty.toString() : "";
    ((JCheckBox) argC).setText(labelText);
    super.paint(argG, argC);
  }

  /**
   * {@inheritDoc}
   * 
   * @see javax.swing.plaf.basic.BasicButtonUI#paintFocus(java.awt.Graphics, java.awt.Rectangle,
   *      java.awt.Dimension)
   */
  @Override
  protected void paintFocus(Graphics g, Rectangle textRect, Dimension size) {
    g.setColor(_focusColor);
    // The rectangle is inset by one pixel. For a 20x10 box it spans x 1 to 19 and y 1 to 9, which
    // stays inside the component.
    g.drawRect(1, 1, size.width - 2, size.height - 2);
  }

  /**
   * {@inheritDoc}
   * 
   * @see javax.swing.plaf.basic.BasicButtonUI#paintText(java.awt.Graphics, javax.swing.JComponent,
   *      java.awt.Rectangle, java.lang.String)
   */
  @Override
  protected void paintText(Graphics g, JComponent c, Rectangle textRect, String text) {
    AbstractButton b = (AbstractButton) c;
    int underlinedIndex = b.getDisplayedMnemonicIndex();
    // The pressed shift moves the text on both axes.
    int x = textRect.x + getTextShiftOffset();
    FontMetrics fontMetrics = g.getFontMetrics();
    // The baseline is the text top plus ascent.
    int y = textRect.y + fontMetrics.getAscent() + getTextShiftOffset();
    g.setColor(b.getForeground());
    // An index of -1 from getDisplayedMnemonicIndex draws no underline.
    BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, underlinedIndex, x, y);
  }
}
