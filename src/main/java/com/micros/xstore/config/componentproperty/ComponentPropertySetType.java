/*
 * Binds a named set of property values to one component, identified by its component ID. The
 * properties list starts empty and is returned directly, so callers see and change the same list.
 */
package com.micros.xstore.config.componentproperty;

import com.micros.xstore.config.impl.LocatableObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A named set of properties for one component.
 */
public class ComponentPropertySetType
    extends LocatableObject {

  private String _name;
  private String _componentID;
  private List<ComponentPropertyType> _componentProperties = new ArrayList<>();

  public String getName() {
    return _name;
  }

  public String getComponentID() {
    return _componentID;
  }

  public List<ComponentPropertyType> getComponentProperties() {
    return _componentProperties;
  }
}
