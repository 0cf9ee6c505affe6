package com.micros_retail.xm.cheetah.data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Background of one area of the screen: a color or an image.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public class ContextInfo {

  private Color _backgroundColor;
  private String _backgroundImageKey;
  private ScreenContext.ContextImageStyle _backgroundImageStyle;

  /** @return the background color */
  public Color getBackgroundColor() {
    return _backgroundColor;
  }

  /** @param argBackgroundColor the background color */
  public void setBackgroundColor(Color argBackgroundColor) {
    _backgroundColor = argBackgroundColor;
  }

  /** @return the background image key */
  public String getBackgroundImageKey() {
    return _backgroundImageKey;
  }

  /** @param argBackgroundImageKey the background image key */
  public void setBackgroundImageKey(String argBackgroundImageKey) {
    _backgroundImageKey = argBackgroundImageKey;
  }

  /** @return the background image style */
  public ScreenContext.ContextImageStyle getBackgroundImageStyle() {
    return _backgroundImageStyle;
  }

  /** @param argBackgroundImageStyle the background image style */
  public void setBackgroundImageStyle(ScreenContext.ContextImageStyle argBackgroundImageStyle) {
    _backgroundImageStyle = argBackgroundImageStyle;
  }

}
