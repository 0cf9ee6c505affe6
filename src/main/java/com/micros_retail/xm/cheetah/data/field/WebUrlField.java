package com.micros_retail.xm.cheetah.data.field;

/**
 * A field showing a link; the value is the URL.
 */
public class WebUrlField extends Field {

  private String _urlLabel;

  /** @return the url label */
  public String getUrlLabel() {
    return _urlLabel;
  }

  /** @param argUrlLabel the url label */
  public void setUrlLabel(String argUrlLabel) {
    _urlLabel = argUrlLabel;
  }

}
