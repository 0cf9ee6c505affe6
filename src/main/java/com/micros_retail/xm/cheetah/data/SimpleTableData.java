package com.micros_retail.xm.cheetah.data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.List;
import java.util.Map;

/**
 * A simple table: its column layout and one map of values per row.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public class SimpleTableData {

  private List<SimpleTableColumn> _layout;
  private List<Map<String, String>> _data;
  private DataSelectionMode _selectionMode;

  /** @return the layout */
  public List<SimpleTableColumn> getLayout() {
    return _layout;
  }

  /** @param argLayout the layout */
  public void setLayout(List<SimpleTableColumn> argLayout) {
    _layout = argLayout;
  }

  /** @return the data */
  public List<Map<String, String>> getData() {
    return _data;
  }

  /** @param argData the data */
  public void setData(List<Map<String, String>> argData) {
    _data = argData;
  }

  /** @return the selection mode */
  public DataSelectionMode getSelectionMode() {
    return _selectionMode;
  }

  /** @param argSelectionMode the selection mode */
  public void setSelectionMode(DataSelectionMode argSelectionMode) {
    _selectionMode = argSelectionMode;
  }

}
