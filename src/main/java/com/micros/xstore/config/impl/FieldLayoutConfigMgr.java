package com.micros.xstore.config.impl;

import com.micros.xstore.config.form.fieldlayout.FieldLayoutSet;
import com.micros.xstore.config.form.fieldlayout.FieldLayoutType;

/**
 * Reads the field layouts, by name.
 */
public class FieldLayoutConfigMgr
    extends SingleElementConfigMgr<FieldLayoutSet, FieldLayoutType> {

  /** Reads the configuration from {@code config/FieldLayoutConfig.xml} on the classpath. */
  public FieldLayoutConfigMgr() {
    super(FieldLayoutSet.class, FieldLayoutType.class, "config/FieldLayoutConfig.xml");
  }
}
