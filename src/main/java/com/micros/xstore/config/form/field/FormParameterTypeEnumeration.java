package com.micros.xstore.config.form.field;

/**
 * Names of the parameters a form field reads.
 */
public enum FormParameterTypeEnumeration {
  WRAP_TEXT("wrapText"),
  SCALE("scale"),
  STRETCH("stretch"),
  SEARCH_TYPE("searchType"),
  COLUMN_HEADER_TYPE("columnHeaderType"),
  GROUPING_HEADER_TYPE("groupingHeaderType"),
  CELL_TYPE("cellType"),
  CELL_RULE_SET("cellRuleSet"),
  LIST_SELECTION_MODE("listSelectionMode"),
  ROW_HEADER_TYPE("rowHeaderType"),
  UPPER_LEFT_CELL_TYPE("upperLeftCellType");

  private final String _value;

  FormParameterTypeEnumeration(String argValue) {
    _value = argValue;
  }

  /**
   * Returns the configuration text of this constant.
   *
   * @return the configuration text
   */
  public String value() {
    return _value;
  }

  /**
   * Returns the constant for a configuration text, ignoring case.
   *
   * @param argValue the configuration text
   * @return the constant
   * @throws IllegalArgumentException if no constant has that text
   */
  public static FormParameterTypeEnumeration fromValue(String argValue) {
    for (FormParameterTypeEnumeration c : values()) {
      if (c._value.equalsIgnoreCase(argValue.trim())) {
        return c;
      }
    }
    throw new IllegalArgumentException(argValue);
  }
}
