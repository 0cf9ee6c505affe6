package com.micros.xstore.config.impl;

import com.micros.xstore.config.localemap.MapEntryType;
import com.micros.xstore.config.localemap.Root;

/**
 * Reads the locale map, by key.
 */
public class LocaleMapConfigMgr
    extends SingleElementConfigMgr<Root, MapEntryType> {

  /** Reads the configuration from {@code config/LocaleMapConfig.xml} on the classpath. */
  public LocaleMapConfigMgr() {
    super(Root.class, MapEntryType.class, "config/LocaleMapConfig.xml");
  }
}
