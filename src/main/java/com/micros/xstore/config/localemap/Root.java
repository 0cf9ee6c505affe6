package com.micros.xstore.config.localemap;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the locale map configuration.
 */
public class Root {

  private List<MapEntryType> _entries = new ArrayList<>();

  public List<MapEntryType> getEntries() {
    return _entries;
  }
}
