/*
 * Describes one page of a form: its name, its text, the panels on it and a condition reference.
 */
package com.micros.xstore.config.form;

import com.micros.xstore.config.impl.LocatableObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page (tab) of a form; pages are enabled unless configured otherwise.
 */
public class PageType
    extends LocatableObject {

  private String _name;
  private String _text;
  private Boolean _enabled;
  private String _conditionRef;
  private List<PanelType> _panels = new ArrayList<>();

  public String getName() {
    return _name;
  }

  public String getText() {
    return _text;
  }

  /**
   * Null means the file did not set enabled, so the page counts as enabled; only an explicit false
   * disables it.
   */
  public boolean getEnabled() {
    return (_enabled == null) ? true : _enabled.booleanValue();
  }

  public String getConditionRef() {
    return _conditionRef;
  }

  public List<PanelType> getPanels() {
    return _panels;
  }
}
