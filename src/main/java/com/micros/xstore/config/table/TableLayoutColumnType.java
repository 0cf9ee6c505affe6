/*
 * Describes one table column through getters only: id, header text, shown value, formatter
 * reference, width, resizable text and hide-on-size value.
 */
package com.micros.xstore.config.table;

/**
 * A column of a table layout: the field it shows, its header and width.
 */
public class TableLayoutColumnType {

  private String _id;
  private String _headerText;
  private String _value;
  private String _formatterRef;
  /**
   * Boxed Integer, so a column without a width gives null; unboxing getWidth into an int without a
   * null check throws.
   */
  private Integer _width;
  private String _resizable;
  private HideOnSizeType _hideOnSize;

  public String getId() {
    return _id;
  }

  public String getHeaderText() {
    return _headerText;
  }

  public String getValue() {
    return _value;
  }

  public String getFormatterRef() {
    return _formatterRef;
  }

  public Integer getWidth() {
    return _width;
  }

  public String getResizable() {
    return _resizable;
  }

  public HideOnSizeType getHideOnSize() {
    return _hideOnSize;
  }
}
