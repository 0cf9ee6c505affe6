package com.micros.xstore.config.impl;

import com.micros.xstore.config.listview.ListViewHeaderType;
import com.micros.xstore.config.listview.ListViewSet;

/**
 * Reads the list view headers, by name.
 */
public class ListViewHeaderConfigMgr
    extends SingleElementConfigMgr<ListViewSet, ListViewHeaderType> {

  /** Reads the configuration from {@code config/ListViewConfig.xml} on the classpath. */
  public ListViewHeaderConfigMgr() {
    super(ListViewSet.class, ListViewHeaderType.class, "config/ListViewConfig.xml");
  }
}
