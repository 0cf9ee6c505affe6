/*
 * Holds every component group read from the configuration; the list starts empty and its getter
 * returns it directly.
 */
package com.micros.xstore.config.componentgroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the component group configuration.
 */
public class ComponentGroups {

  private List<ComponentGroupType> _componentGroups = new ArrayList<>();

  public List<ComponentGroupType> getComponentGroups() {
    return _componentGroups;
  }
}
