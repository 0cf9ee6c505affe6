package dtv.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lays components out in a table of columns and rows. The size of each column and row is given by
 * a spec: a value above 1 is a size in pixels, a value in (0, 1] a fraction of the space left after
 * the pixel and preferred sizes, {@link TableLayoutConstants#PREFERRED} the largest preferred size
 * of the components within that column or row alone, {@link TableLayoutConstants#MINIMUM} the
 * largest minimum size, and {@link TableLayoutConstants#FILL} an equal share of the space that is
 * left over. A table made with a number of columns and rows starts with equal fractions. Margins
 * surround the table; gaps are kept free inside each component's area. Without vertical stretch,
 * FILL rows take their preferred height instead of the space left over.
 */
public class TableLayout
    implements LayoutManager2, TableLayoutConstants {

  /** The column and row specs. */
  double[] columnSpec_;
  double[] rowSpec_;
  /** The sizes and offsets from the last layout; offset i+1 is offset i plus size i. */
  int[] columnSize_;
  int[] rowSize_;
  int[] columnOffset_;
  int[] rowOffset_;
  /** Whether the sizes must be calculated again. */
  boolean dirty_ = true;
  /** The container size of the last calculation. */
  int oldWidth_ = -1;
  int oldHeight_ = -1;
  /** Space kept free inside each component's area. */
  Insets gaps_ = new Insets(0, 0, 0, 0);
  /** Space around the table. */
  Insets margins_ = new Insets(0, 0, 0, 0);

  private boolean _verticalStretch = true;
  private final Map<Component, TableLayoutConstraints> _constraints = new LinkedHashMap<>();

  /** A table of one column and one row. */
  public TableLayout() {
    this(1, 1);
  }

  /**
   * A table of equal columns and equal rows.
   *
   * @param argColumns the number of columns
   * @param argRows the number of rows
   */
  public TableLayout(int argColumns, int argRows) {
    setSize(argColumns, argRows);
  }

  /**
   * Sets the number of columns and rows; all columns and all rows get equal fractions.
   *
   * @param argColumns the number of columns
   * @param argRows the number of rows
   */
  public void setSize(int argColumns, int argRows) {
    columnSpec_ = new double[argColumns];
    Arrays.fill(columnSpec_, 1.0 / argColumns);
    rowSpec_ = new double[argRows];
    Arrays.fill(rowSpec_, 1.0 / argRows);
    dirty_ = true;
  }

  public int getNumColumn() {
    return columnSpec_.length;
  }

  public int getNumRow() {
    return rowSpec_.length;
  }

  /**
   * Sets the specs of all columns, and so their number.
   *
   * @param argSpecs the column specs
   */
  public void setColumn(double[] argSpecs) {
    columnSpec_ = argSpecs.clone();
    dirty_ = true;
  }

  /**
   * Sets the spec of one column.
   *
   * @param argIndex the column
   * @param argSpec the spec
   */
  public void setColumn(int argIndex, double argSpec) {
    columnSpec_[argIndex] = argSpec;
    dirty_ = true;
  }

  /**
   * Sets the specs of all rows, and so their number.
   *
   * @param argSpecs the row specs
   */
  public void setRow(double[] argSpecs) {
    rowSpec_ = argSpecs.clone();
    dirty_ = true;
  }

  /**
   * Sets the spec of one row.
   *
   * @param argIndex the row
   * @param argSpec the spec
   */
  public void setRow(int argIndex, double argSpec) {
    rowSpec_[argIndex] = argSpec;
    dirty_ = true;
  }

  /**
   * Sets whether FILL rows share the height that is left over (the default) or keep their preferred
   * height.
   *
   * @param argVerticalStretch true to stretch
   */
  public void setVerticalStretch(boolean argVerticalStretch) {
    _verticalStretch = argVerticalStretch;
    dirty_ = true;
  }

  public void setGaps(Insets argGaps) {
    gaps_ = (Insets) argGaps.clone();
    dirty_ = true;
  }

  public void setGaps(int argLeft, int argTop, int argRight, int argBottom) {
    setGaps(new Insets(argTop, argLeft, argBottom, argRight));
  }

  /**
   * Sets the gaps.
   *
   * @param argGaps left, top, right and bottom gap
   */
  public void setGaps(int[] argGaps) {
    setGaps(argGaps[0], argGaps[1], argGaps[2], argGaps[3]);
  }

  public void setMargins(Insets argMargins) {
    margins_ = (Insets) argMargins.clone();
    dirty_ = true;
  }

  public void setMargins(int argLeft, int argTop, int argRight, int argBottom) {
    setMargins(new Insets(argTop, argLeft, argBottom, argRight));
  }

  /**
   * Sets the margins.
   *
   * @param argMargins left, top, right and bottom margin
   */
  public void setMargins(int[] argMargins) {
    setMargins(argMargins[0], argMargins[1], argMargins[2], argMargins[3]);
  }

  /**
   * Returns the column widths of the last layout.
   *
   * @return the widths; empty before the first layout
   */
  public int[] getColumnSizes() {
    return (columnSize_ == null) ? new int[0] : columnSize_.clone();
  }

  /**
   * Returns the row heights of the last layout.
   *
   * @return the heights; empty before the first layout
   */
  public int[] getRowSizes() {
    return (rowSize_ == null) ? new int[0] : rowSize_.clone();
  }

  /**
   * Adds a component with {@link TableLayoutConstraints}, or with constraints text (see
   * {@link TableLayoutConstraints#TableLayoutConstraints(String)}); without constraints the
   * component fills cell 0,0. The constraints are copied.
   */
  @Override
  public void addLayoutComponent(Component argComp, Object argConstraints) {
    TableLayoutConstraints constraints;
    if (argConstraints instanceof TableLayoutConstraints) {
      constraints = ((TableLayoutConstraints) argConstraints).clone();
    }
    else if (argConstraints instanceof String) {
      constraints = new TableLayoutConstraints((String) argConstraints);
    }
    else if (argConstraints == null) {
      constraints = new TableLayoutConstraints();
    }
    else {
      throw new IllegalArgumentException("Unsupported table layout constraints " + argConstraints);
    }
    _constraints.put(argComp, constraints);
    dirty_ = true;
  }

  @Override
  public void addLayoutComponent(String argName, Component argComp) {
    addLayoutComponent(argComp, argName);
  }

  @Override
  public void removeLayoutComponent(Component argComp) {
    _constraints.remove(argComp);
    dirty_ = true;
  }

  @Override
  public void invalidateLayout(Container argTarget) {
    dirty_ = true;
  }

  @Override
  public float getLayoutAlignmentX(Container argTarget) {
    return 0.5f;
  }

  @Override
  public float getLayoutAlignmentY(Container argTarget) {
    return 0.5f;
  }

  @Override
  public Dimension preferredLayoutSize(Container argParent) {
    return layoutSize(argParent, PREFERRED);
  }

  @Override
  public Dimension minimumLayoutSize(Container argParent) {
    return layoutSize(argParent, MINIMUM);
  }

  @Override
  public Dimension maximumLayoutSize(Container argTarget) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  @Override
  public void layoutContainer(Container argContainer) {
    Dimension d = argContainer.getSize();
    if (dirty_ || d.width != oldWidth_ || d.height != oldHeight_) {
      calculateSize(argContainer);
    }
    for (int i = 0; i < argContainer.getComponentCount(); i++) {
      Component comp = argContainer.getComponent(i);
      TableLayoutConstraints c = _constraints.get(comp);
      if (c == null || !comp.isVisible()) {
        continue;
      }
      int col1 = clamp(c.col1, columnSize_.length);
      int col2 = clamp(c.col2, columnSize_.length);
      int row1 = clamp(c.row1, rowSize_.length);
      int row2 = clamp(c.row2, rowSize_.length);

      int cellLeft = columnOffset_[col1] + gaps_.left + margins_.left;
      int cellRight = columnOffset_[col2 + 1] - gaps_.right + margins_.left;
      int cellTop = rowOffset_[row1] + gaps_.top + margins_.top;
      int cellBottom = rowOffset_[row2 + 1] - gaps_.bottom + margins_.top;
      int cellWidth = Math.max(cellRight - cellLeft, 0);
      int cellHeight = Math.max(cellBottom - cellTop, 0);

      Dimension pref = comp.getPreferredSize();
      int width = (c.hAlign == FULL) ? cellWidth : Math.min(pref.width, cellWidth);
      int height = (c.vAlign == FULL) ? cellHeight : Math.min(pref.height, cellHeight);
      int x = cellLeft + align(c.hAlign, cellWidth - width);
      int y = cellTop + align(c.vAlign, cellHeight - height);
      comp.setBounds(x, y, width, height);
    }
  }

  /**
   * Calculates the column and row sizes and offsets for the current size of the container.
   *
   * @param argContainer the container being laid out
   */
  protected void calculateSize(Container argContainer) {
    Insets inset = argContainer.getInsets();
    Dimension d = argContainer.getSize();
    int totalWidth = d.width - inset.left - inset.right - margins_.left - margins_.right;
    int totalHeight = d.height - inset.top - inset.bottom - margins_.top - margins_.bottom;

    columnSize_ = sizes(argContainer, columnSpec_, totalWidth, true, true);
    rowSize_ = sizes(argContainer, rowSpec_, totalHeight, false, _verticalStretch);
    columnOffset_ = offsets(columnSize_, inset.left);
    rowOffset_ = offsets(rowSize_, inset.top);

    dirty_ = false;
    oldWidth_ = d.width;
    oldHeight_ = d.height;
  }

  private int[] sizes(Container argContainer, double[] argSpecs, int argTotal, boolean argHorizontal,
      boolean argStretch) {
    int[] sizes = new int[argSpecs.length];
    int used = 0;
    // pixel, preferred and minimum sizes first
    for (int i = 0; i < argSpecs.length; i++) {
      double spec = argSpecs[i];
      if (spec > 1.0) {
        sizes[i] = (int) spec;
      }
      else if (spec == PREFERRED || spec == MINIMUM || (spec == FILL && !argStretch)) {
        sizes[i] = componentSize(argContainer, i, argHorizontal, (spec == MINIMUM) ? MINIMUM : PREFERRED);
      }
      else {
        continue;
      }
      used += sizes[i];
    }
    // fractions of what is left, carrying the rounding so that the pixels add up
    int available = Math.max(argTotal - used, 0);
    int fractionUsed = 0;
    double carry = 0;
    for (int i = 0; i < argSpecs.length; i++) {
      if (argSpecs[i] > 0 && argSpecs[i] <= 1.0) {
        double exact = argSpecs[i] * available + carry;
        sizes[i] = (int) exact;
        carry = exact - sizes[i];
        fractionUsed += sizes[i];
      }
    }
    // FILL shares the rest equally, the first ones taking the odd pixels
    if (argStretch) {
      int fillCount = 0;
      for (double spec : argSpecs) {
        if (spec == FILL) {
          fillCount++;
        }
      }
      if (fillCount > 0) {
        int rest = Math.max(available - fractionUsed, 0);
        int share = rest / fillCount;
        int extra = rest % fillCount;
        for (int i = 0; i < argSpecs.length; i++) {
          if (argSpecs[i] == FILL) {
            sizes[i] = share + ((extra-- > 0) ? 1 : 0);
          }
        }
      }
    }
    return sizes;
  }

  private static int[] offsets(int[] argSizes, int argStart) {
    int[] offsets = new int[argSizes.length + 1];
    offsets[0] = argStart;
    for (int i = 0; i < argSizes.length; i++) {
      offsets[i + 1] = offsets[i] + argSizes[i];
    }
    return offsets;
  }

  /** The largest preferred or minimum size, gaps included, of the components within one column or row alone. */
  private int componentSize(Container argContainer, int argIndex, boolean argHorizontal, double argKind) {
    int size = 0;
    for (Map.Entry<Component, TableLayoutConstraints> entry : _constraints.entrySet()) {
      Component comp = entry.getKey();
      TableLayoutConstraints c = entry.getValue();
      if (comp.getParent() != argContainer || !comp.isVisible()) {
        continue;
      }
      int first = argHorizontal ? c.col1 : c.row1;
      int last = argHorizontal ? c.col2 : c.row2;
      if (first == argIndex && last == argIndex) {
        Dimension dim = (argKind == MINIMUM) ? comp.getMinimumSize() : comp.getPreferredSize();
        int compSize = argHorizontal ? (dim.width + gaps_.left + gaps_.right)
            : (dim.height + gaps_.top + gaps_.bottom);
        size = Math.max(size, compSize);
      }
    }
    return size;
  }

  private Dimension layoutSize(Container argParent, double argKind) {
    int width = 0;
    for (int i = 0; i < columnSpec_.length; i++) {
      width += (columnSpec_[i] > 1.0) ? (int) columnSpec_[i]
          : componentSize(argParent, i, true, (columnSpec_[i] == MINIMUM) ? MINIMUM : argKind);
    }
    int height = 0;
    for (int i = 0; i < rowSpec_.length; i++) {
      height += (rowSpec_[i] > 1.0) ? (int) rowSpec_[i]
          : componentSize(argParent, i, false, (rowSpec_[i] == MINIMUM) ? MINIMUM : argKind);
    }
    Insets inset = argParent.getInsets();
    return new Dimension(width + inset.left + inset.right + margins_.left + margins_.right,
        height + inset.top + inset.bottom + margins_.top + margins_.bottom);
  }

  private static int clamp(int argIndex, int argCount) {
    return Math.max(0, Math.min(argIndex, argCount - 1));
  }

  private static int align(int argAlign, int argFreeSpace) {
    if (argAlign == CENTER) {
      return argFreeSpace / 2;
    }
    if (argAlign == RIGHT) {
      return argFreeSpace;
    }
    return 0;
  }
}
