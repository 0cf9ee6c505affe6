package com.micros.xstore.config.impl;

import com.micros.xstore.config.context.ContextSet;
import com.micros.xstore.config.context.ContextType;

/**
 * Reads the UI contexts, by name.
 */
public class ContextConfigMgr
    extends SingleElementConfigMgr<ContextSet, ContextType> {

  /** Reads the configuration from {@code config/ContextConfig.xml} on the classpath. */
  public ContextConfigMgr() {
    super(ContextSet.class, ContextType.class, "config/ContextConfig.xml");
  }
}
