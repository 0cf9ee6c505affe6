/*
 * Look-and-feel delegate for PosTableRowHeader that reuses the pretty-list cell painting and then
 * frames each row-header label in the table grid color. One shared delegate serves every
 * component, installUI accepts only PosTableRowHeader, and paintBackground draws its lines after
 * the inherited fill so they stay on top.
 */
package dtv.pos.ui.plaf.component;

import dtv.pos.ui.component.PosPrettyLabel;
import dtv.pos.ui.component.PosTableRowHeader;
import dtv.ui.swing.DtvTable;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * <p>
 * Title: dtv.pos.ui.plaf.component.PosTableRowHeaderUI
 * </p>
 * 
 */
public class PosTableRowHeaderUI extends PosPrettyListCellUI {
  private static PosTableRowHeaderUI INSTANCE;

  /**
   * Lazily creates one instance and returns it for every component, so no per-component state may
   * be kept here.
   */
  public static ComponentUI createUI(JComponent c) {
    if (INSTANCE == null) {
      INSTANCE = new PosTableRowHeaderUI();
    }
    return INSTANCE;
  }

  @Override
  public void installUI(JComponent c) {
    if (!(c instanceof PosTableRowHeader)) {
      throw new Error(PosTableRowHeaderUI.class + " requires a component of type ["
          + PosTableRowHeader.class + "]!");
    }

    super.installUI(c);
  }

  @Override
  protected void paintBackground(Graphics g, PosPrettyLabel label, Color backgroundColor,
      Color highlightColor) {

    super.paintBackground(g, label, backgroundColor, highlightColor);

    g.setColor(DtvTable.GRID_COLOR);
    // Left, right and bottom edges are drawn with no top edge, so stacked rows share the bottom
    // line of the row above; a 60x24 label gets its right line at x=59 and bottom at y=23.
    g.drawLine(0, 0, 0, label.getHeight() - 1);
    g.drawLine(label.getWidth() - 1, 0, label.getWidth() - 1, label.getHeight() - 1);
    g.drawLine(0, label.getHeight() - 1, label.getWidth() - 1, label.getHeight() - 1);
  }
}
