package com.micros_retail.xm.cheetah.data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of cells.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public class Row {

  private List<Cell> _cells = new ArrayList<>();
  private Boolean _fill;

  /** @return the cells */
  public List<Cell> getCells() {
    return _cells;
  }

  /** @param argCells the cells */
  public void setCells(List<Cell> argCells) {
    _cells = argCells;
  }

  /** @return whether fill */
  public Boolean getFill() {
    return _fill;
  }

  /** @param argFill whether fill */
  public void setFill(Boolean argFill) {
    _fill = argFill;
  }

}
