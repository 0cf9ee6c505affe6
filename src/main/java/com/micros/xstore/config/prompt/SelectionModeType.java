package com.micros.xstore.config.prompt;

/**
 * How the items of a list or table prompt can be selected.
 */
public enum SelectionModeType {
  SINGLE, MULTIPLE, UNSELECTABLE;
}
