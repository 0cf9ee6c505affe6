package com.micros_retail.xm.cheetah.data;

/**
 * How many entries of a list or table the user may select.
 */
public enum DataSelectionMode {

  SINGLE, MULTIPLE, UNSELECTABLE;

}
