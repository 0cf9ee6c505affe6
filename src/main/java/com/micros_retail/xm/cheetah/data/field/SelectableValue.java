package com.micros_retail.xm.cheetah.data.field;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A value the user can select: its id and its text.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public class SelectableValue {

  private String _id;
  private String _value;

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

}
