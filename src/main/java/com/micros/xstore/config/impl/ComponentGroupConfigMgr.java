package com.micros.xstore.config.impl;

import com.micros.xstore.config.componentgroup.ComponentGroupType;
import com.micros.xstore.config.componentgroup.ComponentGroups;

/**
 * Reads the component groups, by name.
 */
public class ComponentGroupConfigMgr
    extends SingleElementConfigMgr<ComponentGroups, ComponentGroupType> {

  /** Reads the configuration from {@code config/ComponentGroupConfig.xml} on the classpath. */
  public ComponentGroupConfigMgr() {
    super(ComponentGroups.class, ComponentGroupType.class, "config/ComponentGroupConfig.xml");
  }
}
