/*
 * Holds the content of a list-view cell as rows of columns. Each column carries text, image,
 * color, font, alignment and flags for wrapping, search and strike-through, plus a relative start
 * and width handed to LayoutData. CellRow groups columns with an optional row renderer and can
 * tell whether all its columns are blank; ViewCellData groups rows and an icon key. Its toString
 * finds the first column flagged searchOn, scanning row by row, and caches that column's text as
 * the string for the whole cell. The row and column accessors cast what the LayoutData base
 * stores, so only CellRow and CellColumn instances should be passed in.
 */
package dtv.ui.layout;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.TouchInfo;
import dtv.pos.ui.font.FontInfo;
import dtv.ui.IViewColumnRenderer;
import dtv.ui.IViewRowRenderer;
import dtv.util.StringUtils;

import java.awt.Color;
import java.util.Collection;

import javax.swing.ImageIcon;

public class ViewCellData extends LayoutData {

  public static class CellColumn extends LayoutData.LayoutColumn {

    private final IViewColumnRenderer renderer_;
    /**
     * Not final because setDisplayText replaces it; it may hold null even when displayText_ does
     * not.
     */
    private String text_;
    private final FontInfo font_;
    private final ImageIcon image_;
    private final Color textColor_;
    private final int horizontalAlignment_;
    private final int verticalAlignment_;
    private final boolean wrapText_, searchOn_, strikeThru_;
    /**
     * Stays null unless the config constructor was given a reference that passes its prefix check.
     */
    private String _textColorRef;
    private String displayText_;
    private TouchInfo touchInfo_;

    /**
     * Short form: alignment becomes the horizontal alignment and vertical alignment is fixed at 1.
     * There is no renderer, strike-through, search flag, color reference or touch info.
     */
    public CellColumn(String text, ImageIcon image, Color textColor, FontInfo font,
        int alignment, float relStart, float relWidth, boolean wrapText) {
      this(text, image, textColor, font, false, alignment, 1, relStart,
          relWidth, null, wrapText, false);
    }

    public CellColumn(String text, ImageIcon image, Color textColor, String argTextColorRef,
        FontInfo font, boolean strikeThru, int horizontalAlignment, int verticalAlignment,
        IViewColumnRenderer renderer, TouchInfo argTouchConfig, ListViewColumnType colConfig) {
      // Start and width come from the column config, with -1.0F passed for whichever is absent.
      // For example, a config with start 0.25 and no width gives relStart 0.25 and relWidth -1.0.
      this(text, image, textColor, font, strikeThru, horizontalAlignment, verticalAlignment,
          colConfig.getStart() != null ? colConfig.getStart().floatValue() : -1.0F,
          colConfig.getWidth() != null ? colConfig.getWidth().floatValue() : -1.0F, renderer,
          colConfig.getWrapText(), colConfig.getSearchOn());
      // only references starting with "--" are kept as color references
      if (argTextColorRef != null && argTextColorRef.startsWith("--")) {
        this._textColorRef = argTextColorRef;
      }
      // Only this constructor sets touch info, so columns built any other way return null from
      // getTouchInfo.
      touchInfo_ = argTouchConfig;
    }

    protected CellColumn(String text, ImageIcon image, Color textColor, FontInfo font,
        boolean strikeThru, int horizontalAlignment, int verticalAlignment, float relativeStart,
        float relativeWidth, IViewColumnRenderer renderer, boolean wrapText, boolean searchOn) {
      super(relativeStart, relativeWidth);
      text_ = text;
      image_ = image;
      textColor_ = textColor;
      font_ = font;
      horizontalAlignment_ = horizontalAlignment;
      verticalAlignment_ = verticalAlignment;
      renderer_ = renderer;
      wrapText_ = wrapText;
      searchOn_ = searchOn;
      strikeThru_ = strikeThru;
      // The display text starts as text passed through StringUtils.nonNull, so when text is null,
      // getDisplayText and toString can differ from getText.
      displayText_ = StringUtils.nonNull(text);
    }

    public String getDisplayText() {
      return displayText_;
    }

    public FontInfo getFont() {
      return font_;
    }

    public int getHorizontalAlignment() {
      return horizontalAlignment_;
    }

    public ImageIcon getImageIcon() {
      return image_;
    }

    public IViewColumnRenderer getRenderer() {
      return renderer_;
    }

    public boolean getStrikeThru() {
      return strikeThru_;
    }

    public String getText() {
      return text_;
    }

    public Color getTextColor() {
      return textColor_;
    }

    public String getTextColorRef() {
      return _textColorRef;
    }

    public TouchInfo getTouchInfo() {
      return touchInfo_;
    }

    public int getVerticalAlignment() {
      return verticalAlignment_;
    }

    public boolean isSearchedOn() {
      return searchOn_;
    }

    public boolean isTextWrapped() {
      return wrapText_;
    }

    /**
     * Both fields are overwritten, so getText, getDisplayText and CellRow.isEmpty all see the new
     * value. A ViewCellData that has already cached its toString keeps the old string.
     */
    public void setDisplayText(String displayText) {
      displayText_ = displayText;
      text_ = displayText;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
      return displayText_;
    }
  }

  public static class CellRow extends LayoutData.LayoutRow {

    private final IViewRowRenderer renderer_;

    public CellRow(CellColumn column) {
      this(column, (IViewRowRenderer) null);
    }

    public CellRow(CellColumn column, IViewRowRenderer renderer) {
      super(column);
      renderer_ = renderer;
    }

    public CellRow(CellColumn[] columns) {
      this(columns, (IViewRowRenderer) null);
    }

    public CellRow(CellColumn[] columns, IViewRowRenderer renderer) {
      super(columns);
      renderer_ = renderer;
    }

    public CellRow(Collection<?> columns) {
      this(columns, (IViewRowRenderer) null);
    }

    public CellRow(Collection<?> columns, IViewRowRenderer renderer) {
      super(columns);
      renderer_ = renderer;
    }

    /**
     * The cast assumes the base row stores CellColumn objects; any other element type throws
     * ClassCastException here.
     */
    public CellColumn getCellColumn(int index) {
      return (CellColumn) getColumn(index);
    }

    public IViewRowRenderer getRenderer() {
      return renderer_;
    }

    /**
     * A row counts as non-empty as soon as one column has non-empty text or an image, so a column
     * with empty text and an icon is enough. A row with zero columns counts as empty. The check
     * reads getText, not the display text.
     */
    public boolean isEmpty() {
      int colCount = getColumnCount();

      for (int i = 0; i < colCount; i++) {
        CellColumn column = getCellColumn(i);
        String text = column.getText();

        if (!StringUtils.isEmpty(text) || column.getImageIcon() != null)
          return false;
      }
      return true;
    }

    @Override
    public String toString() {
      // Joins each column's toString, which is its display text, with "||" between neighbours, so
      // columns A, B and C give "A||B||C".
      StringBuffer sb = new StringBuffer();
      int colCount = getColumnCount();
      for (int i = 0; i < colCount; i++) {
        sb.append(getColumn(i));
        if (i < colCount - 1) {
          sb.append("||");
        }
      }
      return sb.toString();
    }
  }

  /**
   * Lazily filled cache for toString; null means either not yet computed or no column to show.
   */
  private String toString_ = null;
  private String _iconKey;

  public ViewCellData(CellRow row) {
    super(row);
  }

  public ViewCellData(CellRow[] rows) {
    super(rows);
  }

  public ViewCellData(Collection<?> rows) {
    super(rows);
  }

  public CellRow getCellRow(int index) {
    return (CellRow) getRow(index);
  }

  public String getIconKey() {
    return _iconKey;
  }

  public void setIconKey(String argIconKey) {
    this._iconKey = argIconKey;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    // Computed once and then reused. With no rows, or no columns in row 0, the value stays null
    // and the check runs again on every call.
    if (toString_ == null) {
      if ((getRowCount() == 0) || (getCellRow(0).getColumnCount() == 0)) {
        toString_ = null;
      } else {
        // The guard above makes sure row 0 has a column 0, which getFirstSearchedOnColumn reads
        // before scanning.
        toString_ = getFirstSearchedOnColumn().toString();
      }
    }

    return toString_;
  }

  /**
   * Scans every row, then every column, and returns the first match. The result is therefore
   * the first column with searchOn set. If no column has it set, row 0 column 0 is returned.
   * Callers must ensure row 0 has at least one column.
   */
  private CellColumn getFirstSearchedOnColumn() {
    CellColumn firstSearchedOn = getCellRow(0).getCellColumn(0);

    int n = getRowCount();
    for (int i = 0; i < n; i++) {
      CellRow row = getCellRow(i);

      int s = row.getColumnCount();
      for (int j = 0; j < s; j++) {
        CellColumn currentColumn = row.getCellColumn(j);
        // Null column slots are skipped rather than dereferenced.
        if (currentColumn != null && currentColumn.isSearchedOn()) {
          return currentColumn;
        }
      }
    }

    return firstSearchedOn;
  }
}
