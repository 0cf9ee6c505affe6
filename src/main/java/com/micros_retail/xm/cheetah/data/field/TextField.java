package com.micros_retail.xm.cheetah.data.field;

/**
 * A one line text entry.
 */
public class TextField extends InputField {

  private TextInputRestrictions _inputRestrictions;

  /** @return the input restrictions */
  public TextInputRestrictions getInputRestrictions() {
    return _inputRestrictions;
  }

  /** @param argInputRestrictions the input restrictions */
  public void setInputRestrictions(TextInputRestrictions argInputRestrictions) {
    _inputRestrictions = argInputRestrictions;
  }

}
