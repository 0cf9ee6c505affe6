package com.micros.xstore.config.impl;

import com.micros.xstore.config.table.TableLayoutSet;
import com.micros.xstore.config.table.TableLayoutType;

/**
 * Reads the table layouts, by name.
 */
public class TableLayoutConfigMgr
    extends SingleElementConfigMgr<TableLayoutSet, TableLayoutType> {

  /** Reads the configuration from {@code config/TableLayoutConfig.xml} on the classpath. */
  public TableLayoutConfigMgr() {
    super(TableLayoutSet.class, TableLayoutType.class, "config/TableLayoutConfig.xml");
  }
}
