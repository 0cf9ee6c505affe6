/*
 * Immutable row and column pair naming one cell; the constructor stores any int values without
 * checking them.
 */
package dtv.ui.layout;

public class CellLocation {
  private final int row_;
  private final int column_;

  public CellLocation(int row, int column) {
    row_ = row;
    column_ = column;
  }

  public final int getColumn() {
    return column_;
  }

  public final int getRow() {
    return row_;
  }

}
