package com.micros.xstore.config.form.fieldlayout;

/**
 * Kind of field layout: a simple layout has label and field pairs, a grid layout places columns freely.
 */
public enum LayoutEnumType {
  SIMPLE_LAYOUT, GRID_LAYOUT;
}
