package dtv.ui.layout;

import com.micros.xstore.config.form.fieldlayout.HorizontalAlignmentEnum;
import com.micros.xstore.config.form.fieldlayout.VerticalAlignmentEnum;

import java.io.Serializable;

/**
 * Extraction of the properties from the i18n-zone concerning layout.
 */
public class FieldLayoutConstraints
    implements Serializable, Cloneable {

  private static final long serialVersionUID = 1L;

  /**
   * Stored as given; nothing checks ranges or consistency between start, width and row.
   */
  private int _start;
  private int _width;
  private int _row;
  /**
   * Not set by the constructor; it stays 0 until setColumn is called.
   */
  private int _column;

  private VerticalAlignmentEnum _verticalAlignment;
  private HorizontalAlignmentEnum _horizontalAlignment;

  /**
   * In AbstractFieldLayout, a fill row takes spare height first and gives up height first when
   * rows overflow.
   */
  private boolean _fillRow;
  private boolean _fillColumn;

  /**
   * Creates a new FieldLayoutConstraints object.
   *
   * @param argStart
   * @param argWidth
   * @param argRow
   * @param argVerticalAlignmentOption
   * @param argHorizontalAlignment
   * @param argFillRow
   * @param argFillColumn
   */
  public FieldLayoutConstraints(int argStart,
      int argWidth,
      int argRow,
      VerticalAlignmentEnum argVerticalAlignmentOption,
      HorizontalAlignmentEnum argHorizontalAlignment,
      boolean argFillRow,
      boolean argFillColumn) {

    _start = argStart;
    _width = argWidth;
    _row = argRow;
    _verticalAlignment = argVerticalAlignmentOption;
    _horizontalAlignment = argHorizontalAlignment;
    _fillRow = argFillRow;
    _fillColumn = argFillColumn;

  }

  /**
   * Gets the column.
   *
   * @return the column
   */
  public int getColumn() {
    return _column;
  }

  /**
   * Gets the horizontal alignment.
   *
   * @return the horizontal alignment
   */
  public HorizontalAlignmentEnum getHorizontalAlignment() {
    return _horizontalAlignment;
  }

  /**
   * Gets the row.
   *
   * @return the row
   */
  public int getRow() {
    return _row;
  }

  /**
   * Gets the start.
   *
   * @return the start
   */
  public int getStart() {
    return _start;
  }

  /**
   * Gets the vertical alignment.
   *
   * @return the vertical alignment
   */
  public VerticalAlignmentEnum getVerticalAlignment() {
    return _verticalAlignment;
  }

  /**
   * Gets the width.
   *
   * @return the width
   */
  public int getWidth() {
    return _width;
  }

  /**
   * Checks if is fill column.
   *
   * @return true, if is fill column
   */
  public boolean isFillColumn() {
    return _fillColumn;
  }

  /**
   * Checks if is fill row.
   *
   * @return true, if is fill row
   */
  public boolean isFillRow() {
    return _fillRow;
  }

  /**
   * The only field that can change after construction.
   */
  public void setColumn(int argColumn) {
    _column = argColumn;
  }
}
