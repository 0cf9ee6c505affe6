package com.micros.xstore.config.impl;

import com.micros.xstore.config.listview.ListViewElementType;
import com.micros.xstore.config.listview.ListViewSet;

/**
 * Reads the list view elements, by name.
 */
public class ListViewElementConfigMgr
    extends SingleElementConfigMgr<ListViewSet, ListViewElementType> {

  /** Reads the configuration from {@code config/ListViewConfig.xml} on the classpath. */
  public ListViewElementConfigMgr() {
    super(ListViewSet.class, ListViewElementType.class, "config/ListViewConfig.xml");
  }
}
