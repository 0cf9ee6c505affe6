/*
 * String keys for the Gantt chart's visual properties, held as public constants so every user
 * refers to the same spelling; the private constructor blocks instantiation, leaving the class
 * only as a namespace for these names.
 */
package dtv.ui.model;

public class DtvGanttProperties {
  /**
   * Plain bar keys have focus and selected counterparts further down with matching background and
   * border names.
   */
  public static final String BAR_BACKGROUND = "barBackground";

  public static final String BAR_BORDER = "barBorder";

  public static final String BAR_BORDER_COLOR = "barBorderColor";

  public static final String BAR_SPACING = "barSpacing";

  /**
   * Keys share prefixes by area of the chart: column header, corner, row header, grid and painter.
   */
  public static final String COLUMN_HEADER_BACKGROUND = "columnHeaderBackground";

  public static final String COLUMN_HEADER_BORDER = "columnHeaderBorder";

  public static final String COLUMN_HEADER_HEIGHT = "columnHeaderHeight";

  public static final String COLUMN_HEADER_UNITS = "columnHeaderUnits";

  public static final String COLUMN_WIDTH = "columnWidth";

  public static final String CORNER_BACKGROUND = "cornerBackground";

  public static final String FOCUS_BAR_BACKGROUND = "focusBarBackground";

  public static final String FOCUS_BAR_BORDER = "focusBarBorder";

  public static final String GRID_COLOR = "gridColor";

  public static final String HORIZONTAL_GRID_SPACING = "horizontalGridSpacing";

  public static final String INTERIOR_BORDER_COLOR = "interiorBorderColor";

  public static final String MARGIN = "margin";

  public static final String PAINTER_BACKGROUND = "painterBackground";

  public static final String ROW_HEADER_BACKGROUND = "rowHeaderBackground";

  public static final String ROW_HEADER_WIDTH = "rowHeaderWidth";

  public static final String ROW_HEIGHT = "rowHeight";

  public static final String SELECTED_BAR_BACKGROUND = "selectedBarBackground";

  public static final String SELECTED_BAR_BORDER = "selectedBarBorder";

  public static final String SELECTED_BAR_SIZE = "selectedBarSize";

  public static final String VERTICAL_GRID_SPACING = "verticalGridSpacing";

  private DtvGanttProperties() {
    // intentionally blank
  }
}
