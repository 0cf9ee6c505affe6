/*
 * Defines one named field layout: whether it is a simple or a grid layout, and its rows in list
 * order, each row holding its own columns.
 */
package com.micros.xstore.config.form.fieldlayout;

import com.micros.xstore.config.impl.LocatableObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A named field layout: its kind and rows.
 */
public class FieldLayoutType
    extends LocatableObject {

  private String _name;
  private LayoutEnumType _type;
  private List<RowType> _rows = new ArrayList<>();

  public String getName() {
    return _name;
  }

  public LayoutEnumType getType() {
    return _type;
  }

  public List<RowType> getRows() {
    return _rows;
  }
}
