package com.micros.xstore.config.impl;

import com.micros.xstore.config.form.field.FieldSet;
import com.micros.xstore.config.form.field.FieldType;

/**
 * Reads the form fields, by name.
 */
public class FieldConfigMgr
    extends SingleElementConfigMgr<FieldSet, FieldType> {

  /** Reads the configuration from {@code config/FieldConfig.xml} on the classpath. */
  public FieldConfigMgr() {
    super(FieldSet.class, FieldType.class, "config/FieldConfig.xml");
  }
}
