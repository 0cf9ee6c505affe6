package com.micros_retail.xm.cheetah.data;

/**
 * State carrying a new screen for the client; its screen id follows the screen.
 */
public class ScreenState extends CheetahState {

  private Screen _screen;

  /** @return the screen */
  public Screen getScreen() {
    return _screen;
  }

  /**
   * Sets the screen and takes over its id as the id of this state.
   * @param argScreen the screen
   */
  public void setScreen(Screen argScreen) {
    _screen = argScreen;
    if (argScreen != null) {
      setScreenId(argScreen.getId());
    }
  }

}
