package com.micros_retail.xm.cheetah.data.field;

/**
 * A field showing a text.
 */
public class LabelField extends Field {

  private boolean _isResource;
  private boolean _isWrappable;

  /** @return whether resource */
  public boolean getIsResource() {
    return _isResource;
  }

  /** @param argIsResource whether resource */
  public void setIsResource(boolean argIsResource) {
    _isResource = argIsResource;
  }

  /** @return whether wrappable */
  public boolean getIsWrappable() {
    return _isWrappable;
  }

  /** @param argIsWrappable whether wrappable */
  public void setIsWrappable(boolean argIsWrappable) {
    _isWrappable = argIsWrappable;
  }

}
