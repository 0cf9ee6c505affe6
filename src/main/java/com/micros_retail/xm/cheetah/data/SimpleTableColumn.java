package com.micros_retail.xm.cheetah.data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A column of a simple table: the data key it shows and its header.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public class SimpleTableColumn {

  private String _field;
  private String _headerText;
  private boolean _resizable;
  private Integer _width;
  private String _hideOnSize;

  /** @return the field */
  public String getField() {
    return _field;
  }

  /** @param argField the field */
  public void setField(String argField) {
    _field = argField;
  }

  /** @return the header text */
  public String getHeaderText() {
    return _headerText;
  }

  /** @param argHeaderText the header text */
  public void setHeaderText(String argHeaderText) {
    _headerText = argHeaderText;
  }

  /** @return whether resizable */
  public boolean getResizable() {
    return _resizable;
  }

  /** @param argResizable whether resizable */
  public void setResizable(boolean argResizable) {
    _resizable = argResizable;
  }

  /** @return the width */
  public Integer getWidth() {
    return _width;
  }

  /** @param argWidth the width */
  public void setWidth(Integer argWidth) {
    _width = argWidth;
  }

  /** @return the hide on size */
  public String getHideOnSize() {
    return _hideOnSize;
  }

  /** @param argHideOnSize the hide on size */
  public void setHideOnSize(String argHideOnSize) {
    _hideOnSize = argHideOnSize;
  }

}
