package com.micros.xstore.config.form.field;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the form field configuration.
 */
public class FieldSet {

  private List<FieldType> _fields = new ArrayList<>();

  public List<FieldType> getFields() {
    return _fields;
  }
}
