package com.micros_retail.xm.cheetah.data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * HTML content of an information page, with the number of objects it shows.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public class HtmlContent {

  private String _html;
  private int _objectCount;

  /** Creates empty content. */
  public HtmlContent() {
    this("", 0);
  }

  /**
   * Creates content.
   * @param argHtml the HTML text
   * @param argObjectCount the number of objects the content shows
   */
  public HtmlContent(String argHtml, int argObjectCount) {
    _html = argHtml;
    _objectCount = argObjectCount;
  }

  /** @return the html */
  public String getHtml() {
    return _html;
  }

  /** @param argHtml the html */
  public void setHtml(String argHtml) {
    _html = argHtml;
  }

  /** @return the object count */
  public int getObjectCount() {
    return _objectCount;
  }

  /** @param argObjectCount the object count */
  public void setObjectCount(int argObjectCount) {
    _objectCount = argObjectCount;
  }

}
