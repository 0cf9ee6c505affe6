package com.micros_retail.xm.cheetah.data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Base of an information page.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public abstract class InfoPage {

  private String _id;
  private String _title;
  private String _iconKey;
  private int _infoCount;

  /** @return the id */
  public String getId() {
    return _id;
  }

  /** @param argId the id */
  public void setId(String argId) {
    _id = argId;
  }

  /** @return the title */
  public String getTitle() {
    return _title;
  }

  /** @param argTitle the title */
  public void setTitle(String argTitle) {
    _title = argTitle;
  }

  /** @return the icon key */
  public String getIconKey() {
    return _iconKey;
  }

  /** @param argIconKey the icon key */
  public void setIconKey(String argIconKey) {
    _iconKey = argIconKey;
  }

  /** @return the info count */
  public int getInfoCount() {
    return _infoCount;
  }

  /** @param argInfoCount the info count */
  public void setInfoCount(int argInfoCount) {
    _infoCount = argInfoCount;
  }

}
