/*
 * Holds a named list view element or header as ConfigXmlBinder fills it: each field takes the
 * attribute or child element of the same name, ignoring case, and stays null when none is given.
 */
package com.micros.xstore.config.listview;

import com.micros.xstore.config.common.ColorGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A named list view element or header: its rows, colors and icon.
 */
public class BasicListViewType
    extends HasFontRefType {

  private String _name;
  private ColorGroup _colorGroup;
  private String _icon;
  private String _iconMethod;
  private String _iconFinder;
  private TouchType _hiddenButton;
  /**
   * The binder replaces this list with the Row or Rows child elements in document order, so it is
   * empty, never null, after binding.
   */
  private List<ListViewRowType> _rows = new ArrayList<>();

  public String getName() {
    return _name;
  }

  public ColorGroup getColorGroup() {
    return _colorGroup;
  }

  public String getIcon() {
    return _icon;
  }

  public String getIconMethod() {
    return _iconMethod;
  }

  public String getIconFinder() {
    return _iconFinder;
  }

  public TouchType getHiddenButton() {
    return _hiddenButton;
  }

  public List<ListViewRowType> getRows() {
    return _rows;
  }
}
