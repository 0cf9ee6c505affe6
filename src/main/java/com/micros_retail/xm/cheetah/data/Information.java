package com.micros_retail.xm.cheetah.data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * The information pages of the screen and the page shown.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public class Information {

  private InfoPage[] _pages = new InfoPage[0];
  private String _currentPage;

  /** @return the pages */
  public InfoPage[] getPages() {
    return _pages;
  }

  /** @param argPages the pages */
  public void setPages(InfoPage[] argPages) {
    _pages = argPages;
  }

  /** @return the current page */
  public String getCurrentPage() {
    return _currentPage;
  }

  /** @param argCurrentPage the current page */
  public void setCurrentPage(String argCurrentPage) {
    _currentPage = argCurrentPage;
  }

}
