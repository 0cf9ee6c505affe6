package com.micros_retail.xm.cheetah.data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of a list: its columns, items and selection.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public class ListData {

  private ListType _listType;
  private String _displayType;
  private Element _header;
  private List<Cell> _columns = new ArrayList<>();
  private List<ListItem> _listItems = new ArrayList<>();
  private DataSelectionMode _selectionMode;
  private int[] _selectedIndices;

  /** @return the list type */
  public ListType getListType() {
    return _listType;
  }

  /** @param argListType the list type */
  public void setListType(ListType argListType) {
    _listType = argListType;
  }

  /** @return the display type */
  public String getDisplayType() {
    return _displayType;
  }

  /** @param argDisplayType the display type */
  public void setDisplayType(String argDisplayType) {
    _displayType = argDisplayType;
  }

  /** @return the header */
  public Element getHeader() {
    return _header;
  }

  /** @param argHeader the header */
  public void setHeader(Element argHeader) {
    _header = argHeader;
  }

  /** @return the columns */
  public List<Cell> getColumns() {
    return _columns;
  }

  /** @param argColumns the columns */
  public void setColumns(List<Cell> argColumns) {
    _columns = argColumns;
  }

  /** @return the list items */
  public List<ListItem> getListItems() {
    return _listItems;
  }

  /** @param argListItems the list items */
  public void setListItems(List<ListItem> argListItems) {
    _listItems = argListItems;
  }

  /** @return the selection mode */
  public DataSelectionMode getSelectionMode() {
    return _selectionMode;
  }

  /** @param argSelectionMode the selection mode */
  public void setSelectionMode(DataSelectionMode argSelectionMode) {
    _selectionMode = argSelectionMode;
  }

  /** @return the selected indices */
  public int[] getSelectedIndices() {
    return _selectedIndices;
  }

  /** @param argSelectedIndices the selected indices */
  public void setSelectedIndices(int[] argSelectedIndices) {
    _selectedIndices = argSelectedIndices;
  }

  /** Where a list is shown. */
  public enum ListType {
    PROMPT_LIST, ACTIVITY_LIST, TILL_COUNT_ACTIVITY_LIST, SALE_LINE_ITEMS_LIST, FORM_LIST;
  }

}
