/*
 * Records where each part of a laid-out list-view cell sits on screen, next to the ViewCellData it
 * was laid out from. For each column it keeps the whole area, the icon area and the text area; for
 * each row, its area and renderer; and for the cell as a whole, its area and icon area.
 * Constructors copy the x, y, width and height of each Rectangle into final ints, so later changes
 * to the caller's rectangles do not move the stored geometry. The rectangle getters refill one
 * static Rectangle per kind and return it, so a result is only valid until that getter is called
 * again on any instance.
 */
package dtv.ui.layout;

import dtv.ui.IViewRowRenderer;

import java.awt.Rectangle;
import java.util.Collection;

public class ViewCellPositionData extends TableData {
  public static class CellColumn extends TableData.Column {
    /**
     * These static rectangles are shared by all column instances and refilled on each getter call.
     * A caller that needs to keep values across calls must copy them.
     */
    private static final Rectangle columnRect_ = new Rectangle();
    private static final Rectangle iconRect_ = new Rectangle();
    private static final Rectangle textRect_ = new Rectangle();

    /**
     * Geometry is kept as plain ints so it cannot change after construction, whatever happens to
     * the rectangles passed in.
     */
    private final int columnX_, columnY_, columnWidth_, columnHeight_;
    private final int iconX_, iconY_, iconWidth_, iconHeight_;
    private final int textX_, textY_, textWidth_, textHeight_;
    /**
     * The position of this column within its row, paired with the column count for isFirst and
     * isLast.
     */
    private final int index_;
    private final int colCount_;

    private final ViewCellData.CellColumn data_;

    /**
     * Only the data reference is stored as given; the three rectangles are read once and not
     * retained.
     */
    public CellColumn(ViewCellData.CellColumn argData, Rectangle argColumnRect, Rectangle argIconRect,
        Rectangle argTextRect, int argIndex, int argColumnCount) {
      super();
      data_ = argData;
      columnX_ = argColumnRect.x;
      columnY_ = argColumnRect.y;
      columnWidth_ = argColumnRect.width;
      columnHeight_ = argColumnRect.height;

      iconX_ = argIconRect.x;
      iconY_ = argIconRect.y;
      iconWidth_ = argIconRect.width;
      iconHeight_ = argIconRect.height;

      textX_ = argTextRect.x;
      textY_ = argTextRect.y;
      textWidth_ = argTextRect.width;
      textHeight_ = argTextRect.height;

      index_ = argIndex;
      colCount_ = argColumnCount;
    }

    public int getColCount() {
      return colCount_;
    }

    /**
     * Returns the same object to every caller. Two columns' rectangles fetched in turn end up as
     * one object holding the second column's values.
     */
    public Rectangle getColumnRect() {
      columnRect_.x = columnX_;
      columnRect_.y = columnY_;
      columnRect_.width = columnWidth_;
      columnRect_.height = columnHeight_;
      return columnRect_;
    }

    public ViewCellData.CellColumn getData() {
      return data_;
    }

    public Rectangle getIconRect() {
      iconRect_.x = iconX_;
      iconRect_.y = iconY_;
      iconRect_.width = iconWidth_;
      iconRect_.height = iconHeight_;
      return iconRect_;
    }

    public int getIndex() {
      return index_;
    }

    public Rectangle getTextRect() {
      textRect_.x = textX_;
      textRect_.y = textY_;
      textRect_.width = textWidth_;
      textRect_.height = textHeight_;
      return textRect_;
    }

    public boolean isFirst() {
      return (index_ == 0);
    }

    /**
     * With colCount 3, index 2 is last and not first. A single column, with index 0 and count 1,
     * is both first and last.
     */
    public boolean isLast() {
      return (index_ == colCount_ - 1);
    }
  }

  public static class CellRow extends TableData.Row {
    private static final Rectangle rowRect_ = new Rectangle();

    private final int rowX_, rowY_, rowWidth_, rowHeight_;
    private final IViewRowRenderer renderer_;

    /**
     * The renderer is taken from the source data row, so data must be non-null; its columns are
     * not read here.
     */
    public CellRow(ViewCellData.CellRow data, CellColumn column, Rectangle rowRect) {
      super(column);
      renderer_ = data.getRenderer();
      rowX_ = rowRect.x;
      rowY_ = rowRect.y;
      rowWidth_ = rowRect.width;
      rowHeight_ = rowRect.height;
    }

    public CellRow(ViewCellData.CellRow argData, CellColumn[] argColumns, Rectangle argRowRectangle) {
      super(argColumns);
      renderer_ = argData.getRenderer();
      rowX_ = argRowRectangle.x;
      rowY_ = argRowRectangle.y;
      rowWidth_ = argRowRectangle.width;
      rowHeight_ = argRowRectangle.height;
    }

    /**
     * Elements of the collection should be CellColumn instances, because getCellColumn casts
     * whatever the base row stores.
     */
    public CellRow(ViewCellData.CellRow argData, Collection<?> argColumns, Rectangle argRowRectangle) {
      super(argColumns);
      renderer_ = argData.getRenderer();
      rowX_ = argRowRectangle.x;
      rowY_ = argRowRectangle.y;
      rowWidth_ = argRowRectangle.width;
      rowHeight_ = argRowRectangle.height;
    }

    public CellColumn getCellColumn(int argIndex) {
      return (CellColumn) getColumn(argIndex);
    }

    public IViewRowRenderer getRenderer() {
      return renderer_;
    }

    /**
     * The returned rectangle is one static object shared by all rows; copy it before getRowRect is
     * called on another row.
     */
    public Rectangle getRowRect() {
      rowRect_.x = rowX_;
      rowRect_.y = rowY_;
      rowRect_.width = rowWidth_;
      rowRect_.height = rowHeight_;
      return rowRect_;
    }
  }

  /**
   * Shared by all ViewCellPositionData instances, in the same way as the column and row
   * rectangles.
   */
  private static final Rectangle _cellRect = new Rectangle();
  private static final Rectangle _cellIconRect = new Rectangle();

  private final int _cellHeight;
  private final int _cellWidth;
  private final int _cellX, _cellY, _cellIconHeight, _cellIconWidth, _cellIconX, _cellIconY;
  /**
   * Keeps a reference to the source data rather than a copy, so changes made to it through
   * setDisplayText or setIconKey stay visible here.
   */
  private final ViewCellData _viewCellData;

  public ViewCellPositionData(CellRow argRow, Rectangle argCellRect, Rectangle argIconRect, ViewCellData argCellData) {
    super(argRow);
    _cellHeight = argCellRect.height;
    _cellWidth = argCellRect.width;
    _cellX = argCellRect.x;
    _cellY = argCellRect.y;
    _cellIconHeight = argIconRect.height;
    _cellIconWidth = argIconRect.width;
    _cellIconX = argIconRect.x;
    _cellIconY = argIconRect.y;
    _viewCellData = argCellData;
  }

  public ViewCellPositionData(CellRow[] argRows, Rectangle argCellRect, Rectangle argIconRect,
      ViewCellData argCellData) {
    super(argRows);
    _cellHeight = argCellRect.height;
    _cellWidth = argCellRect.width;
    _cellX = argCellRect.x;
    _cellY = argCellRect.y;
    _cellIconHeight = argIconRect.height;
    _cellIconWidth = argIconRect.width;
    _cellIconX = argIconRect.x;
    _cellIconY = argIconRect.y;
    _viewCellData = argCellData;
  }

  /**
   * Elements should be CellRow instances, because getCellRow casts whatever the base table stores.
   */
  public ViewCellPositionData(Collection<?> argRows, Rectangle argCellRect, Rectangle argIconRect,
      ViewCellData argCellData) {
    super(argRows);
    _cellHeight = argCellRect.height;
    _cellWidth = argCellRect.width;
    _cellX = argCellRect.x;
    _cellY = argCellRect.y;
    _cellIconHeight = argIconRect.height;
    _cellIconWidth = argIconRect.width;
    _cellIconX = argIconRect.x;
    _cellIconY = argIconRect.y;
    _viewCellData = argCellData;
  }

  public Rectangle getCellIconRect() {
    _cellIconRect.x = _cellIconX;
    _cellIconRect.y = _cellIconY;
    _cellIconRect.width = _cellIconWidth;
    _cellIconRect.height = _cellIconHeight;
    return _cellIconRect;
  }

  public Rectangle getCellRect() {
    _cellRect.x = _cellX;
    _cellRect.y = _cellY;
    _cellRect.width = _cellWidth;
    _cellRect.height = _cellHeight;
    return _cellRect;
  }

  /**
   * The cast assumes rows were built as this class's CellRow; anything else throws
   * ClassCastException.
   */
  public CellRow getCellRow(int index) {
    return (CellRow) getRow(index);
  }

  public ViewCellData getViewCellData() {
    return _viewCellData;
  }

}
