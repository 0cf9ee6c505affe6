package com.micros.xstore.config.prompt;

/**
 * The icon, logo and background of a prompt.
 */
public class IconGroupType {

  private String _icon;
  private String _logo;
  private String _background;

  public String getIcon() {
    return _icon;
  }

  public String getLogo() {
    return _logo;
  }

  public String getBackground() {
    return _background;
  }
}
