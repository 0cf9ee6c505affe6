package com.micros_retail.xm.cheetah.data.field;

/**
 * A text entry over several lines.
 */
public class TextAreaField extends InputField {

  private boolean _editable;
  private Integer _maxCharacters;

  /** @return whether editable */
  public boolean getEditable() {
    return _editable;
  }

  /** @param argEditable whether editable */
  public void setEditable(boolean argEditable) {
    _editable = argEditable;
  }

  /** @return the max characters */
  public Integer getMaxCharacters() {
    return _maxCharacters;
  }

  /** @param argMaxCharacters the max characters */
  public void setMaxCharacters(Integer argMaxCharacters) {
    _maxCharacters = argMaxCharacters;
  }

}
