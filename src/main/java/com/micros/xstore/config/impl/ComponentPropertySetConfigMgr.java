package com.micros.xstore.config.impl;

import com.micros.xstore.config.componentproperty.ComponentPropertySetType;
import com.micros.xstore.config.componentproperty.ComponentPropertySets;

/**
 * Reads the component property sets, by name.
 */
public class ComponentPropertySetConfigMgr
    extends SingleElementConfigMgr<ComponentPropertySets, ComponentPropertySetType> {

  /** Reads the configuration from {@code config/ComponentPropertySetConfig.xml} on the classpath. */
  public ComponentPropertySetConfigMgr() {
    super(ComponentPropertySets.class, ComponentPropertySetType.class, "config/ComponentPropertySetConfig.xml");
  }
}
