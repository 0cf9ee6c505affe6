package dtv.pos.common;

import javax.inject.Inject;

/**
 * Names the actions that touch gestures on the status bar start; each is a system setting.
 */
public class ActionKeyProvider {

  @Inject
  private SysConfigSettingFactory _settingsFactory;

  /**
   * Gets the action that brings the environment window to the front.
   *
   * @return the action key
   */
  public String getTouchBringEnvironmentToFront() {
    return _settingsFactory.getString("StatusBar---Touch---BringEnvironmentToFrontAction");
  }

  /**
   * Gets the action that clocks the user in or out.
   *
   * @return the action key
   */
  public String getTouchClockInOut() {
    return _settingsFactory.getString("StatusBar---Touch---ClockInOutAction");
  }

  /**
   * Gets the action that opens the register.
   *
   * @return the action key
   */
  public String getTouchOpenRegister() {
    return _settingsFactory.getString("StatusBar---Touch---OpenRegisterAction");
  }

  /**
   * Gets the action that opens the store.
   *
   * @return the action key
   */
  public String getTouchOpenStore() {
    return _settingsFactory.getString("StatusBar---Touch---OpenStoreAction");
  }

  /**
   * Gets the action that shows the dashboard.
   *
   * @return the action key
   */
  public String getTouchViewDashboard() {
    return _settingsFactory.getString("StatusBar---Touch---ViewDashboardAction");
  }

  /**
   * Gets the action that shows the dashboard without signing in.
   *
   * @return the action key
   */
  public String getTouchViewDashboardNoLogin() {
    return _settingsFactory.getString("StatusBar---Touch---ViewDashboardNoLoginAction");
  }
}
