package dtv.hardware.service.linedisplay;

import java.awt.Dimension;

/**
 * The characters of a line display: rows of fixed width and a cursor. Text written at the cursor
 * moves it right; at the end of a row it continues on the next row, and past the last row it
 * wraps to the first row when wrapping is on and is cut off otherwise.
 */
public class LineDisplayModel {

  private final int rows_;
  private final int columns_;
  private final boolean wrapPastEnd_;
  private final char[][] chars_;
  private int cursorRow_ = 0;
  private int cursorColumn_ = 0;
  private boolean ignoreDoubleWideCharacters_ = false;

  /**
   * Constructor.
   *
   * @param argScreenMode the size of the display: width in columns, height in rows
   * @param argWrapPastEnd true to continue on the first row after the last one
   */
  public LineDisplayModel(Dimension argScreenMode, boolean argWrapPastEnd) {
    this(argScreenMode.height, argScreenMode.width, argWrapPastEnd);
  }

  /**
   * Constructor.
   *
   * @param argRows the number of rows
   * @param argColumns the number of columns
   * @param argWrapPastEnd true to continue on the first row after the last one
   */
  public LineDisplayModel(int argRows, int argColumns, boolean argWrapPastEnd) {
    rows_ = Math.max(argRows, 1);
    columns_ = Math.max(argColumns, 1);
    wrapPastEnd_ = argWrapPastEnd;
    chars_ = new char[rows_][columns_];
    clearChars();
  }

  /** Blanks the display and puts the cursor home. */
  public synchronized void clear() {
    clearChars();
    cursorRow_ = 0;
    cursorColumn_ = 0;
    changed();
  }

  /**
   * Writes a number at the cursor.
   *
   * @param argValue the number
   */
  public void displayText(int argValue) {
    displayText(Integer.toString(argValue));
  }

  /**
   * Writes text at the cursor.
   *
   * @param argText the text; null writes nothing
   */
  public synchronized void displayText(String argText) {
    if (argText == null) {
      return;
    }
    for (char c : argText.toCharArray()) {
      if (cursorRow_ >= rows_) {
        break;
      }
      if (ignoreDoubleWideCharacters_ && isDoubleWide(c)) {
        continue;
      }
      chars_[cursorRow_][cursorColumn_] = c;
      advance();
    }
    changed();
  }

  /**
   * Writes text at a position and leaves the cursor after it.
   *
   * @param argRow the row
   * @param argColumn the column
   * @param argText the text
   */
  public synchronized void displayTextAt(int argRow, int argColumn, String argText) {
    setCursorRow(argRow);
    setCursorColumn(argColumn);
    displayText(argText);
  }

  /** @return the number of columns */
  public int getColumnCount() {
    return columns_;
  }

  /** @return the cursor column */
  public synchronized int getCursorColumn() {
    return Math.min(cursorColumn_, columns_ - 1);
  }

  /** @return the cursor row */
  public synchronized int getCursorRow() {
    return Math.min(cursorRow_, rows_ - 1);
  }

  /** @return the number of rows */
  public int getRowCount() {
    return rows_;
  }

  /**
   * Gets one row.
   *
   * @param argRow the row
   * @return its characters
   */
  public synchronized String getRow(int argRow) {
    return new String(chars_[argRow]);
  }

  /** @return all rows, separated by line feeds */
  public String getText() {
    return getText("\n");
  }

  /**
   * Gets all rows.
   *
   * @param argRowSeparator put between the rows
   * @return the text
   */
  public synchronized String getText(String argRowSeparator) {
    StringBuilder sb = new StringBuilder(rows_ * (columns_ + argRowSeparator.length()));
    for (int i = 0; i < rows_; i++ ) {
      if (i > 0) {
        sb.append(argRowSeparator);
      }
      sb.append(chars_[i]);
    }
    return sb.toString();
  }

  /**
   * Moves the cursor to a column.
   *
   * @param argColumn the column
   * @throws IllegalArgumentException if it is outside the display
   */
  public synchronized void setCursorColumn(int argColumn) {
    if ((argColumn < 0) || (argColumn >= columns_)) {
      throw new IllegalArgumentException("column " + argColumn + " is outside 0.." + (columns_ - 1));
    }
    cursorColumn_ = argColumn;
  }

  /**
   * Moves the cursor to a row.
   *
   * @param argRow the row
   * @throws IllegalArgumentException if it is outside the display
   */
  public synchronized void setCursorRow(int argRow) {
    if ((argRow < 0) || (argRow >= rows_)) {
      throw new IllegalArgumentException("row " + argRow + " is outside 0.." + (rows_ - 1));
    }
    cursorRow_ = argRow;
  }

  /**
   * Sets whether double-wide (full-width) characters are left out, for displays that cannot show
   * them.
   *
   * @param argIgnore true to leave them out
   */
  public void setIgnoreDoubleWideCharacters(boolean argIgnore) {
    ignoreDoubleWideCharacters_ = argIgnore;
  }

  /**
   * Called after every change of the characters; subclasses notify their listeners here.
   */
  protected void changed() {
    // a plain model has no listeners
  }

  private void advance() {
    cursorColumn_++ ;
    if (cursorColumn_ >= columns_) {
      cursorColumn_ = 0;
      cursorRow_++ ;
      if ((cursorRow_ >= rows_) && wrapPastEnd_) {
        cursorRow_ = 0;
      }
    }
  }

  private void clearChars() {
    for (char[] row : chars_) {
      java.util.Arrays.fill(row, ' ');
    }
  }

  private static boolean isDoubleWide(char argChar) {
    Character.UnicodeBlock block = Character.UnicodeBlock.of(argChar);
    return (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
        || (block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS && argChar < '\uFF61')
        || (block == Character.UnicodeBlock.HIRAGANA) || (block == Character.UnicodeBlock.KATAKANA)
        || (block == Character.UnicodeBlock.HANGUL_SYLLABLES);
  }
}
