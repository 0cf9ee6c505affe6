package dtv.ui.layout;

import java.util.StringTokenizer;

/**
 * Where a component sits in a {@link TableLayout}: its first and last column and row (inclusive)
 * and how it is aligned within that area ({@link TableLayoutConstants#LEFT}, {@code TOP},
 * {@code CENTER}, {@code FULL}, {@code RIGHT}, {@code BOTTOM}).
 */
public class TableLayoutConstraints
    implements TableLayoutConstants, Cloneable {

  /** First column of the component. */
  public int col1;
  /** First row of the component. */
  public int row1;
  /** Last column of the component. */
  public int col2;
  /** Last row of the component. */
  public int row2;
  /** Horizontal alignment within the cells. */
  public int hAlign = FULL;
  /** Vertical alignment within the cells. */
  public int vAlign = FULL;

  /** Constraints for the single cell 0,0, filled in both directions. */
  public TableLayoutConstraints() {}

  /**
   * Constructor.
   *
   * @param argCol the first column
   * @param argRow the first row
   * @param argColSpan the number of columns covered
   * @param argRowSpan the number of rows covered
   * @param argHAlign the horizontal alignment
   * @param argVAlign the vertical alignment
   */
  public TableLayoutConstraints(int argCol, int argRow, int argColSpan, int argRowSpan, int argHAlign,
      int argVAlign) {
    col1 = argCol;
    row1 = argRow;
    col2 = argCol + Math.max(argColSpan, 1) - 1;
    row2 = argRow + Math.max(argRowSpan, 1) - 1;
    hAlign = checkAlign(argHAlign);
    vAlign = checkAlign(argVAlign);
  }

  /**
   * Reads constraints from text in the form "column, row[, columns covered, rows covered[,
   * horizontal alignment, vertical alignment]]", e.g. "2, 0, 1, 1".
   *
   * @param argConstraints the constraints text
   * @throws IllegalArgumentException if the text does not have that form
   */
  public TableLayoutConstraints(String argConstraints) {
    StringTokenizer tokens = new StringTokenizer(argConstraints, ", \t");
    int[] values = {0, 0, 1, 1, FULL, FULL};
    int count = tokens.countTokens();
    if (count < 2 || count > values.length) {
      throw new IllegalArgumentException("Invalid table layout constraints [" + argConstraints + "]");
    }
    for (int i = 0; i < count; i++) {
      try {
        values[i] = Integer.parseInt(tokens.nextToken());
      }
      catch (NumberFormatException ex) {
        throw new IllegalArgumentException("Invalid table layout constraints [" + argConstraints + "]", ex);
      }
    }
    col1 = values[0];
    row1 = values[1];
    col2 = col1 + Math.max(values[2], 1) - 1;
    row2 = row1 + Math.max(values[3], 1) - 1;
    hAlign = checkAlign(values[4]);
    vAlign = checkAlign(values[5]);
  }

  private static int checkAlign(int argAlign) {
    if (argAlign < MIN_ALIGN || argAlign > MAX_ALIGN) {
      throw new IllegalArgumentException("Invalid table layout alignment " + argAlign);
    }
    return argAlign;
  }

  @Override
  public TableLayoutConstraints clone() {
    try {
      return (TableLayoutConstraints) super.clone();
    }
    catch (CloneNotSupportedException ex) {
      throw new IllegalStateException(ex);
    }
  }

  @Override
  public String toString() {
    return col1 + ", " + row1 + ", " + col2 + ", " + row2 + ", " + hAlign + ", " + vAlign;
  }
}
