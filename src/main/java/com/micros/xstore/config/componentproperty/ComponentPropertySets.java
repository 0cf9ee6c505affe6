/*
 * Holds every component property set; the getter hands out the field's own list, which starts
 * empty, not a copy.
 */
package com.micros.xstore.config.componentproperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the component property set configuration.
 */
public class ComponentPropertySets {

  private List<ComponentPropertySetType> _componentPropertySets = new ArrayList<>();

  public List<ComponentPropertySetType> getComponentPropertySets() {
    return _componentPropertySets;
  }
}
