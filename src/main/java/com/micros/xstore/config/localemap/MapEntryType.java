package com.micros.xstore.config.localemap;

/**
 * One entry of a locale map: a key and the locale it maps to.
 */
public class MapEntryType {

  private String _key;
  private String _value;

  public String getKey() {
    return _key;
  }

  public String getValue() {
    return _value;
  }
}
