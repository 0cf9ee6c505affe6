package dtv.pos.ui.plaf.component;

import dtv.pos.ui.component.PosPrettyListCell;
import dtv.pos.ui.component.PosTransactionListCell;
import dtv.ui.layout.ViewCellData;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * List cell delegate that draws row separators only under sale/return line items.
 */
public class PosTransactionListCellUI extends PosPrettyListCellUI {

   private static PosTransactionListCellUI instance_;

   /**
    * Returns the unique instance of this UI delegate.
    * 
    * @param c
    *           a component to render
    * @return an appropriate <code>ComponentUI</code> object
    */
   public static ComponentUI createUI(JComponent c) {
      // One instance is shared by every cell, so this class must keep no per-cell state.
      if (instance_ == null) {
         instance_ = new PosTransactionListCellUI();
      }

      return instance_;
   }

   protected void paintListCellData(Graphics g, PosPrettyListCell cell, ViewCellData data) {

      // A pressed cell is darkened by changing the cell's own background colors for this paint
      // only; the original colors are restored afterwards.
      if (cell.isPressed()) {
         Color origBackground = cell.getBackground();
         Color origBackground2 = cell.getBackground2();
         cell.setBackground(origBackground.darker());
         cell.setBackground2(origBackground2.darker());
         try {
            super.paintListCellData(g, cell, data);
         }
         finally {
            cell.setBackground(origBackground);
            cell.setBackground2(origBackground2);
         }
         return;
      }

      super.paintListCellData(g, cell, data);
   }

   @Override
   protected void paintRowSeparator(PosPrettyListCell cell, Graphics g) {
      // Cells of any other type, and non-sale/return items, get no separator.
      if (cell instanceof PosTransactionListCell) {
         PosTransactionListCell tranCell = (PosTransactionListCell)cell;
         if (tranCell.isSaleReturnLineItem()) {
            super.paintRowSeparator(cell, g);
         }
      }
   }
}
