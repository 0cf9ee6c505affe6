/*
 * Typed table model for layouts: LayoutData holds LayoutRow rows, each holding LayoutColumn
 * columns, and the typed getters cast what TableData's getRow and getColumn return.
 */
package dtv.ui.layout;

import java.util.Collection;

public class LayoutData extends TableData {

   public LayoutData(Collection<?> argRows) {
      super(argRows);
   }

   public LayoutData(LayoutRow row) {
      super(row);
   }

   public LayoutData(LayoutRow[] rows) {
      super(rows);
   }

   /**
    * Throws ClassCastException if the row at argIndex is not a LayoutRow, which the Collection
    * constructor does not check.
    */
   public LayoutRow getLayoutRow(int argIndex) {
      return (LayoutRow) getRow(argIndex);
   }

   public static class LayoutColumn extends TableData.Column {

      private final float relativeStartPosition_;
      private final float relativeWidth_;

      public LayoutColumn(float argRelativeStartPosition, float argRelativeWidth) {
         // Values of 1 or more are read as percentages, so 25 becomes 0.25 and 1 becomes 0.01;
         // smaller values are kept as fractions.
         relativeStartPosition_ = (argRelativeStartPosition >= 1) ? (argRelativeStartPosition / 100)
               : argRelativeStartPosition;
         // Unlike the start position, exactly 1 stays 1 (the full width), while 50 becomes 0.5.
         relativeWidth_ = (argRelativeWidth > 1) ? (argRelativeWidth / 100) : argRelativeWidth;
      }

      public float getRelativeStartPosition() {
         return relativeStartPosition_;
      }

      public float getRelativeWidth() {
         return relativeWidth_;
      }
   }

   public static class LayoutRow extends TableData.Row {

      public LayoutRow(Collection<?> argColumns) {
         super(argColumns);
      }

      public LayoutRow(LayoutColumn column) {
         super(column);
      }

      public LayoutRow(LayoutColumn[] columns) {
         super(columns);
      }

      public LayoutColumn getLayoutColumn(int argIndex) {
         return (LayoutColumn) getColumn(argIndex);
      }
   }

}
