/*
 * Describes one form by name: the screen area it is shown in, a layout reference, a header shown
 * above the pages, and its pages in list order.
 */
package com.micros.xstore.config.form;

import com.micros.xstore.config.impl.LocatableObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A named form: where it is shown, its header and its pages.
 */
public class FormType
    extends LocatableObject {

  private String _name;
  private FormTypeEnum _type;
  private String _formLayoutRef;
  private HeaderType _header;
  private List<PageType> _pages = new ArrayList<>();

  public String getName() {
    return _name;
  }

  public FormTypeEnum getType() {
    return _type;
  }

  public String getFormLayoutRef() {
    return _formLayoutRef;
  }

  public HeaderType getHeader() {
    return _header;
  }

  public List<PageType> getPages() {
    return _pages;
  }
}
