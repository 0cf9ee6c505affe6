package com.micros_retail.xm.cheetah.data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * The data of a table field: headers and cells.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public class TableData {

  private Element _upperLeftCornerHeader;
  private Element[] _columnHeaders;
  private Element[] _rowHeaders;
  private Element[][] _tableData;
  private DataSelectionMode _tableSelectionMode;

  /** @return the upper left corner header */
  public Element getUpperLeftCornerHeader() {
    return _upperLeftCornerHeader;
  }

  /** @param argUpperLeftCornerHeader the upper left corner header */
  public void setUpperLeftCornerHeader(Element argUpperLeftCornerHeader) {
    _upperLeftCornerHeader = argUpperLeftCornerHeader;
  }

  /** @return the column headers */
  public Element[] getColumnHeaders() {
    return _columnHeaders;
  }

  /** @param argColumnHeaders the column headers */
  public void setColumnHeaders(Element[] argColumnHeaders) {
    _columnHeaders = argColumnHeaders;
  }

  /** @return the row headers */
  public Element[] getRowHeaders() {
    return _rowHeaders;
  }

  /** @param argRowHeaders the row headers */
  public void setRowHeaders(Element[] argRowHeaders) {
    _rowHeaders = argRowHeaders;
  }

  /** @return the table data */
  public Element[][] getTableData() {
    return _tableData;
  }

  /** @param argTableData the table data */
  public void setTableData(Element[][] argTableData) {
    _tableData = argTableData;
  }

  /** @return the table selection mode */
  public DataSelectionMode getTableSelectionMode() {
    return _tableSelectionMode;
  }

  /** @param argTableSelectionMode the table selection mode */
  public void setTableSelectionMode(DataSelectionMode argTableSelectionMode) {
    _tableSelectionMode = argTableSelectionMode;
  }

}
