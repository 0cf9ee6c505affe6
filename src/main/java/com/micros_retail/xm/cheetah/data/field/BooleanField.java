package com.micros_retail.xm.cheetah.data.field;

/**
 * A check box.
 */
public class BooleanField extends InputField {

  private boolean _inverted;

  /** @return whether inverted */
  public boolean getInverted() {
    return _inverted;
  }

  /** @param argInverted whether inverted */
  public void setInverted(boolean argInverted) {
    _inverted = argInverted;
  }

}
