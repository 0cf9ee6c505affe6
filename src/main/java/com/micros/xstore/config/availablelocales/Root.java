package com.micros.xstore.config.availablelocales;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the available locales configuration: one locale string (e.g. "en_US") per entry.
 */
public class Root {

  private List<String> _entries = new ArrayList<>();

  public List<String> getEntries() {
    return _entries;
  }
}
