package com.micros.xstore.config.impl;

import com.micros.xstore.config.availablelocales.Root;

/**
 * Reads the locales the clients may choose from.
 */
public class AvailableLocalesConfigMgr
    extends ConfigMgr<Root> {

  /** Reads the configuration from {@code config/AvailableLocalesConfig.xml} on the classpath. */
  public AvailableLocalesConfigMgr() {
    super(Root.class, "config/AvailableLocalesConfig.xml");
  }
}
