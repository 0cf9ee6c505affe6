/*
 * Holds an ordered list of Row objects, each an ordered list of Column objects. No method adds or
 * removes entries once they are built.
 */
package dtv.ui.layout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class TableData {
  private final List ROWS;

  /**
   * Keeps only elements that are Rows, so nulls and other types are dropped silently. The list is
   * a copy, independent of the given collection.
   */
  public TableData(Collection rows) {
    List tempRows = new ArrayList();
    Object obj = null;
    Iterator iter = rows.iterator();
    while (iter.hasNext()) {
      obj = iter.next();
      if (obj instanceof TableData.Row) {
        tempRows.add(obj);
      }
    }
    ROWS = new ArrayList(tempRows);
  }

  public TableData(TableData.Row row) {
    ROWS = new ArrayList();
    ROWS.add(row);
  }

  public TableData(TableData.Row[] rows) {
    // Copies the array into its own list; unlike the collection constructor, it does not filter
    // out nulls.
    ROWS = new ArrayList(Arrays.asList(rows));
  }

  /**
   * Returns 0 when there are no rows.
   */
  public int getMaxColumnCount() {
    int maxColumnCount = 0;
    Iterator iter = ROWS.iterator();
    while (iter.hasNext()) {
      int columnCount = ((TableData.Row) iter.next()).getColumnCount();
      if (columnCount > maxColumnCount) {
        maxColumnCount = columnCount;
      }
    }
    return maxColumnCount;
  }

  public TableData.Row getRow(int index) {
    return (TableData.Row) ROWS.get(index);
  }

  public int getRowCount() {
    return ROWS.size();
  }

  /**
   * Carries no data; it only marks the entries of a Row.
   */
  public static class Column {}

  public static class Row {
    private final List COLUMNS;

    /**
     * Filters like the TableData collection constructor: non-Column elements and nulls are
     * dropped.
     */
    public Row(Collection columns) {
      List tempColumns = new ArrayList();
      Object obj = null;
      Iterator iter = columns.iterator();
      while (iter.hasNext()) {
        obj = iter.next();
        if (obj instanceof TableData.Column) {
          tempColumns.add(obj);
        }
      }
      COLUMNS = new ArrayList(tempColumns);
    }

    public Row(TableData.Column column) {
      COLUMNS = new ArrayList();
      COLUMNS.add(column);
    }

    public Row(TableData.Column[] columns) {
      COLUMNS = new ArrayList(Arrays.asList(columns));
    }

    public TableData.Column getColumn(int index) {
      return (TableData.Column) COLUMNS.get(index);
    }

    public int getColumnCount() {
      return COLUMNS.size();
    }
  }
}
