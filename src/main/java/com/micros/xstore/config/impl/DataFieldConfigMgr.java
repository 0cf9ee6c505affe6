package com.micros.xstore.config.impl;

import com.micros.xstore.config.common.DataField;
import com.micros.xstore.config.datafield.DataFields;

/**
 * Reads the data fields, by name.
 */
public class DataFieldConfigMgr
    extends SingleElementConfigMgr<DataFields, DataField> {

  /** Reads the configuration from {@code config/DataFieldConfig.xml} on the classpath. */
  public DataFieldConfigMgr() {
    super(DataFields.class, DataField.class, "config/DataFieldConfig.xml");
  }
}
