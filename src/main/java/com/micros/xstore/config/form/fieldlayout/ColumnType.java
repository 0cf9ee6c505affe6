/*
 * Configures one column of a layout row: the field it shows (by reference), its label, font,
 * start, width, alignment and entry flags. Wrapper fields stay null when unset; the primitive
 * getters map that null to a default, while the other getters pass it on.
 */
package com.micros.xstore.config.form.fieldlayout;

import com.micros.xstore.config.impl.LocatableObject;

/**
 * A column of a field layout row: the field it shows and how.
 */
public class ColumnType
    extends LocatableObject {

  private String _fieldRef;
  private String _labeledBy;
  private String _fontRef;
  private Integer _start;
  private Integer _width;
  private Boolean _fill;
  private Boolean _required;
  private Boolean _refreshOnChange;
  private Integer _fieldSubmitPriority;
  private HorizontalAlignmentEnum _horizontalAlignment;
  private VerticalAlignmentEnum _verticalAlignment;
  private String _visibilityGroup;
  private String _inputPurpose;
  private String _accessibilityText;

  public String getFieldRef() {
    return _fieldRef;
  }

  public String getLabeledBy() {
    return _labeledBy;
  }

  public String getFontRef() {
    return _fontRef;
  }

  /**
   * Start and width return the Integer itself, so they are null when unset and must be checked
   * before unboxing.
   */
  public Integer getStart() {
    return _start;
  }

  public Integer getWidth() {
    return _width;
  }

  /**
   * An unset fill reads as false, and so do required and refreshOnChange below.
   */
  public boolean getFill() {
    return (_fill == null) ? false : _fill.booleanValue();
  }

  public boolean getRequired() {
    return (_required == null) ? false : _required.booleanValue();
  }

  public boolean getRefreshOnChange() {
    return (_refreshOnChange == null) ? false : _refreshOnChange.booleanValue();
  }

  /**
   * An unset priority reads as 0, the same as a configured 0, so callers cannot tell the two
   * apart.
   */
  public int getFieldSubmitPriority() {
    return (_fieldSubmitPriority == null) ? 0 : _fieldSubmitPriority.intValue();
  }

  public HorizontalAlignmentEnum getHorizontalAlignment() {
    return _horizontalAlignment;
  }

  public VerticalAlignmentEnum getVerticalAlignment() {
    return _verticalAlignment;
  }

  public String getVisibilityGroup() {
    return _visibilityGroup;
  }

  public String getInputPurpose() {
    return _inputPurpose;
  }

  public String getAccessibilityText() {
    return _accessibilityText;
  }
}
