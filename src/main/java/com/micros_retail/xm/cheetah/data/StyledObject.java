package com.micros_retail.xm.cheetah.data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Base of the screen objects that carry text colors and fonts.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public abstract class StyledObject {

  private Color _foreground;
  private String _foregroundVar;
  private Color _background;
  private int _fontSize;
  private String _fontSizeRef;
  private FontStyle _fontStyle;
  private boolean _strikeThru;

  /** @return the foreground */
  public Color getForeground() {
    return _foreground;
  }

  /** @param argForeground the foreground */
  public void setForeground(Color argForeground) {
    _foreground = argForeground;
  }

  /** @return the foreground var */
  public String getForegroundVar() {
    return _foregroundVar;
  }

  /** @param argForegroundVar the foreground var */
  public void setForegroundVar(String argForegroundVar) {
    _foregroundVar = argForegroundVar;
  }

  /** @return the background */
  public Color getBackground() {
    return _background;
  }

  /** @param argBackground the background */
  public void setBackground(Color argBackground) {
    _background = argBackground;
  }

  /** @return the font size */
  public int getFontSize() {
    return _fontSize;
  }

  /** @param argFontSize the font size */
  public void setFontSize(int argFontSize) {
    _fontSize = argFontSize;
  }

  /** @return the font size ref */
  public String getFontSizeRef() {
    return _fontSizeRef;
  }

  /** @param argFontSizeRef the font size ref */
  public void setFontSizeRef(String argFontSizeRef) {
    _fontSizeRef = argFontSizeRef;
  }

  /** @return the font style */
  public FontStyle getFontStyle() {
    return _fontStyle;
  }

  /** @param argFontStyle the font style */
  public void setFontStyle(FontStyle argFontStyle) {
    _fontStyle = argFontStyle;
  }

  /** @return whether strike thru */
  public boolean getStrikeThru() {
    return _strikeThru;
  }

  /** @param argStrikeThru whether strike thru */
  public void setStrikeThru(boolean argStrikeThru) {
    _strikeThru = argStrikeThru;
  }

  /** Font styles other than plain. */
  public enum FontStyle {
    BOLD, ITALIC, BOLD_ITALIC;
  }

}
