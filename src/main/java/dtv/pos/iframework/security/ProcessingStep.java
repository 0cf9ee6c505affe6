package dtv.pos.iframework.security;

/**
 * The step of security processing under way; it tells what the security log records.
 */
public enum ProcessingStep {
  /** A user signs in: the user is authenticated and logged in. */
  INITIAL_STEP(true, false, true, false, false),
  /** A user with more privileges authorizes an override. */
  OVERRIDE_AUTHORIZE(false, true, false, false, false),
  /** The user signs out. */
  LOGOUT(false, false, false, true, false),
  /** The user is signed out after a time without activity. */
  AUTOLOGOUT(false, false, false, false, true);

  private final boolean _authentication;
  private final boolean _authorization;
  private final boolean _login;
  private final boolean _logout;
  private final boolean _autoLogout;

  private ProcessingStep(boolean argAuthentication, boolean argAuthorization, boolean argLogin,
      boolean argLogout, boolean argAutoLogout) {
    _authentication = argAuthentication;
    _authorization = argAuthorization;
    _login = argLogin;
    _logout = argLogout;
    _autoLogout = argAutoLogout;
  }

  /**
   * Tells whether a user's identity is checked in this step.
   *
   * @return <code>true</code> for an authentication step
   */
  public boolean isAuthentication() {
    return _authentication;
  }

  /**
   * Tells whether a user's privileges are checked in this step.
   *
   * @return <code>true</code> for an authorization step
   */
  public boolean isAuthorization() {
    return _authorization;
  }

  /**
   * Tells whether this is a sign-out after a time without activity.
   *
   * @return <code>true</code> for an automatic logout
   */
  public boolean isAutoLogout() {
    return _autoLogout;
  }

  /**
   * Tells whether a user signs in in this step.
   *
   * @return <code>true</code> for a login
   */
  public boolean isLogin() {
    return _login;
  }

  /**
   * Tells whether the user signs out in this step.
   *
   * @return <code>true</code> for a logout
   */
  public boolean isLogout() {
    return _logout;
  }
}
