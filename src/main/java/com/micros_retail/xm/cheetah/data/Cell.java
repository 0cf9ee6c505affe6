package com.micros_retail.xm.cheetah.data;

/**
 * One cell of a row: a literal, a field id, an anchor or an image, with its layout.
 */
public class Cell extends StyledObject {

  private CellValueType _valueType;
  private String _text;
  private String _altText;
  private Boolean _fill;
  private int _start;
  private int _width;
  private boolean _wrapText;
  private CellHorizontalAlignment _horizontalAlignment;
  private CellVerticalAlignment _verticalAlignment;

  /** @return the value type */
  public CellValueType getValueType() {
    return _valueType;
  }

  /** @param argValueType the value type */
  public void setValueType(CellValueType argValueType) {
    _valueType = argValueType;
  }

  /** @return the text */
  public String getText() {
    return _text;
  }

  /** @param argText the text */
  public void setText(String argText) {
    _text = argText;
  }

  /** @return the alt text */
  public String getAltText() {
    return _altText;
  }

  /** @param argAltText the alt text */
  public void setAltText(String argAltText) {
    _altText = argAltText;
  }

  /** @return whether fill */
  public Boolean getFill() {
    return _fill;
  }

  /** @param argFill whether fill */
  public void setFill(Boolean argFill) {
    _fill = argFill;
  }

  /** @return the start */
  public int getStart() {
    return _start;
  }

  /** @param argStart the start */
  public void setStart(int argStart) {
    _start = argStart;
  }

  /** @return the width */
  public int getWidth() {
    return _width;
  }

  /** @param argWidth the width */
  public void setWidth(int argWidth) {
    _width = argWidth;
  }

  /** @return whether wrap text */
  public boolean getWrapText() {
    return _wrapText;
  }

  /** @param argWrapText whether wrap text */
  public void setWrapText(boolean argWrapText) {
    _wrapText = argWrapText;
  }

  /** @return the horizontal alignment */
  public CellHorizontalAlignment getHorizontalAlignment() {
    return _horizontalAlignment;
  }

  /** @param argHorizontalAlignment the horizontal alignment */
  public void setHorizontalAlignment(CellHorizontalAlignment argHorizontalAlignment) {
    _horizontalAlignment = argHorizontalAlignment;
  }

  /** @return the vertical alignment */
  public CellVerticalAlignment getVerticalAlignment() {
    return _verticalAlignment;
  }

  /** @param argVerticalAlignment the vertical alignment */
  public void setVerticalAlignment(CellVerticalAlignment argVerticalAlignment) {
    _verticalAlignment = argVerticalAlignment;
  }

  /** What the text of a cell holds. */
  public enum CellValueType {
    Literal, FieldID, Anchor, Image;
  }

  /** Horizontal alignment of a cell. */
  public enum CellHorizontalAlignment {
    Left, Center, Right;
  }

  /** Vertical alignment of a cell. */
  public enum CellVerticalAlignment {
    Top, Center, Bottom;
  }

}
