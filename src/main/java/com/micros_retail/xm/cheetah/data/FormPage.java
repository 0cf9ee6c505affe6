package com.micros_retail.xm.cheetah.data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.List;

/**
 * One page (tab) of a configurable form.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public class FormPage {

  private String _name;
  private String _title;
  private boolean _enabled;
  private List<FormFieldLayout> _fieldLayoutElements;
  private Menu _pageContextMenu;

  /** @return the name */
  public String getName() {
    return _name;
  }

  /** @param argName the name */
  public void setName(String argName) {
    _name = argName;
  }

  /** @return the title */
  public String getTitle() {
    return _title;
  }

  /** @param argTitle the title */
  public void setTitle(String argTitle) {
    _title = argTitle;
  }

  /** @return whether enabled */
  public boolean getEnabled() {
    return _enabled;
  }

  /** @param argEnabled whether enabled */
  public void setEnabled(boolean argEnabled) {
    _enabled = argEnabled;
  }

  /** @return the field layout elements */
  public List<FormFieldLayout> getFieldLayoutElements() {
    return _fieldLayoutElements;
  }

  /** @param argFieldLayoutElements the field layout elements */
  public void setFieldLayoutElements(List<FormFieldLayout> argFieldLayoutElements) {
    _fieldLayoutElements = argFieldLayoutElements;
  }

  /** @return the page context menu */
  public Menu getPageContextMenu() {
    return _pageContextMenu;
  }

  /** @param argPageContextMenu the page context menu */
  public void setPageContextMenu(Menu argPageContextMenu) {
    _pageContextMenu = argPageContextMenu;
  }

}
