package com.micros.xstore.config.table;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the table layout configuration.
 */
public class TableLayoutSet {

  private List<TableLayoutType> _tableLayouts = new ArrayList<>();

  public List<TableLayoutType> getTableLayouts() {
    return _tableLayouts;
  }
}
