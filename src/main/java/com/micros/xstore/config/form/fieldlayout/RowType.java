/*
 * One layout row: a fill flag that reads false when unset, and its columns, which start as an
 * empty list.
 */
package com.micros.xstore.config.form.fieldlayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of a field layout.
 */
public class RowType {

  private Boolean _fill;
  private List<ColumnType> _columns = new ArrayList<>();

  public boolean getFill() {
    return (_fill == null) ? false : _fill.booleanValue();
  }

  public List<ColumnType> getColumns() {
    return _columns;
  }
}
