/*
 * Holds one column of a list view row as ConfigXmlBinder fills it from attributes or child
 * elements named like its fields; the getters return those values, and the two flags read as false
 * when unset.
 */
package com.micros.xstore.config.listview;

import com.micros.xstore.config.common.ColorGroup;
import com.micros.xstore.config.common.Parameter;
import com.micros.xstore.config.form.fieldlayout.HorizontalAlignmentEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of a list view row: the handler that fills it and how it is shown.
 */
public class ListViewColumnType
    extends HasFontRefType {

  private String _cellDataHandler;
  /**
   * Filled from Parameter or Parameters child elements; PropertyCascader treats an empty list as
   * unset and copies the source's list over it.
   */
  private List<Parameter> _parameters = new ArrayList<>();
  private ColorGroup _colorGroup;
  private HorizontalAlignmentEnum _alignment;
  private Float _start;
  private Float _width;
  private Boolean _wrapText;
  private Boolean _searchOn;
  /**
   * Given as a fully qualified class name and loaded through the thread's context class loader; an
   * unknown name makes loading fail with a ConfigLoadingException.
   */
  private Class<?> _rendererClass;
  private String _securedObject;
  private TouchType _touch;

  public String getCellDataHandler() {
    return _cellDataHandler;
  }

  public List<Parameter> getParameters() {
    return _parameters;
  }

  public ColorGroup getColorGroup() {
    return _colorGroup;
  }

  public HorizontalAlignmentEnum getAlignment() {
    return _alignment;
  }

  public Float getStart() {
    return _start;
  }

  public Float getWidth() {
    return _width;
  }

  /**
   * A missing or blank WrapText leaves the field null, which this getter reports as false.
   */
  public boolean getWrapText() {
    return (_wrapText == null) ? false : _wrapText.booleanValue();
  }

  public boolean getSearchOn() {
    return (_searchOn == null) ? false : _searchOn.booleanValue();
  }

  public Class<?> getRendererClass() {
    return _rendererClass;
  }

  public String getSecuredObject() {
    return _securedObject;
  }

  public TouchType getTouch() {
    return _touch;
  }
}
