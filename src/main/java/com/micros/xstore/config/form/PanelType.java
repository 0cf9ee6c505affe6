/*
 * Places one field layout on a form by reference, with a font reference, padding, vertical
 * alignment, and a position and size.
 */
package com.micros.xstore.config.form;

import com.micros.xstore.config.form.fieldlayout.VerticalAlignmentEnum;
import com.micros.xstore.config.impl.LocatableObject;

/**
 * A panel of a form page or header: a field layout placed on the form.
 */
public class PanelType
    extends LocatableObject {

  private String _fieldLayoutRef;
  private String _fontRef;
  /**
   * Position and size are Integer, not int, so each is null when unset and the getters pass that
   * null on; callers must check it before unboxing.
   */
  private Integer _startX;
  private Integer _startY;
  private Integer _width;
  private Integer _height;
  private String _padding;
  private VerticalAlignmentEnum _verticalAlignment;

  public String getFieldLayoutRef() {
    return _fieldLayoutRef;
  }

  public String getFontRef() {
    return _fontRef;
  }

  public Integer getStartX() {
    return _startX;
  }

  public Integer getStartY() {
    return _startY;
  }

  public Integer getWidth() {
    return _width;
  }

  public Integer getHeight() {
    return _height;
  }

  public String getPadding() {
    return _padding;
  }

  public VerticalAlignmentEnum getVerticalAlignment() {
    return _verticalAlignment;
  }
}
