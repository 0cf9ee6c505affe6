package com.micros_retail.xm.cheetah.data;

/**
 * Response to an HTML information request.
 */
public class HtmlContentResp extends CheetahState {

  private int _requestId;
  private HtmlContent _htmlContent;
  private boolean _error;

  /** @return the request id */
  public int getRequestId() {
    return _requestId;
  }

  /** @param argRequestId the request id */
  public void setRequestId(int argRequestId) {
    _requestId = argRequestId;
  }

  /** @return the html content */
  public HtmlContent getHtmlContent() {
    return _htmlContent;
  }

  /** @param argHtmlContent the html content */
  public void setHtmlContent(HtmlContent argHtmlContent) {
    _htmlContent = argHtmlContent;
  }

  /** @return whether error */
  public boolean getError() {
    return _error;
  }

  /** @param argError whether error */
  public void setError(boolean argError) {
    _error = argError;
  }

}
