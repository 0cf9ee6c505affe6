package com.micros.xstore.config.settings;

import com.micros.xstore.config.impl.LocatableObject;

/**
 * One system setting: its key path joined with "---" (e.g. "Tax---Rate") and its text.
 */
public class SettingType
    extends LocatableObject {

  private String _name;
  private String _value;

  public String getName() {
    return _name;
  }

  public String getValue() {
    return _value;
  }

  public void setName(String argName) {
    _name = argName;
  }

  public void setValue(String argValue) {
    _value = argValue;
  }
}
