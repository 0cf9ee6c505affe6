package com.micros_retail.xm.cheetah.data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Base of every state the server sends to a client; the serializer writes its type name in the
 * "__typeName" field.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public abstract class CheetahState {

  private int _screenId;

  /** @return the screen id */
  public int getScreenId() {
    return _screenId;
  }

  /** @param argScreenId the screen id */
  public void setScreenId(int argScreenId) {
    _screenId = argScreenId;
  }

}
