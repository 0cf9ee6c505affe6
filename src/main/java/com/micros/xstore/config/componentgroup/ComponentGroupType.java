/*
 * Names one group and lists the component property sets in it, each held only as a reference by
 * name rather than as the set itself.
 */
package com.micros.xstore.config.componentgroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of component property sets.
 */
public class ComponentGroupType {

  private String _name;
  private List<ComponentGroupPropertySetType> _componentPropertySets = new ArrayList<>();

  public String getName() {
    return _name;
  }

  public List<ComponentGroupPropertySetType> getComponentPropertySets() {
    return _componentPropertySets;
  }
}
