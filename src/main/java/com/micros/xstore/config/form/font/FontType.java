package com.micros.xstore.config.form.font;

/**
 * A named font: a font key, or a style, with a size and a color reference.
 */
public class FontType {

  private String _name;
  private String _key;
  private FontStyleEnum _style;
  private String _sizeRef;
  private String _colorRef;

  public String getName() {
    return _name;
  }

  public String getKey() {
    return _key;
  }

  public FontStyleEnum getStyle() {
    return _style;
  }

  public String getSizeRef() {
    return _sizeRef;
  }

  public String getColorRef() {
    return _colorRef;
  }
}
