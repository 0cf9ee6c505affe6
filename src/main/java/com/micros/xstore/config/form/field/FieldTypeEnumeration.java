package com.micros.xstore.config.form.field;

/**
 * Kind of a form field.
 */
public enum FieldTypeEnumeration {
  ANCHOR, CHART, CHECK_BOX, CHECK_BOX_INVERTED, COMBO_BOX, GROUPING_LIST, IMAGE, LABEL, LIST, PROGRESS_BAR, SEARCH, SIGNATURE, TABLE, TEXT, TEXT_AREA;
}
