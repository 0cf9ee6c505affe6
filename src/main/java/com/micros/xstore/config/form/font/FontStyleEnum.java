package com.micros.xstore.config.form.font;

/**
 * Style of a configured font.
 */
public enum FontStyleEnum {
  PLAIN, BOLD, ITALIC, BOLD_ITALIC;
}
