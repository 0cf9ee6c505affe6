package com.micros.xstore.config.form;

import java.util.ArrayList;
import java.util.List;

/**
 * The header of a form, shown above its pages.
 */
public class HeaderType {

  private List<PanelType> _panels = new ArrayList<>();

  public List<PanelType> getPanels() {
    return _panels;
  }
}
