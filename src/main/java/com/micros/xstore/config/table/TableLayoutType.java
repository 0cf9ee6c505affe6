package com.micros.xstore.config.table;

import com.micros.xstore.config.impl.LocatableObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A named table layout: the class of its rows and its columns.
 */
public class TableLayoutType
    extends LocatableObject {

  private String _name;
  private String _targetClass;
  private List<TableLayoutColumnType> _columns = new ArrayList<>();

  public String getName() {
    return _name;
  }

  public String getTargetClass() {
    return _targetClass;
  }

  public List<TableLayoutColumnType> getColumns() {
    return _columns;
  }
}
