/*
 * Holds one element's colors, each given either directly or by name in the matching Ref field.
 * Every field starts null, so a null getter result means the file left that color out.
 */
package com.micros.xstore.config.common;

/**
 * Colors of a configured element, given directly (e.g. "#FF0000") or as references to named colors.
 */
public class ColorGroup {

  private String _bgColor;
  private String _bgColor2;
  private String _bgColorRef;
  private String _bgColor2Ref;
  private String _fgColor;
  private String _fgColorRef;
  /**
   * Highlight has only a reference form. Selection colors, in contrast, have only direct values.
   */
  private String _highlightColorRef;
  private String _selectionBgColor;
  private String _selectionFgColor;

  public String getBgColor() {
    return _bgColor;
  }

  public String getBgColor2() {
    return _bgColor2;
  }

  public String getBgColorRef() {
    return _bgColorRef;
  }

  public String getBgColor2Ref() {
    return _bgColor2Ref;
  }

  public String getFgColor() {
    return _fgColor;
  }

  public String getFgColorRef() {
    return _fgColorRef;
  }

  public String getHighlightColorRef() {
    return _highlightColorRef;
  }

  public String getSelectionBgColor() {
    return _selectionBgColor;
  }

  public String getSelectionFgColor() {
    return _selectionFgColor;
  }
}
