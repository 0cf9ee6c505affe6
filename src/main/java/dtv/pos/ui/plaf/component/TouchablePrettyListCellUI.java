package dtv.pos.ui.plaf.component;

import dtv.pos.ui.component.PosPrettyListCell;
import dtv.ui.layout.ViewCellData;

import java.awt.Color;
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

      // Touch feedback works by darkening both background colors. The cell's stored colors are
      // restored once this paint is done.
      if (cell.isPressed()) {
         Color background = cell.getBackground();
         Color background2 = cell.getBackground2();
         cell.setBackground(background.darker());
         cell.setBackground2(background2.darker());
         try {
            // The base class then paints with the darkened colors.
            super.paintListCellData(g, cell, data);
         }
         finally {
            cell.setBackground(background);
            cell.setBackground2(background2);
         }
         return;
      }

      super.paintListCellData(g, cell, data);
   }
}
