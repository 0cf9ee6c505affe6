/*
 * Holds the element and header list view types of the configuration as two separate lists.
 */
package com.micros.xstore.config.listview;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the list view configuration.
 */
public class ListViewSet {

  /**
   * Both lists start empty, and their getters return them directly, so callers edit them in place.
   */
  private List<ListViewElementType> _listViewElements = new ArrayList<>();
  private List<ListViewHeaderType> _listViewHeaders = new ArrayList<>();

  public List<ListViewElementType> getListViewElements() {
    return _listViewElements;
  }

  public List<ListViewHeaderType> getListViewHeaders() {
    return _listViewHeaders;
  }
}
