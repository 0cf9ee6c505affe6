/*
 * Holds every named font; the list starts empty and is returned directly.
 */
package com.micros.xstore.config.form.font;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the font configuration.
 */
public class FontConfigSet {

  private List<FontType> _fonts = new ArrayList<>();

  public List<FontType> getFonts() {
    return _fonts;
  }
}
