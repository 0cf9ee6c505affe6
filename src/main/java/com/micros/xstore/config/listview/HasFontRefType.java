package com.micros.xstore.config.listview;

import com.micros.xstore.config.impl.LocatableObject;

/**
 * A list view configuration element that may name its font.
 */
public class HasFontRefType
    extends LocatableObject {

  private String _fontRef;

  public String getFontRef() {
    return _fontRef;
  }
}
