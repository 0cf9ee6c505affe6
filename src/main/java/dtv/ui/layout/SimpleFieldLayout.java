/*
 * Arranges components added with FieldLayoutConstraints into rows of at most two columns: column 0
 * is a row's first component and any other column its second. addLayoutComponent files each
 * component in a per-row ComponentGroup and marks the layout dirty. layoutContainer then
 * recomputes the first-column width and the row heights once, and places every child of the parent
 * by its group, column, row height and alignment. maxFirstCompWidth is shared across rows, so
 * first-column components all share one column edge.
 */
package dtv.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SimpleFieldLayout extends AbstractFieldLayout implements LayoutManager2 {

  private static final Logger _logger = LogManager.getLogger(SimpleFieldLayout.class);
  /**
   * Holds a row's column-0 component and its other-column component; either may be null.
   */
  private static class ComponentGroup {
    private ComponentConstraint _first;
    private ComponentConstraint _second;
  }

  private boolean _dirty = false;
  private Map<Integer, ComponentGroup> _componentsByRow = new HashMap<Integer, ComponentGroup>();
  private Insets _gaps;
  /**
   * Starts at 0 and is only ever raised, never reset, so the first column never
   * narrows when sizes are recalculated.
   */
  private int maxFirstCompWidth = 0;

  /** Instantiates a new simple field layout. */
  public SimpleFieldLayout(Insets argPadding) {
    _gaps = argPadding;
  }

  @Override
  public void addLayoutComponent(Component argComp, Object argConstraints) {
    if (argConstraints == null) {
      throw new IllegalArgumentException("No layout constraints are provided.");
    }
    if (argConstraints instanceof FieldLayoutConstraints) {
      FieldLayoutConstraints cons = (FieldLayoutConstraints) argConstraints;
      ComponentConstraint compConst = new ComponentConstraint(argComp, cons);
      // Every add is also appended to _componentsList, including one that replaces an earlier
      // component in its row group.
      _componentsList.add(compConst);
      // _maxRows ends as the highest row number seen, not a count of rows.
      if (cons.getRow() > _maxRows) {
        _maxRows = cons.getRow();
      }
      ComponentGroup group = _componentsByRow.get(cons.getRow());
      // Once a row has a group, a later component in that row is placed by its column, replacing
      // an earlier one in the same column.
      if (group != null) {
        if (cons.getColumn() == 0) {
          group._first = new ComponentConstraint(argComp, cons);
        } else {
          group._second = new ComponentConstraint(argComp, cons);
        }
      } else {
        group = new ComponentGroup();

        ComponentConstraint compConstraint = new ComponentConstraint(argComp, cons);
        if (cons.getColumn() == 0) {
          group._first = compConstraint;
        } else {
          group._second = compConstraint;
        }
        _componentsByRow.put(cons.getRow(), group);
      }

      _dirty = true;
    } else {
      throw new IllegalArgumentException(
          "Cannot accept a constraint of a type " + argConstraints.getClass());
    }
  }

  @Override
  public void addLayoutComponent(String argName, Component argComp) {}

  @Override
  public float getLayoutAlignmentX(Container argTarget) {
    return 0.0F;
  }

  @Override
  public float getLayoutAlignmentY(Container argTarget) {
    return 0.0F;
  }

  @Override
  public void invalidateLayout(Container argTarget) {
    _dirty = true;
  }

  @Override
  public void layoutContainer(Container argParent) {
    _containerWidth = argParent.getWidth();
    _containerHeight = argParent.getHeight();
    // Width left for both columns after the outer gaps and the per-component margins on both
    // sides.
    int availableWidth = _containerWidth - (_gaps.left + _gaps.right)
        - COMPONENT_MARGINS.left - COMPONENT_MARGINS.right;
    int availableHeight = _containerHeight - (_gaps.top + _gaps.bottom);
    if (_logger.isDebugEnabled()) {
      _logger.info("Layout " + argParent.getName() + " available size [Width, Height] = ["
          + availableWidth + " , " + availableHeight + "]");
    }
    _startY = _gaps.top;
    // Column widths and row heights are recomputed only after an add or invalidateLayout;
    // otherwise the previous values are reused.
    if (_dirty) {
      // col layout
      calculateComponentWidths(availableWidth);

      // row layout
      calculateRowsHeight(availableHeight);
      _dirty = false;
    }
    Component component;
    int noOfComp = argParent.getComponentCount();
    // Walks the parent's own children in order. Each one's row group is found by identity, so each
    // needs to have been added with constraints.
    for (int index = 0; index < noOfComp; index++) {
      component = argParent.getComponent(index);
      ComponentGroup group = retrieveCorrespondingComponentGroup(component);

      ComponentConstraint compConstraint = null;
      int columnWidth;
      int startX = 0;
      int endX;
      // A component that is not its group's first is placed as the second, spanning from
      // maxFirstCompWidth to the end of the available width. A fill-column first component spans
      // the whole width instead.
      if ((group._first != null) && (group._first.getComponent() == component)) {
        compConstraint = group._first;
        if (compConstraint.getConstraint().isFillColumn()) {
          columnWidth = availableWidth;
          endX = availableWidth;
        } else {
          columnWidth = maxFirstCompWidth;
          endX = maxFirstCompWidth;
        }
      } else {
        compConstraint = group._second;
        columnWidth = availableWidth - maxFirstCompWidth;
        startX = maxFirstCompWidth;
        endX = availableWidth;
      }
      int compWidth = component.getPreferredSize().width;
      int compHeight = component.getPreferredSize().height;
      int rowHeight = _maxRowSizes[compConstraint.getConstraint().getRow()];

      // When fill rows exist, only they shrink; otherwise rows marked reducible do. The cut is the
      // row height times _rowReductionAmount, truncated: 40 with 0.25 gives 40 - 10 = 30.
      if (_noOfFillRows > 0) {
        if (compConstraint.getConstraint().isFillRow()) {
          rowHeight -= BigDecimal.valueOf(rowHeight).multiply(_rowReductionAmount).intValue();
        }
      } else if (_reducibleRows[compConstraint.getConstraint().getRow()]) {
        rowHeight -= BigDecimal.valueOf(rowHeight).multiply(_rowReductionAmount).intValue();
      }

      // A component taller than its row is clipped, and one in a fill row is stretched to exactly
      // the row height below.
      if (compHeight > rowHeight) {
        compHeight = rowHeight;
      }
      int y = calculateYBasedOnTheRow(availableHeight, compConstraint.getConstraint().getRow());
      y += COMPONENT_MARGINS.top;

      if (compConstraint.getConstraint().isFillRow()) {
        compHeight = rowHeight;
      }

      // vertical align
      switch (compConstraint.getConstraint().getVerticalAlignment()) {
        case CENTER:
          // Example: a row 30 high and a component 20 high give an offset of 5.
          y += ((rowHeight - compHeight) / 2);
          break;
        case BOTTOM:
          y += rowHeight - compHeight;
          break;
        default: // in case TOP nothing to do
      }

      // horizontal align
      int x = 0;
      switch (compConstraint.getConstraint().getHorizontalAlignment()) {
        case LEFT:
          // Left alignment also stretches the component to the column end, ignoring its preferred
          // width.
          x = startX;
          compWidth = endX - x;
          break;
        case RIGHT:
          x = endX - compWidth;
          break;
        case CENTER:
          // Example: a column 200 wide starting at 120 and a component 80 wide give x 120 + 60 =
          // 180.
          x = startX + ((columnWidth - compWidth) / 2);
          break;
        default:
      }

      x += _gaps.left;

      component.setMaximumSize(new Dimension(compWidth, compHeight));
      component.setBounds(x, y, compWidth, compHeight);
      if (_logger.isDebugEnabled()) {
        _logger.info("Component " + component.getName() + " size [Width, Height] = [" + compWidth
            + " , " + compHeight + "]");
      }
    }
  }

  @Override
  public Dimension maximumLayoutSize(Container argTarget) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  @Override
  public Dimension minimumLayoutSize(Container argParent) {
    return new Dimension(Integer.MIN_VALUE, Integer.MIN_VALUE);
  }

  @Override
  public Dimension preferredLayoutSize(Container argParent) {
    // Follows the parent's current size less the gaps, not the children's sizes.
    Dimension d = argParent.getSize();
    int width = d.width - (_gaps.left + _gaps.right);
    int height = d.height - (_gaps.top + _gaps.bottom);
    return new Dimension(width, height);
  }

  @Override
  public void removeLayoutComponent(Component argComp) {

  }

  /**
   * A row raises maxFirstCompWidth only if its first component (not fill-column) is wider than the
   * current value and the remaining width still exceeds the second component's preferred width.
   * Example: with 500 available, a first of 120 and a second of 300 qualify since 380 > 300, but a
   * second of 400 does not. The result is the largest qualifying width, whatever the map's order.
   */
  protected void calculateComponentWidths(int argAvailableWidth) {
    for (ComponentGroup group : _componentsByRow.values()) {
      int firstCompPreferredWidth = 0;
      int secondCompPreferredWidth = 0;
      if ((group._first != null) && !group._first.getConstraint().isFillColumn()) {
        firstCompPreferredWidth = group._first.getComponent().getPreferredSize().width;
      }

      if ((group._second != null)) {
        secondCompPreferredWidth = group._second.getComponent().getPreferredSize().width;
      }
      if ((firstCompPreferredWidth > maxFirstCompWidth)
          && ((argAvailableWidth - firstCompPreferredWidth) > secondCompPreferredWidth)) {
        maxFirstCompWidth = firstCompPreferredWidth;
      }
    }
  }

  /**
   * Linear scan over all rows, comparing by identity; returns null when the component is in no
   * group.
   */
  protected ComponentGroup retrieveCorrespondingComponentGroup(Component argComponent) {
    for (ComponentGroup group : _componentsByRow.values()) {
      if ((group._first != null) && (group._first.getComponent() == argComponent)) {
        return group;
      } else if ((group._second != null) && (group._second.getComponent() == argComponent)) {
        return group;
      }
    }
    return null;
  }
}
