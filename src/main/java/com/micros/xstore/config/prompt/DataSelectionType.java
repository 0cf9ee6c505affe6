package com.micros.xstore.config.prompt;

/**
 * How the data of a prompt is selected.
 */
public class DataSelectionType {

  private SelectionModeType _selectionMode;

  public SelectionModeType getSelectionMode() {
    return _selectionMode;
  }
}
