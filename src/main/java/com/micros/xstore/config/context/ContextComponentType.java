package com.micros.xstore.config.context;

/**
 * The state of one component in a context; visible and enabled default to true.
 */
public class ContextComponentType {

  private String _name;
  private String _visible;
  private String _enabled;

  public String getName() {
    return _name;
  }

  public String getVisible() {
    return _visible;
  }

  public String getEnabled() {
    return _enabled;
  }
}
