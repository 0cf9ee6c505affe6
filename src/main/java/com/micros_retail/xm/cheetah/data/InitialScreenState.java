package com.micros_retail.xm.cheetah.data;

/**
 * First screen state of a connection, carrying the initialization data with the screen.
 */
public class InitialScreenState extends ScreenState {

  private InitData _initData;

  /** @return the init data */
  public InitData getInitData() {
    return _initData;
  }

  /** @param argInitData the init data */
  public void setInitData(InitData argInitData) {
    _initData = argInitData;
  }

}
