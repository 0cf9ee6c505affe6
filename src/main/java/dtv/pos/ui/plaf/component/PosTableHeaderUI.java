/*
 * Look-and-feel delegate for PosTableHeader that keeps the inherited pretty-list header painting
 * and then outlines each header label in the table grid color. Every createUI call returns one
 * shared delegate, and installUI rejects any other component type before the inherited install
 * runs. paintBackground fills first and draws the lines after it, so the lines stay visible on top
 * of the fill.
 */
package dtv.pos.ui.plaf.component;

import dtv.pos.ui.component.PosPrettyLabel;
import dtv.pos.ui.component.PosTableHeader;
import dtv.ui.swing.DtvTable;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * <p>
 * Title: dtv.pos.ui.plaf.component.PosTableHeaderUI
 * </p>
 * 
 */
public class PosTableHeaderUI extends PosPrettyListHeaderUI {
  private static PosTableHeaderUI INSTANCE;

  /**
   * Every call returns the same lazily built instance, so this delegate must hold no per-component
   * state.
   */
  public static ComponentUI createUI(JComponent c) {
    if (INSTANCE == null) {
      INSTANCE = new PosTableHeaderUI();
    }
    return INSTANCE;
  }

  @Override
  public void installUI(JComponent c) {
    if (!(c instanceof PosTableHeader)) {
      // An Error, not an exception, is thrown, so ordinary catch (Exception) handlers will not
      // absorb a wrong component type.
      throw new Error(PosTableHeaderUI.class + " requires a component of type ["
          + PosTableHeader.class + "]!");
    }

    super.installUI(c);
  }

  @Override
  protected void paintBackground(Graphics g, PosPrettyLabel label, Color backgroundColor,
      Color highlightColor) {

    // The inherited fill runs first; drawing the lines before it would let the fill paint over
    // them.
    super.paintBackground(g, label, backgroundColor, highlightColor);

    g.setColor(DtvTable.GRID_COLOR);
    // Top, right and bottom edges are drawn but no left edge, so the next header's right edge
    // forms the divider; on an 80x20 label the right line sits at x=79 and the bottom at y=19.
    g.drawLine(0, 0, label.getWidth(), 0);
    g.drawLine(label.getWidth() - 1, 0, label.getWidth() - 1, label.getHeight() - 1);
    g.drawLine(0, label.getHeight() - 1, label.getWidth() - 1, label.getHeight() - 1);
  }
}
