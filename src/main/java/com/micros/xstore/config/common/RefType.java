package com.micros.xstore.config.common;

/**
 * A reference to another configuration element by name.
 */
public class RefType {

  private String _ref;

  public String getRef() {
    return _ref;
  }
}
