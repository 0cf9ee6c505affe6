/*
 * Carries one row's color group, secured object name and columns; all three fields have only
 * getters.
 */
package com.micros.xstore.config.listview;

import com.micros.xstore.config.common.ColorGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of a list view element.
 */
public class ListViewRowType
    extends HasFontRefType {

  private ColorGroup _colorGroup;
  private String _securedObject;
  /**
   * Starts empty, never null; getColumns returns this same list, so changes made through it show
   * here.
   */
  private List<ListViewColumnType> _columns = new ArrayList<>();

  public ColorGroup getColorGroup() {
    return _colorGroup;
  }

  public String getSecuredObject() {
    return _securedObject;
  }

  public List<ListViewColumnType> getColumns() {
    return _columns;
  }
}
