package com.micros_retail.xm.cheetah.data.field;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop down choice; the value is the id of the selected value.
 */
public class ComboBoxField extends InputField {

  private List<SelectableValue> _possibleValues = new ArrayList<>();
  private boolean _allowUnselectedValue;

  /** @return the possible values */
  public List<SelectableValue> getPossibleValues() {
    return _possibleValues;
  }

  /** @param argPossibleValues the possible values */
  public void setPossibleValues(List<SelectableValue> argPossibleValues) {
    _possibleValues = argPossibleValues;
  }

  /** @return whether allow unselected value */
  public boolean getAllowUnselectedValue() {
    return _allowUnselectedValue;
  }

  /** @param argAllowUnselectedValue whether allow unselected value */
  public void setAllowUnselectedValue(boolean argAllowUnselectedValue) {
    _allowUnselectedValue = argAllowUnselectedValue;
  }

}
