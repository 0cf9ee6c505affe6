package dtv.ui.layout;

import com.micros.xstore.config.form.fieldlayout.VerticalAlignmentEnum;

import dtv.ui.UIResourceManager;
import dtv.ui.swing.IReducibleHeightComponent;

import java.awt.Component;
import java.awt.Insets;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Places components in numbered rows. calculateRowsHeight must run before calculateYBasedOnTheRow,
 * because the latter reads the arrays and ratio it builds.
 */
public abstract class AbstractFieldLayout {

  /**
   * Added above and below every row. Read once, when the class loads.
   */
  protected static final Insets COMPONENT_MARGINS =
  UIResourceManager.getInstance().getInsets("_marginFormComponent");

  protected List<ComponentConstraint> _componentsList =
  new ArrayList<ComponentConstraint>();
  /**
   * Indexed by row number and sized _maxRows + 1, so rows 0.._maxRows are valid; a larger row
   * throws ArrayIndexOutOfBoundsException.
   */
  protected int[] _maxRowSizes;

  /**
   * Used to determine if a row is considered a fill row.
   */
  protected boolean[] _fillableRow;

  /**
   * Used to determine if a row is considered reducible. A reducible row is one that contains a
   * component implements IReducibleHeightComponent.
   */
  protected boolean[] _reducibleRows;
  protected int _maxRows = 0;
  protected int _verticalGap;
  /**
   * Fraction of each fill or reducible row's height to remove when rows overflow, with six
   * decimals rounded up; zero when they fit.
   */
  protected BigDecimal _rowReductionAmount;

  protected int _startY = 0;
  protected int _containerWidth;
  protected int _containerHeight;
  protected int _noOfFillRows = 0;

  /**
   * Controls the alignment of the fields relative to the container it resides in.
   */
  private VerticalAlignmentEnum _fieldOrientation =
  VerticalAlignmentEnum.TOP;

  /**
   * @return the fieldOrientation
   */
  public VerticalAlignmentEnum getFieldOrientation() {
    return _fieldOrientation;
  }

  /**
   * @param argFieldOrientation the fieldOrientation to set
   */
  public void setFieldOrientation(VerticalAlignmentEnum argFieldOrientation) {
    _fieldOrientation = argFieldOrientation;
  }

  /**
   * Example: heights 100 and 50, row 0 a fill row, 120 available after margins. Excess is 30,
   * ratio 30/100 = 0.300000, and row 0 is later placed as 100 - 30 = 70.
   */
  protected void calculateRowsHeight(int argAvailableHeight) {

    _rowReductionAmount = BigDecimal.ZERO;
    // Rebuilt on every call, so earlier increments are dropped. _startY is not reset here; the
    // CENTER/BOTTOM offset is added to its current value.
    _maxRowSizes = new int[_maxRows + 1];
    _fillableRow = new boolean[_maxRows + 1];
    _reducibleRows = new boolean[_maxRows + 1];

    int index = 0;
    int maxCalculatedHeight = 0;
    int reducibleHeight = 0;
    int fillableRowsHeight = 0;
    int noOfFillRows = 0;

    for (ComponentConstraint compConstraint : _componentsList) {
      int row = compConstraint.constraint.getRow();
      int componentHeight = compConstraint.component.getPreferredSize().height;

      _reducibleRows[row] |= compConstraint.component instanceof IReducibleHeightComponent;

      if (_maxRowSizes[row] < componentHeight) {
        _maxRowSizes[row] = componentHeight;
      }

      // A row is counted once even when several of its components request fill.
      if (compConstraint.constraint.isFillRow() && !_fillableRow[row]) {
        _fillableRow[row] = true;
        noOfFillRows++;
      }
    }

    // Here "row" is a row height; index tracks the row number.
    for (int row : _maxRowSizes) {
      maxCalculatedHeight += row;
      if (_reducibleRows[index]) {
        reducibleHeight += row;
      }
      if (_fillableRow[index]) {
        fillableRowsHeight += row;
      }
      index++;
    }

    // Adjustments based on the available height.

    // Removing the margins
    argAvailableHeight -= ((COMPONENT_MARGINS.top + COMPONENT_MARGINS.bottom) * _maxRows);

    if (maxCalculatedHeight > argAvailableHeight) {

      // height should be reduced. Use rowReductionAmount
      int excessHeight = maxCalculatedHeight - argAvailableHeight;

      // Fill rows absorb excess before reducible rows. With neither, the ratio stays zero and the
      // rows overflow. If every fill row has height 0, divide throws ArithmeticException.
      if (noOfFillRows > 0) {
        // excessHeight will be reduced from the rows having the
        // fill row property set
        _rowReductionAmount = BigDecimal.valueOf(excessHeight)
        .divide(BigDecimal.valueOf(fillableRowsHeight), 6, RoundingMode.UP);
      } else if (reducibleHeight > 0) {
        // excessHeight will be reduced from the rows having the
        // IReducibleHeightComponent
        _rowReductionAmount = BigDecimal.valueOf(excessHeight)
        .divide(BigDecimal.valueOf(reducibleHeight), 6, RoundingMode.UP);
      }

    } else {

      // height has to be increased when noOfFillRows > 0.
      if (noOfFillRows > 0) {
        // Integer division drops the remainder: 10 spare pixels over 3 fill rows add 3 each,
        // leaving 1 unused.
        int rowHeightIncrement = (argAvailableHeight - maxCalculatedHeight) / noOfFillRows;

        index = 0;
        for (boolean value : _fillableRow) {
          if (value) {
            _maxRowSizes[index] += rowHeightIncrement;
          }
          index++;
        }
      } else {
        int rowHeightIncrement = argAvailableHeight - maxCalculatedHeight;

        // With no fill row, the spare height moves the whole block instead: CENTER by half
        // (rounded down), BOTTOM by all of it, TOP not at all.
        if (_fieldOrientation == VerticalAlignmentEnum.CENTER) {
          _startY += rowHeightIncrement / 2;
        } else if (_fieldOrientation == VerticalAlignmentEnum.BOTTOM) {
          _startY += rowHeightIncrement;
        }
      }
    }

    // Lets calculateYBasedOnTheRow pick fill rows or reducible rows, with the same priority as
    // above.
    _noOfFillRows = noOfFillRows;
  }

  /**
   * Calculates the y coordinate based on component's row property.
   */
  protected int calculateYBasedOnTheRow(int argAvailableHeight, int row) {

    // Sums the heights of the rows above row, each shrunk by the ratio and followed by both
    // margins; row 0 returns _startY.
    int y = _startY;
    int rowHeight;

    for (int i = row - 1; i >= 0; i--) {
      rowHeight = _maxRowSizes[i];

      if (_noOfFillRows > 0) {
        // row height will be reduced if it has the fill row
        // property set
        if (_fillableRow[i]) {
          // intValue truncates, so the pixels removed round down: 50 * 0.333334 = 16.67 removes
          // 16.
          rowHeight -= BigDecimal.valueOf(rowHeight)
          .multiply(_rowReductionAmount).intValue();
        }
      } else {
        // row height will be reduced if it has the IReducibleHeightComponent
        if (_reducibleRows[i]) {
          rowHeight -= BigDecimal.valueOf(rowHeight)
          .multiply(_rowReductionAmount).intValue();
        }
      }

      y += rowHeight + (COMPONENT_MARGINS.top + COMPONENT_MARGINS.bottom);
    }

    return y;
  }

  protected ComponentConstraint retrieveCorrespondingComponentConstraint(
      Component argComponent) {

    for (ComponentConstraint colConstraint : _componentsList) {
      // Matches by identity, not equals. Returns null when the component was never registered.
      if (colConstraint.getComponent() == argComponent) {
        return colConstraint;
      }
    }

    return null;
  }

  /**
   * Class will store the component and the i18n-zone layout constraints for the corresponding
   * component.
   */
  protected static class ComponentConstraint {

    /**
     * The outer class reads these fields directly, not through the getters.
     */
    private Component component;
    private FieldLayoutConstraints constraint;

    public ComponentConstraint(Component argComponent,
        FieldLayoutConstraints argConstraint) {
      component = argComponent;
      constraint = argConstraint;
    }

    /**
     * Get the value of component
     *
     * @return the value of component
     */
    public Component getComponent() {
      return component;
    }

    /**
     * Get the value of constraint
     *
     * @return the value of constraint
     */
    public FieldLayoutConstraints getConstraint() {
      return constraint;
    }
  }

}
