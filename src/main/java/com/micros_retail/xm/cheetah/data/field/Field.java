package com.micros_retail.xm.cheetah.data.field;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Base of the fields of a form; the id names the field to the client and the value is its text.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public abstract class Field {

  private String _id;
  private String _value;
  private String _embeddedLabel;
  private String _accessibilityText;
  private int _fieldSubmitPriority;

  /** @return the id */
  public String getId() {
    return _id;
  }

  /** @param argId the id */
  public void setId(String argId) {
    _id = argId;
  }

  /** @return the value */
  public String getValue() {
    return _value;
  }

  /** @param argValue the value */
  public void setValue(String argValue) {
    _value = argValue;
  }

  /** @return the embedded label */
  public String getEmbeddedLabel() {
    return _embeddedLabel;
  }

  /** @param argEmbeddedLabel the embedded label */
  public void setEmbeddedLabel(String argEmbeddedLabel) {
    _embeddedLabel = argEmbeddedLabel;
  }

  /** @return the accessibility text */
  public String getAccessibilityText() {
    return _accessibilityText;
  }

  /** @param argAccessibilityText the accessibility text */
  public void setAccessibilityText(String argAccessibilityText) {
    _accessibilityText = argAccessibilityText;
  }

  /** @return the field submit priority */
  public int getFieldSubmitPriority() {
    return _fieldSubmitPriority;
  }

  /** @param argFieldSubmitPriority the field submit priority */
  public void setFieldSubmitPriority(int argFieldSubmitPriority) {
    _fieldSubmitPriority = argFieldSubmitPriority;
  }

}
