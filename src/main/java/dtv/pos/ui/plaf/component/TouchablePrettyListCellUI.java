package dtv.pos.ui.plaf.component;

import dtv.pos.ui.component.PosPrettyListCell;
import dtv.ui.layout.ViewCellData;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * A touchscreen-specific UI delegate for PosPrettyListCell components
 */

public class TouchablePrettyListCellUI extends PosPrettyListCellUI {

   /** The unique instance of this UI delegate. */
   private static TouchablePrettyListCellUI INSTANCE;

   /**
    * Returns the unique instance of this UI delegate.
    * 
    * @param c
    *           a component to render
    * @return an appropriate <code>ComponentUI</code> object
    */
   public static ComponentUI createUI(JComponent c) {
      // One instance is shared by every cell, so this class must keep no per-cell state.
      if (INSTANCE == null) {
         INSTANCE = new TouchablePrettyListCellUI();
      }

      return INSTANCE;
   }

   /**
    * Paints the list cell data, darkening the cell backgrounds while the cell
    * is pressed.
    * 
    * @param g
    *           the graphics context in which to paint
    * @param cell
    *           the cell to be painted
    * @param data
    *           the cell data to be painted
    */
   @Override
   protected void paintListCellData(Graphics g, PosPrettyListCell cell, ViewCellData data) {

      // Touch feedback works by darkening both background colors. This changes the cell's stored
      // colors, not just this paint.
      if (cell.isPressed()) {
         cell.setBackground(cell.getBackground().darker());
         cell.setBackground2(cell.getBackground2().darker());
      }

      // The base class then paints with the darkened colors.
      super.paintListCellData(g, cell, data);
   }
}
