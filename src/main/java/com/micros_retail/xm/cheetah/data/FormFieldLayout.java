package com.micros_retail.xm.cheetah.data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.micros_retail.xm.cheetah.data.field.Field;

import java.util.Map;

/**
 * A panel of a configurable form: its place, its element and the fields it shows.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public class FormFieldLayout {

  private String _id;
  private Integer _startX;
  private Integer _startY;
  private Integer _width;
  private Integer _height;
  private String _padding;
  private FormFieldLayoutType _layoutEnumType;
  private FormFieldLayoutLocation _layoutLocation;
  private Element _element;
  private Map<String, Field> _formFields;

  /** @return the id */
  public String getId() {
    return _id;
  }

  /** @param argId the id */
  public void setId(String argId) {
    _id = argId;
  }

  /** @return the start x */
  public Integer getStartX() {
    return _startX;
  }

  /** @param argStartX the start x */
  public void setStartX(Integer argStartX) {
    _startX = argStartX;
  }

  /** @return the start y */
  public Integer getStartY() {
    return _startY;
  }

  /** @param argStartY the start y */
  public void setStartY(Integer argStartY) {
    _startY = argStartY;
  }

  /** @return the width */
  public Integer getWidth() {
    return _width;
  }

  /** @param argWidth the width */
  public void setWidth(Integer argWidth) {
    _width = argWidth;
  }

  /** @return the height */
  public Integer getHeight() {
    return _height;
  }

  /** @param argHeight the height */
  public void setHeight(Integer argHeight) {
    _height = argHeight;
  }

  /** @return the padding */
  public String getPadding() {
    return _padding;
  }

  /** @param argPadding the padding */
  public void setPadding(String argPadding) {
    _padding = argPadding;
  }

  /** @return the layout enum type */
  public FormFieldLayoutType getLayoutEnumType() {
    return _layoutEnumType;
  }

  /** @param argLayoutEnumType the layout enum type */
  public void setLayoutEnumType(FormFieldLayoutType argLayoutEnumType) {
    _layoutEnumType = argLayoutEnumType;
  }

  /** @return the layout location */
  public FormFieldLayoutLocation getLayoutLocation() {
    return _layoutLocation;
  }

  /** @param argLayoutLocation the layout location */
  public void setLayoutLocation(FormFieldLayoutLocation argLayoutLocation) {
    _layoutLocation = argLayoutLocation;
  }

  /** @return the element */
  public Element getElement() {
    return _element;
  }

  /** @param argElement the element */
  public void setElement(Element argElement) {
    _element = argElement;
  }

  /** @return the form fields */
  public Map<String, Field> getFormFields() {
    return _formFields;
  }

  /** @param argFormFields the form fields */
  public void setFormFields(Map<String, Field> argFormFields) {
    _formFields = argFormFields;
  }

  /** Kinds of panel layout; the names are those of the configured layout types. */
  public enum FormFieldLayoutType {
    SIMPLE_LAYOUT, GRID_LAYOUT;
  }

  /** Where a panel sits vertically. */
  public enum FormFieldLayoutLocation {
    Top, Center, Bottom;
  }

}
