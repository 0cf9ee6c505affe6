package com.micros.xstore.config.impl;

import com.micros.xstore.config.form.font.FontConfigSet;
import com.micros.xstore.config.form.font.FontType;

/**
 * Reads the fonts, by name.
 */
public class FontConfigMgr
    extends SingleElementConfigMgr<FontConfigSet, FontType> {

  /** Reads the configuration from {@code config/FontConfig.xml} on the classpath. */
  public FontConfigMgr() {
    super(FontConfigSet.class, FontType.class, "config/FontConfig.xml");
  }
}
