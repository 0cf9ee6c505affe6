package com.micros.xstore.config.prompt;

/**
 * How the data of a prompt is selected.
 */
public class DataSelectionType {

  private SelectionMode _selectionMode;

  public SelectionMode getSelectionMode() {
    return _selectionMode;
  }
}
