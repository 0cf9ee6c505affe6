package com.micros.xstore.config.componentgroup;

/**
 * A reference to a component property set within a component group.
 */
public class ComponentGroupPropertySetType {

  private String _ref;

  public String getRef() {
    return _ref;
  }
}
