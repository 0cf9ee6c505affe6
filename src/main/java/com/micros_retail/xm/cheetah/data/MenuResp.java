package com.micros_retail.xm.cheetah.data;

/**
 * Response to a context menu request.
 */
public class MenuResp extends CheetahState {

  private int _requestId;
  private Menu _menu;

  /** @return the request id */
  public int getRequestId() {
    return _requestId;
  }

  /** @param argRequestId the request id */
  public void setRequestId(int argRequestId) {
    _requestId = argRequestId;
  }

  /** @return the menu */
  public Menu getMenu() {
    return _menu;
  }

  /** @param argMenu the menu */
  public void setMenu(Menu argMenu) {
    _menu = argMenu;
  }

}
