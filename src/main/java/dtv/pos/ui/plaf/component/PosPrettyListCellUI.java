/*
 * Lays out and paints multi-row, multi-column list cells for PosPrettyListCell components.
 * Painting goes through getPositionData, which reuses the ViewCellPositionData stored on the cell
 * while its width and cell data object are unchanged, and otherwise reruns the layout. That layout
 * measures each row's columns, sizes each row by its tallest column, centers the rows when the
 * cell would be shorter than its minimum height, and scales an optional cell icon into a strip on
 * the left. paintListCellData then draws the background or a separator, the cell icon, and each
 * row and column through pluggable renderers, falling back to DefaultRowRenderer and
 * DefaultColumnRenderer. One UI instance and a set of static scratch rectangles are shared by all
 * cells.
 */
package dtv.pos.ui.plaf.component;

import dtv.pos.ui.component.PosPrettyListCell;
import dtv.pos.ui.util.IconUtils;
import dtv.ui.IRenderer;
import dtv.ui.IUIResourceManager;
import dtv.ui.IViewColumnRenderer;
import dtv.ui.IViewRowRenderer;
import dtv.ui.RendererData;
import dtv.ui.UIResourceManager;
import dtv.ui.UIServices;
import dtv.ui.layout.LayoutUtilities;
import dtv.ui.layout.ViewCellData;
import dtv.ui.layout.ViewCellPositionData;
import dtv.ui.renderer.CuttingTextRenderer;
import dtv.ui.renderer.WrappingTextRendererWithoutCaching;
import dtv.ui.swing.DtvList;
import dtv.util.StringUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.table.JTableHeader;
import javax.swing.text.View;

public class PosPrettyListCellUI
    extends PosPrettyLabelUI {

  /**
   * Resource manager supplying the colors, flags and minimum heights read throughout this UI.
   */
  protected static final IUIResourceManager UIRM = UIResourceManager.getInstance();
  public static final String ITEM_SPACING_PROPERTY = "ITEM_SPACING_PROPERTY";
  private static final IViewRowRenderer DEFAULT_ROW_RENDERER = new DefaultRowRenderer();
  private static final IViewColumnRenderer DEFAULT_COLUMN_RENDERER = new DefaultColumnRenderer();
  /**
   * Fraction of the container width reserved for the cell icon strip; for a 400 px container and
   * cell insets of 5 and 5 the strip is 400 * 0.085 - 10 = 24 px.
   */
  private static final double CELL_IMAGE_RATIO = 0.085;
  /**
   * Static scratch objects overwritten on every layout pass and passed into the new position data,
   * so their contents are only meaningful right after a layout writes them.
   */
  private static final Rectangle _cellViewRect = new Rectangle();
  private static final Rectangle _cellIconRect = new Rectangle();
  private static final Rectangle _rowViewRect = new Rectangle();
  private static final Rectangle _colViewRect = new Rectangle();
  private static final Rectangle _colTextRect = new Rectangle();
  private static final Dimension _colTextDims = new Dimension();
  private static final Rectangle _colIconRect = new Rectangle();
  private static final Dimension _colIconDims = new Dimension();
  /**
   * Antialiasing hint set before each paint, chosen once when the class loads from the
   * "_boolAntiAlias" resource, which defaults to on.
   */
  private static final Object _antialiasHint;
  private static PosPrettyListCellUI INSTANCE;

  static {
    boolean antialias = UIRM.getBoolean("_boolAntiAlias", true);
    _antialiasHint = antialias ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF;
  }

  public PosPrettyListCellUI() {
  }

  /**
   * Lazily creates a single UI instance and returns it for every component, so per-component state
   * must live on the cell, as the position data does, not in fields here.
   */
  public static ComponentUI createUI(JComponent c) {
    if (INSTANCE == null) {
      INSTANCE = new PosPrettyListCellUI();
    }
    return INSTANCE;
  }

  /*
  * Color set are 0-255. When used they must be 0.0-1.0.
  * So convert them.
  */
  protected static float RGBToFloat(int rgbValue) {
    // With this formula 0 maps to 0.0 and 255 maps to 1.0.
    return rgbValue / 255f;
  }

  /**
   * Width and height come from the laid-out cell rectangle, replacing what the label UI computed:
   * the width is the available container width and the height the row total or the padded minimum.
   * Asking for the size may itself trigger a fresh layout.
   */
  @Override
  public Dimension getPreferredSize(JComponent c) {
    Dimension preferredSize = super.getPreferredSize(c);
    PosPrettyListCell cell = (PosPrettyListCell) c;
    ViewCellPositionData data = getPositionData(cell);
    Rectangle cellRect = data.getCellRect();
    preferredSize.width = cellRect.width;
    preferredSize.height = cellRect.height;
    return preferredSize;
  }

  @Override
  public void installUI(JComponent c) {
    // Any other component is rejected with an Error, since paint and layout cast the component to
    // PosPrettyListCell without checking.
    if (!(c instanceof PosPrettyListCell)) {
      throw new Error(PosPrettyListCellUI.class + " requires a component of type ["
          + PosPrettyListCell.class + "]!");
    }
    super.installUI(c);
  }

  @Override
  public void paint(Graphics g, JComponent c) {
    PosPrettyListCell cell = (PosPrettyListCell) c;
    paintListCellData(g, cell, cell.getCellData());
  }

  /**
   * Columns without their own renderer use the shared DefaultColumnRenderer.
   */
  protected IViewColumnRenderer getColumnRenderer(ViewCellPositionData.CellColumn column) {
    IViewColumnRenderer renderer = column.getData().getRenderer();
    return renderer != null ? renderer : DEFAULT_COLUMN_RENDERER;
  }

  /**
   * Minimum content height, excluding insets, used by the layout to pad and center short cells.
   * The checks run in order and the first match wins, so a cell with an icon gets the icon minimum
   * even when it is tall.
   */
  protected int getMinimumHeight(Component c) {
    DtvList<?> list = null;
    Component c1 = c.getParent();
    // Walks up the parent chain to the nearest DtvList; with none found, list stays null and only
    // the cell-based rules and the default apply.
    while (c1 != null && !(c1 instanceof DtvList)) {
      c1 = c1.getParent();
    }
    if (c1 instanceof DtvList) {
      list = (DtvList) c1;
    }

    Object o = null;
    if (list != null && list.getPropertySet() != null) {
      o = list.getPropertySet().get("NO_HEIGHT_RESTRICTION");
    }
    // A Boolean true NO_HEIGHT_RESTRICTION property on the list removes the minimum entirely; a
    // missing or non-Boolean value is ignored.
    if (o instanceof Boolean) {
      Boolean bool = (Boolean) o;
      if (bool) {
        return 0;
      }
    }
    PosPrettyListCell cell = null;
    boolean isTall = false;
    if (c instanceof PosPrettyListCell) {
      cell = (PosPrettyListCell) c;
      isTall = cell.isTall();

      if (cell.getIcon() != null) {
        return UIRM.getInt("_minimumIconListCellHeight");
      }
    }
    // Tall cells default to 50, the touch-ready transaction list has no minimum, and every other
    // cell defaults to 30.
    if (isTall) {
      return UIRM.getInt("_minimumTransactionListSaleCellHeight", 50);
    }
    else if (list != null && list.getID().equals(DtvList.TOUCH_READY_TRANSACTION_LIST_ID)) {
      return 0;
    }
    else {
      return UIRM.getInt("_minimumListCellHeight", 30);
    }
  }

  /**
   * Rows without their own renderer use the shared DefaultRowRenderer.
   */
  protected IViewRowRenderer getRowRenderer(ViewCellPositionData.CellRow row) {
    IViewRowRenderer renderer = row.getRenderer();
    return renderer != null ? renderer : DEFAULT_ROW_RENDERER;
  }


  /**
   * Points the shape, paint and background keys used when painting at PosPrettyListCell resource
   * names instead of the inherited label names.
   */
  @Override
  protected void installPropertyKeys() {
    super.installPropertyKeys();
    getProperties().setPropertyKey("shape", "PosPrettyListCell.shape");
    getProperties().setPropertyKey("paint", "PosPrettyListCell.paint");
    getProperties().setPropertyKey("background", "PosPrettyListCell.background");
    getProperties().setPropertyKey("disabledBackground", "PosPrettyListCell.disabledBackground");
  }

  /**
   * Hook from the label UI's layout. For list cells it runs the cell layout, which stores position
   * data on the cell, leaves the passed rectangles untouched and returns the text unchanged; other
   * labels keep the inherited single text-and-icon layout.
   */
  protected String layoutCL(
      JLabel argLabel, FontMetrics argFontMetrics,
      String argText, Icon argIcon, Rectangle argViewR,
      Rectangle argIconR, Rectangle argTextR) {
    if (argLabel instanceof PosPrettyListCell) {
      // layout in the new style if we have the right kind of component
      layoutCL((PosPrettyListCell) argLabel);
      return argText;
    }
    else {
      // other component types use the old-style layout
      return super.layoutCL(argLabel, argFontMetrics, argText, argIcon, argViewR, argIconR,
          argTextR);
    }
  }

  /**
   * Order matters: background or top separator first, then the cell icon, then for each row its
   * row renderer, which sets font and foreground on g, followed by its columns, so column text
   * draws over the background in the row's colors unless a column overrides them.
   */
  protected void paintListCellData(Graphics g, PosPrettyListCell cell, ViewCellData data) {
    Graphics2D g2D = (Graphics2D) g;
    g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
        _antialiasHint);
    // ensure position data is correct
    ViewCellPositionData positionData = getPositionData(cell);

    // paint the data
    Color backgroundColor = cell.getBackground();
    Color highlightColor =
        cell.getBackground2() != null ? cell.getBackground2() : getHighlightColor();
    // A disabled cell uses the disabled colors when it is configured to stay visible; otherwise
    // nothing, not even the background, is painted.
    if (!cell.isEnabled()) {
      if (isDisplayedWhenDisabled()) {
        backgroundColor = getDisabledBackgroundColor();
        highlightColor = getDisabledHighlightColor();
      }
      else {
        return;
      }
    }
    // When the background is not painted, a thin line along the top edge still separates adjacent
    // cells.
    if (cell.isBackgroundPainted()) {
      paintBackground(g, cell, backgroundColor, highlightColor);
    }
    else {
      paintRowSeparator(cell, g);
    }

    // The cell icon is drawn scaled into the rectangle computed by the layout, with white behind
    // any transparent pixels.
    if (cell.getIcon() != null) {
      ImageIcon icon = IconUtils.getImageIcon(cell.getIcon());
      Rectangle iconRect = positionData.getCellIconRect();
      g.drawImage(icon.getImage(), iconRect.x, iconRect.y, iconRect.width, iconRect.height,
          Color.WHITE, null);
    }

    int rowCount = positionData.getRowCount();
    for (int i = 0; i < rowCount; i++) {
      ViewCellPositionData.CellRow rowData = positionData.getCellRow(i);
      int colCount = rowData.getColumnCount();
      // Rows with no columns skip the row renderer, so they never get a strike-through.
      if (colCount > 0) {
        getRowRenderer(rowData).paint(g, cell, rowData);
      }
      for (int j = 0; j < colCount; j++) {
        ViewCellPositionData.CellColumn columnData = rowData.getCellColumn(j);
        getColumnRenderer(columnData).paint(g, cell, columnData);
      }
    }
  }

  /**
   * Draws a one-pixel line along the top edge in the row border color at 70% opacity, then
   * restores the previous color. Components pass through RGBToFloat because the float Color
   * constructor expects 0.0-1.0, so 128 becomes about 0.502.
   */
  protected void paintRowSeparator(PosPrettyListCell cell, Graphics g) {
    Color saveColor = g.getColor();
    Color line = UIRM.getRGBColor("_colorListRowBorder");
    Color tLine = new Color(RGBToFloat(line.getRed()), RGBToFloat(line.getGreen()),
        RGBToFloat(line.getBlue()), 0.7f);
    g.setColor(tLine);

    g.drawLine(0, 0, cell.getWidth(), 0);
    g.setColor(saveColor);
  }

  /**
   * Width available to the cell: the width of the cell's grandparent, capped by an enclosing
   * JViewport, minus the horizontal insets of that container and of the cell. A 500 px container
   * in a 480 px viewport with container insets 2+2 and cell insets 4+4 gives 480 - 4 - 8 = 468.
   * Tables, table headers and cells without a parent or grandparent fall back to the cell's own
   * width.
   */
  private int getParentWidth(PosPrettyListCell cell) {
    // this is the container holding the cell's parent; it may be a table or another component.
    JComponent container;
    int containerWidth;
    if (cell.getParent() == null) {
      // this cell never made it into the user interface
      return cell.getWidth();
    }
    else if ((container = (JComponent) cell.getParent().getParent()) != null) {
      containerWidth = container.getWidth();
      if (container.getParent() instanceof JViewport) {
        // account for an embedded JViewport
        containerWidth = Math.min(containerWidth, container.getParent().getWidth());
      }
      Insets containerInsets = container.getInsets();

      // remove insets of parent to ensure display is rendered within appropriate bounds.
      Insets cellInsets = cell.getInsets();
      if (!(container instanceof JTableHeader || container instanceof JTable)) {
        // then substract the insets
        return containerWidth -
            (containerInsets.left + containerInsets.right) -
            (cellInsets.left + cellInsets.right);
      }
    }
    return cell.getWidth();
  }

  /**
   * Returns the cached layout only when its width still equals the available width and it was
   * built from the same cell data object, compared by identity rather than equality; a change in
   * either reruns the layout, which replaces the data stored on the cell.
   */
  private ViewCellPositionData getPositionData(PosPrettyListCell argCell) {
    ViewCellPositionData data = argCell.getPositionData();
    if (data != null) {

      // also verify we haven't changed widths
      if (data.getCellRect().width == getParentWidth(argCell)) {
        // also verify our data objects match
        if (data.getViewCellData() == argCell.getCellData()) {
          return data;
        }
      }
    }
    return layoutCL(argCell);
  }

  private ViewCellPositionData layoutCL(PosPrettyListCell cell) {
    // layout the cell.
    //
    // steps:
    // foreach row:
    // 1) layout each column as if they were all on one line
    // 2) calculate the max height of each column in the row...
    // 3) that is the height of the line
    // 3a) the line's height is the same for every column in the row
    // 4) create a new row position data using that line's height
    //
    // after all rows are turned into positioned rows,
    // do a second pass, to lay them out with a fixed height.

    ViewCellData data = cell.getCellData();
    int containerWidth = getParentWidth(cell);
    // With no cell data there are no rows; the position data takes the cell's current bounds and
    // an empty icon rectangle.
    if (data == null) {
      _cellIconRect.x = 0;
      _cellIconRect.y = 0;
      _cellIconRect.width = 0;
      _cellIconRect.height = 0;
      return new ViewCellPositionData(
          Collections.<ViewCellPositionData.CellRow>emptyList(),
          cell.getBounds(), _cellIconRect, data);
    }
    // we have a cell to render
    Collection<ViewCellPositionData.CellRow> rows = new ArrayList<ViewCellPositionData.CellRow>();
    // start doing layouts
    Insets insets = cell.getInsets();
    // need to remove image and icon gap for normal text lines
    int imageWidth = cell.getIcon() != null ? (int) ((containerWidth * CELL_IMAGE_RATIO) -
        insets.left - insets.right) : 0;

    // Columns share what remains after the icon strip and insets and start right of the strip; a
    // 400 px container with insets 5+5 and a 24 px strip gives cellWidth 366 and startX 29.
    int cellWidth = containerWidth - imageWidth - insets.left - insets.right;

    // start x for columns
    int startX = insets.left + imageWidth;

    int rowCount = data.getRowCount();

    // minimum cell height
    int minCellHeight = insets.top + getMinimumHeight(cell) + insets.bottom;
    int cellHeight;
    int rowHeightSum = 0;
    // First-pass results per row and column: [0] x, [1] width, [2] icon height, [3] icon width,
    // [4] text height, [5] text width. Columns with neither text nor icon keep all zeros, so they
    // add no height and get empty rectangles in the second pass.
    int[][][] cellRowBounds = new int[rowCount][][];
    int[] cellRowHeights = new int[rowCount]; // max height of each row
    int[] colBounds;
    for (int i = 0; i < rowCount; i++) {
      ViewCellData.CellRow row = data.getCellRow(i);
      int colCount = row.getColumnCount();
      // line bounds (i.e. bounds of the row)
      int[][] rowBounds = new int[colCount][6];
      cellRowBounds[i] = rowBounds;

      // max column text height of current line
      int maxColHeight = 0;
      for (int j = 0; j < colCount; j++) {
        ViewCellData.CellColumn column = row.getCellColumn(j);
        colBounds = rowBounds[j];
        String text = column.getDisplayText();
        ImageIcon imageIcon = column.getImageIcon();

        // Positions are fractions of cellWidth: a relative start of 0.5 and width of 0.25 with
        // cellWidth 366 and startX 29 give x = 183 + 29 = 212 and width 91, truncated from 91.5.
        if (!StringUtils.isEmpty(text) || imageIcon != null) {

          // std x
          colBounds[0] = (int) (column.getRelativeStartPosition() * cellWidth +
              startX);
          // std width
          int colWidth = colBounds[1] = (int) (column.getRelativeWidth() * cellWidth);

          // layout icon
          if (imageIcon == null) {
            // no icon
            colBounds[3] = 0; // icon width
            colBounds[2] = 0; // icon height
          }
          else {
            colBounds[2] = imageIcon.getIconHeight(); // icon height
            colBounds[3] = imageIcon.getIconWidth(); // icon width
          }

          // layout text
          if (StringUtils.isEmpty(text)) {
            colBounds[5] = 0;
            colBounds[4] = 0;
          }
          else {
            // we have text
            Font font = column.getFont() != null ? column.getFont().getFont() : cell.getFont();
            // Wrapped text is measured at the column width, so its height can cover several lines;
            // unwrapped text is one font line high and claims the full column width. The column's
            // font is used when set, otherwise the cell's font.
            if (column.isTextWrapped()) {
              Rectangle tempRect = UIServices.getTextBounds(
                  cell.getGraphics(), text, font, colWidth, false);

              // cache the calculation
              colBounds[4] = tempRect.height;
              colBounds[5] = tempRect.width;
            }
            else {
              FontMetrics fontMetrics = cell.getFontMetrics(font);
              // cache the calculation
              colBounds[4] = fontMetrics.getHeight(); // text height
              colBounds[5] = colWidth; // text width
            }
          }

          // A column is as tall as the taller of its icon and its text, and the row takes the
          // height of its tallest column.
          int colHeight = Math.max(colBounds[2], colBounds[4]);
          if (colHeight > maxColHeight) {
            maxColHeight = colHeight;
          }
        }
      }
      // save line height
      cellRowHeights[i] = maxColHeight;
      rowHeightSum += maxColHeight;
    } // foreach row

    // create positional row data
    cellHeight = insets.top + rowHeightSum + insets.bottom;
    int yOffset = insets.top;
    // Short content is centered within the minimum: insets 2+2 and a minimum of 30 give 34; rows
    // totalling 20 give 24, so the height becomes 34 and the first row starts at (34 - 20) / 2 =
    // 7.
    if (cellHeight < minCellHeight) {
      // need to shift content down to center it
      cellHeight = minCellHeight;
      yOffset = (minCellHeight - rowHeightSum) / 2;
    }

    // final layout pass: work through rows; work through columns.
    // layout columns at the y offset for a given row then
    // update the y offset to the next row.
    int currentY = yOffset;
    // Second pass: each column gets a view rectangle at its first-pass x and width spanning the
    // full row height, and LayoutUtilities places the icon and text inside it using the cell's
    // vertical alignment and text position and the column's horizontal alignment.
    for (int i = 0; i < rowCount; i++) {
      Collection<ViewCellPositionData.CellColumn> columns =
          new ArrayList<ViewCellPositionData.CellColumn>();
      ViewCellData.CellRow row = data.getCellRow(i);
      int colCount = row.getColumnCount();
      int[][] rowBounds = cellRowBounds[i];
      int rowHeight = cellRowHeights[i];
      for (int j = 0; j < colCount; j++) {
        ViewCellData.CellColumn column = row.getCellColumn(j);
        colBounds = rowBounds[j];

        // set bounding rect for view
        _colViewRect.x = colBounds[0];
        _colViewRect.y = currentY;
        _colViewRect.width = colBounds[1];
        _colViewRect.height = rowHeight;

        // row height is same for all columns in a row
        // set icon dims
        _colIconDims.height = colBounds[2];
        _colIconDims.width = colBounds[3];
        // set text dims
        _colTextDims.height = colBounds[4];
        _colTextDims.width = colBounds[5];

        // layout...
        LayoutUtilities.layoutRendereredCompoundLabel(
            cell,
            _colTextDims,
            _colIconDims,
            cell.getVerticalAlignment(),
            column.getHorizontalAlignment(),
            cell.getVerticalTextPosition(),
            _colViewRect,
            _colIconRect,
            _colTextRect, cell.getIconTextGap());

        // save column layout as cell data
        columns.add(
            new ViewCellPositionData.CellColumn(column,
                _colViewRect, _colIconRect, _colTextRect, j, colCount));
      }
      // set view bounding rectangle for entire line
      _rowViewRect.x = 0;
      // Row rectangles start at the cell's left edge and are as tall as the row's tallest column;
      // DefaultRowRenderer centers its strike-through on this rectangle.
      _rowViewRect.y = currentY;
      _rowViewRect.width = cellWidth; // pertain just to this list cell
      _rowViewRect.height = rowHeight;

      // save row layout info
      rows.add(new ViewCellPositionData.CellRow(row,
          columns, _rowViewRect));

      // adjust current y to the next row
      currentY += rowHeight;

    } // For each row...

    // now construct the cell itself.
    // set cell icon dimensions
    if (cell.getIcon() != null) {

      // The cell icon is scaled uniformly to fit both the strip width and the total row height
      // (not the padded cell height), then centered in the strip and vertically in the cell. A
      // 48x48 icon with a 24 px strip and rows totalling 40 uses min(0.5, 0.83) = 0.5, giving
      // 24x24.
      Icon icon = cell.getIcon();
      double availableWidthToImageWidthRatio = (double) imageWidth / icon.getIconWidth();
      double availableHeightToImageHeightRatio = (double) rowHeightSum / icon.getIconHeight();
      double scaleFactor = Math.min(availableWidthToImageWidthRatio,
          availableHeightToImageHeightRatio);

      _cellIconRect.width = (int) (scaleFactor * icon.getIconWidth());
      _cellIconRect.height = (int) (scaleFactor * icon.getIconHeight());
      _cellIconRect.x = (imageWidth - _cellIconRect.width) / 2 + insets.left;
      _cellIconRect.y = (cellHeight - _cellIconRect.height) / 2;
    }
    else {
      _cellIconRect.width = 0;
      _cellIconRect.height = 0;
      _cellIconRect.y = 0;
      _cellIconRect.x = 0;
    }

    // set cell dimensions to whatever width the container provides and
    // the height we have calculated.
    _cellViewRect.x = 0;
    _cellViewRect.y = 0;
    // The cell takes the full container width rather than cellWidth, which is what getPositionData
    // compares against getParentWidth on the next paint.
    _cellViewRect.width = containerWidth;
    _cellViewRect.height = cellHeight;
    ViewCellPositionData positionData = new ViewCellPositionData(rows, _cellViewRect, _cellIconRect,
        data);
    // Stored on the cell so later paints and size queries reuse it through getPositionData.
    cell.setPositionData(positionData);
    return positionData;
  }

  /**
   * Paints a column's text and image icon inside the rectangles from the layout, temporarily
   * applying the column's font and text color, or the disabled foreground for disabled cells, then
   * restoring the graphics state. Its renderers and RendererData are static and shared by every
   * cell.
   */
  public static class DefaultColumnRenderer
      implements IViewColumnRenderer {

    private static final RendererData rendererData_ = new RendererData();

    private static final IRenderer _wrappingTextRenderer =
        new WrappingTextRendererWithoutCaching(Color.BLACK);
    private static final IRenderer _cuttingTextRenderer = new CuttingTextRenderer();
    /**
     * Five-pixel left and right margins inside each column's text area.
     */
    private static final Insets _margins = new Insets(0, 5, 0, 5);

    public DefaultColumnRenderer() {
    }

    @Override
    public void paint(Graphics g, Component cell, ViewCellPositionData.CellColumn column) {
      ViewCellData.CellColumn columnData = column.getData();
      Color saveColor = g.getColor();
      Font saveFont = g.getFont();
      if (columnData.getFont() != null && columnData.getFont().getFont() != null) {
        // override font
        g.setFont(columnData.getFont().getFont());
      }
      if (columnData.getTextColor() != null) {
        // override color
        g.setColor(columnData.getTextColor());
      }
      // Disabled cells draw in the cell's disabled foreground, applied after any column color.
      if (!cell.isEnabled()) {
        g.setColor(((PosPrettyListCell) cell).getDisabledForeground());
      }

      paintText(g, (PosPrettyListCell) cell, columnData.getDisplayText(),
          g.getFont(), column, columnData.getHorizontalAlignment(),
          columnData.getVerticalAlignment(), columnData.isTextWrapped(), columnData.getTextColor());

      // The icon is painted after the text at its natural size, with its top-left at the icon
      // rectangle's origin.
      paintIcon(g, (PosPrettyListCell) cell, columnData.getImageIcon(), column.getIconRect());
      // restore saved items
      g.setColor(saveColor);
      g.setFont(saveFont);
    }

    private void paintIcon(Graphics g, JComponent c, ImageIcon image, Rectangle iconBounds) {
      if (image != null) {
        image.paintIcon(c, g, iconBounds.x, iconBounds.y);
      }
    }

    private void paintText(Graphics g, JComponent c, String text, Font font,
                           ViewCellPositionData.CellColumn argColumn,
                           int horizontalAlignment, int verticalAlignment,
                           boolean wrapText, Color textColor) {
      if (!StringUtils.isEmpty(text)) {
        // Wrapped text goes to the wrapping renderer, bounded by the whole column rectangle rather
        // than the text rectangle.
        if (wrapText) {
          rendererData_.setHorizontalAlignment(horizontalAlignment);
          rendererData_.setHorizontalTextPosition(horizontalAlignment);
          rendererData_.setVerticalAlignment(verticalAlignment);
          rendererData_.setVerticalTextPosition(verticalAlignment);

          rendererData_.setFont(font);
          rendererData_.setText(text);
          rendererData_.setMargin(_margins);
          // The column's text color is used when set; otherwise the color already on the graphics,
          // either the row foreground or the disabled foreground, is used.
          rendererData_.setColor(textColor != null ? textColor : g.getColor());
          rendererData_.put("useSpecifiedDimensions", true);

          Rectangle textBounds = argColumn.getColumnRect();
          _wrappingTextRenderer
              .paint(g, c, rendererData_, textBounds.x, textBounds.y, textBounds.width,
                  textBounds.height,
                  null);
        }
        else {
          // An HTML view stored on the cell by Swing's BasicHTML is painted into the column's text
          // rectangle; because it belongs to the cell, it applies to every unwrapped column of
          // that cell. Plain text goes to the cutting renderer over the column rectangle.
          View v = (View) c.getClientProperty(BasicHTML.propertyKey);
          if (v != null) {
            // html text
            v.paint(g, argColumn.getTextRect());
          }
          else {
            rendererData_.setHorizontalAlignment(horizontalAlignment);
            rendererData_.setHorizontalTextPosition(horizontalAlignment);
            rendererData_.setVerticalAlignment(verticalAlignment);
            rendererData_.setVerticalTextPosition(verticalAlignment);

            rendererData_.setFont(font);
            rendererData_.setText(text);
            rendererData_.setMargin(_margins);
            rendererData_.setColor(textColor != null ? textColor : g.getColor());

            Rectangle textBounds = argColumn.getColumnRect();
            _cuttingTextRenderer.paint(g, c, rendererData_, textBounds.x,
                textBounds.y, textBounds.width, textBounds.height,
                null);
          }
        }
      }
    }
  }

  /**
   * Prepares the graphics for the row's columns by setting the cell font and the normal or
   * disabled foreground, and, when the cell asks for it, draws a strike-through across the full
   * cell width at the row's vertical center; zero-height rows get no line.
   */
  public static class DefaultRowRenderer
      implements IViewRowRenderer {

    public DefaultRowRenderer() {
    }

    @Override
    public void paint(Graphics g, Component cell, ViewCellPositionData.CellRow cellRow) {
      g.setFont(cell.getFont());
      if (!cell.isEnabled()) {
        g.setColor(((PosPrettyListCell) cell).getDisabledForeground());
      }
      else {
        g.setColor(cell.getForeground());
      }

      if (cell instanceof PosPrettyListCell) {
        if (((PosPrettyListCell) cell).isStrikeThruRow()) {
          Rectangle rowRect = cellRow.getRowRect();
          if (rowRect.getHeight() > 0) {
            g.drawLine(0, (int) rowRect.getCenterY(),
                cell.getWidth(), (int) rowRect.getCenterY());
          }
        }
      }
    }
  }
}
