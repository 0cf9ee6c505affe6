package com.micros_retail.xm.cheetah.data;

/**
 * An information page showing HTML content.
 */
public class HtmlPage extends InfoPage {

  private boolean _interactiveContent;

  /** @return whether interactive content */
  public boolean getInteractiveContent() {
    return _interactiveContent;
  }

  /** @param argInteractiveContent whether interactive content */
  public void setInteractiveContent(boolean argInteractiveContent) {
    _interactiveContent = argInteractiveContent;
  }

}
