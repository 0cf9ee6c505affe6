/*
 * Holds the settings in a list that starts empty; getSettings returns it directly.
 */
package com.micros.xstore.config.settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the system settings.
 */
public class SysConfig {

  private List<SettingType> _settings = new ArrayList<>();

  public List<SettingType> getSettings() {
    return _settings;
  }
}
