package dtv.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

/**
 * CenteringLayout is a layout scheme that organizes components in a grid and centers the components
 * with respect to the rows. Each component occupies two columns of the underlying table layout.
 */
public class CenteringLayout
    implements LayoutManager2 {

  /** The layout that will manage the layout of these components. */
  private final TableLayout delegate_;

  /**
   * Construct a <code>CenteringLayout</code> with the default table layout size. Use setSize to
   * change the layout to the desired size.
   */
  public CenteringLayout() {
    delegate_ = new TableLayout();
    delegate_.setVerticalStretch(true);
  }

  /**
   * Construct a <code>CenteringLayout</code> with the provided number of columns and rows.
   *
   * @param argCols The number of columns in the desired layout.
   * @param argRows The number of rows in the desired layout.
   */
  public CenteringLayout(int argCols, int argRows) {
    // Like setSize, argCols is doubled. new CenteringLayout(4, 2) therefore fits at most 4 items
    // per row.
    delegate_ = new TableLayout(argCols * 2, argRows);
    delegate_.setVerticalStretch(true);
  }

  /**
   * Adds the component <code>argComp</code> to the layout. The constraints are <i>not used by this
   * class.</i>
   *
   * @param argComp the component to be added
   * @param argConstraints ignored
   */
  @Override
  public void addLayoutComponent(Component argComp, Object argConstraints) {
    // Every component gets the same placeholder constraint. The actual cell comes from its index
    // in layoutContainer.
    delegate_.addLayoutComponent(argComp, "0,0,0,0");
  }

  /**
   * Add a component.
   *
   * @param argName The name of the component.
   * @param argComp The component.
   */
  @Override
  public void addLayoutComponent(String argName, Component argComp) {
    // The name is forwarded as the constraints object, which is ignored.
    addLayoutComponent(argComp, argName);
  }

  /**
   * Get the alignment of the indicated <code>Container</code>.
   *
   * @param argTarget the <code>Container</code> in question
   * @return the x-axis alignment
   */
  @Override
  public float getLayoutAlignmentX(Container argTarget) {
    return 0.5f;
  }

  /**
   * Get the alignment of the indicated <code>Container</code>.
   *
   * @param argTarget the <code>Container</code> in question
   * @return the y-axis alignment
   */
  @Override
  public float getLayoutAlignmentY(Container argTarget) {
    return 0.5f;
  }

  /**
   * Get the number of columns in this layout.
   *
   * @return The number of columns in the layout.
   */
  public int getNumColumn() {
    return delegate_.getNumColumn();
  }

  /**
   * Get the number of rows in this layout.
   *
   * @return The number of rows in the layout.
   */
  public int getNumRow() {
    return delegate_.getNumRow();
  }

  /**
   * Invalidates cached layout information.
   *
   * @param argTarget the container to be invalidated
   */
  @Override
  public void invalidateLayout(Container argTarget) {
    delegate_.invalidateLayout(argTarget);
  }

  /**
   * Lay out the container.
   *
   * @param argContainer Target Container to be laid out.
   */
  @Override
  public void layoutContainer(Container argContainer) {
    Dimension d = argContainer.getSize();
    // A zero or negative size lays out nothing; components keep their previous bounds.
    if (d.width <= 0 || d.height <= 0) {
      return;
    }

    // Reads TableLayout fields directly; calculateSize must have filled the offset arrays first.
    java.awt.Insets gaps = delegate_.gaps_;
    java.awt.Insets margins = delegate_.margins_;

    // Cached offsets are rebuilt only when the delegate is dirty or the container size changed.
    if (delegate_.dirty_ || d.width != delegate_.oldWidth_
        || d.height != delegate_.oldHeight_) {
      calculateSize(argContainer);
    }

    d.width -= margins.left + margins.right;
    d.height -= margins.top + margins.bottom;

    int itemCount = argContainer.getComponentCount();
    int rowCount = getNumRow();
    int tableColCount = getNumColumn();
    // Each item spans two table columns; there is at least one item column even for a one-column
    // table.
    int itemColCount = Math.max(tableColCount / 2, 1);

    int[] counts = new int[rowCount];
    // Spreads items evenly, with the extras going to the earliest rows: 7 items over 3 rows gives
    // 3, 2, 2. Zero rows throws ArithmeticException.
    int itemsPerRow = itemCount / rowCount;
    int unassignedItemCount = itemCount % rowCount;

    for (int i = 0; i < rowCount; ++i) {
      counts[i] = itemsPerRow;
      if (unassignedItemCount > 0) {
        counts[i]++;
        unassignedItemCount--;
      }
    }

    int itemIdx = 0;
    for (int rowIdx = 0; rowIdx < rowCount; rowIdx++) {
      // Centering: a row of n items starts at table column itemColCount - n. With 6 table columns
      // and 1 item, it fills columns 2-3; with 2 items, columns 1-4. More than itemColCount items
      // gives a negative column and ArrayIndexOutOfBoundsException.
      int col0 = itemColCount - counts[rowIdx];
      for (int colIdx = 0; colIdx < counts[rowIdx]; colIdx++) {
        int col1 = col0 + (colIdx * 2);
        int col2 = col1 + 1;
        int row1 = rowIdx;
        int row2 = row1;

        // Gaps pull the cell edges inward. margins.top and margins.left shift both edges, because
        // the offsets exclude margins.
        int cellTop = delegate_.rowOffset_[row1] + gaps.top + margins.top;
        int cellLeft = delegate_.columnOffset_[col1] + gaps.left + margins.left;
        int cellBottom = delegate_.rowOffset_[row2 + 1] - gaps.bottom + margins.top;
        int cellRight = delegate_.columnOffset_[col2 + 1] - gaps.right + margins.left;
        int cellHeight = cellBottom - cellTop;
        int cellWidth = cellRight - cellLeft;

        // Components are placed in container order; the counts sum to itemCount, so every
        // component gets exactly one cell.
        argContainer.getComponent(itemIdx).setBounds(cellLeft, cellTop, cellWidth, cellHeight);
        itemIdx++;
      }
    }
  }

  /**
   * Determine maximum size.
   *
   * @param argTarget container
   * @return maximum size dimension
   */
  @Override
  public Dimension maximumLayoutSize(Container argTarget) {
    return delegate_.maximumLayoutSize(argTarget);
  }

  /**
   * Determine minimum size.
   *
   * @param argParent The parent container.
   * @return minimum size dimension
   */
  @Override
  public Dimension minimumLayoutSize(Container argParent) {
    return delegate_.minimumLayoutSize(argParent);
  }

  /**
   * Determine preferred size.
   *
   * @param argParent The parent container.
   * @return preferred size dimension
   */
  @Override
  public Dimension preferredLayoutSize(Container argParent) {
    return delegate_.preferredLayoutSize(argParent);
  }

  /**
   * Remove a component.
   *
   * @param argComp The component to be removed.
   */
  @Override
  public void removeLayoutComponent(Component argComp) {
    delegate_.removeLayoutComponent(argComp);
  }

  /**
   * Set the gaps for the container.
   *
   * @param argGaps Container gaps.
   */
  public void setGaps(java.awt.Insets argGaps) {
    delegate_.setGaps(argGaps);
  }

  /**
   * Set the gaps for the container.
   *
   * @param argLeft The left gap.
   * @param argTop The top gap.
   * @param argRight The right gap.
   * @param argBottom The bottom gap.
   */
  public void setGaps(int argLeft, int argTop, int argRight, int argBottom) {
    delegate_.setGaps(argLeft, argTop, argRight, argBottom);
  }

  /**
   * Set the gaps for the container.
   *
   * @param argInsets Container gaps.
   */
  public void setGaps(int[] argInsets) {
    delegate_.setGaps(argInsets);
  }

  /**
   * Set the margins for the container.
   *
   * @param argMargins Container margins.
   */
  public void setMargins(java.awt.Insets argMargins) {
    delegate_.setMargins(argMargins);
  }

  /**
   * Set the margins for the container.
   *
   * @param argLeft The left margin.
   * @param argTop The top margin.
   * @param argRight The right margin.
   * @param argBottom The bottom margin.
   */
  public void setMargins(int argLeft, int argTop, int argRight, int argBottom) {
    delegate_.setMargins(argLeft, argTop, argRight, argBottom);
  }

  /**
   * Set the margins for the container.
   *
   * @param argMargins Container margins.
   */
  public void setMargins(int[] argMargins) {
    delegate_.setMargins(argMargins);
  }

  /**
   * Set the layout size; each column occupies two columns of the underlying table layout.
   *
   * @param argCols The number of columns.
   * @param argRows The number of rows.
   */
  public void setSize(int argCols, int argRows) {
    // Doubles the columns: setSize(3, 2) gives the delegate 6 table columns and 2 rows.
    delegate_.setSize(argCols * 2, argRows);
  }

  /**
   * Calculates the size.
   *
   * @param argContainer container whose size will be computed.
   */
  protected void calculateSize(Container argContainer) {
    // Spec values are fractions of the space left after insets and margins.
    int colCount = delegate_.getNumColumn();
    int rowCount = delegate_.getNumRow();
    delegate_.columnSize_ = new int[colCount];
    delegate_.rowSize_ = new int[rowCount];
    Insets inset = argContainer.getInsets();
    Dimension d = argContainer.getSize();
    int totalWidth = d.width - inset.left - inset.right - delegate_.margins_.left - delegate_.margins_.right;
    int totalHeight = d.height - inset.top - inset.bottom - delegate_.margins_.top - delegate_.margins_.bottom;

    double roundError = 0;
    for (int i = 0; i < colCount; i++) {
      // Truncated fractions are carried forward, and a pixel is added once the carry exceeds 1.
      // Example: four columns of 0.25 over 10 pixels give 2, 2, 3, then 3 after the final
      // adjustment, totalling 10.
      double colWidth = delegate_.columnSpec_[i] * totalWidth;
      delegate_.columnSize_[i] = (int)colWidth;
      roundError += colWidth - (int)colWidth;
      if (roundError > 1.0) {
        roundError -= 1;
        delegate_.columnSize_[i]++;
      }
    }

    // Any leftover fraction adds one pixel to the last column. The carry is reset so rows start
    // fresh.
    if (roundError > 0) {
      delegate_.columnSize_[colCount - 1]++;
      roundError = 0;
    }

    for (int i = 0; i < rowCount; i++) {
      double rowHeight = delegate_.rowSpec_[i] * totalHeight;
      delegate_.rowSize_[i] = (int)rowHeight;
      roundError += rowHeight - (int)rowHeight;
      if (roundError > 1.0) {
        roundError -= 1;
        delegate_.rowSize_[i]++;
      }
    }

    if (roundError > 0) {
      delegate_.rowSize_[rowCount - 1]++;
      roundError = 0;
    }

    // Entry i+1 is entry i plus size i, starting at the container inset; cell i spans
    // offset[i]..offset[i+1].
    delegate_.columnOffset_ = new int[colCount + 1];
    delegate_.columnOffset_[0] = inset.left;
    for (int i = 0; i < colCount; i++) {
      delegate_.columnOffset_[i + 1] =
          delegate_.columnOffset_[i] + delegate_.columnSize_[i];
    }

    delegate_.rowOffset_ = new int[rowCount + 1];
    delegate_.rowOffset_[0] = inset.top;
    for (int i = 0; i < rowCount; i++) {
      delegate_.rowOffset_[i + 1] = delegate_.rowOffset_[i] + delegate_.rowSize_[i];
    }

    delegate_.dirty_ = false;
    delegate_.oldWidth_ = totalWidth;
    delegate_.oldHeight_ = totalHeight;
  }

}
