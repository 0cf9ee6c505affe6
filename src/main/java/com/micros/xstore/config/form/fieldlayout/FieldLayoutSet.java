/*
 * Holds every field layout; the list starts empty and the getter returns the list itself, not a
 * copy.
 */
package com.micros.xstore.config.form.fieldlayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the field layout configuration.
 */
public class FieldLayoutSet {

  private List<FieldLayoutType> _fieldLayouts = new ArrayList<>();

  public List<FieldLayoutType> getFieldLayouts() {
    return _fieldLayouts;
  }
}
