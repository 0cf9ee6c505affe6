package com.micros_retail.xm.cheetah.data.field;

import com.micros_retail.xm.cheetah.data.Cell;

/**
 * A field showing an image; the value is the image key.
 */
public class ImageField extends Field {

  private boolean _scaleImage;
  private Cell.CellHorizontalAlignment _horizontalAlignment;
  private Cell.CellVerticalAlignment _verticalAlignment;

  /** @return whether scale image */
  public boolean getScaleImage() {
    return _scaleImage;
  }

  /** @param argScaleImage whether scale image */
  public void setScaleImage(boolean argScaleImage) {
    _scaleImage = argScaleImage;
  }

  /** @return the horizontal alignment */
  public Cell.CellHorizontalAlignment getHorizontalAlignment() {
    return _horizontalAlignment;
  }

  /** @param argHorizontalAlignment the horizontal alignment */
  public void setHorizontalAlignment(Cell.CellHorizontalAlignment argHorizontalAlignment) {
    _horizontalAlignment = argHorizontalAlignment;
  }

  /** @return the vertical alignment */
  public Cell.CellVerticalAlignment getVerticalAlignment() {
    return _verticalAlignment;
  }

  /** @param argVerticalAlignment the vertical alignment */
  public void setVerticalAlignment(Cell.CellVerticalAlignment argVerticalAlignment) {
    _verticalAlignment = argVerticalAlignment;
  }

}
