package dtv.pos.iframework.security;

import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.event.EventEnum;
import dtv.i18n.IFormattable;
import dtv.pos.framework.security.SecondPromptSettings;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.util.crypto.EncString;
import dtv.xst.dao.sec.IPrivilege;
import dtv.xst.daocommon.ISystemUser;

/**
 * Authenticates and authorizes users, and keeps the state of the security prompts and of the login
 * under way.
 */
public interface ISecurityMgr {

  /** The event posted when a user logs in. */
  EventEnum LOGIN = new EventEnum("LOGIN");

  /** The event posted when a user logs out. */
  EventEnum LOGOUT = new EventEnum("LOGOUT");

  /** The query of all the security privileges. */
  IQueryKey<IPrivilege> SECURITY_PRIVILEGES = new QueryKey<>("SECURITY_PRIVILEGES", IPrivilege.class);

  /**
   * Authenticates a user.
   *
   * @param argRetailLocationId the store the user signs in at
   * @param argUserId the user id
   * @param argPassword the password
   * @param argInputType the device the credentials were entered with
   * @param argRequest the security request being processed, or <code>null</code>
   * @return the user, or <code>null</code> if authentication failed (see
   *         {@link #getLoginFailureReasonCode()})
   */
  ISystemUser authenticate(long argRetailLocationId, String argUserId, EncString argPassword,
      IHardwareType argInputType, ISecurityRequest argRequest);

  /**
   * Checks whether a user has a privilege.
   *
   * @param argUser the user
   * @param argPrivilege the privilege
   * @return the access level
   */
  IAccessLevel authorize(ISystemUser argUser, String argPrivilege);

  /**
   * Checks whether a user has all of a set of privileges.
   *
   * @param argUser the user
   * @param argPrivileges the privileges
   * @return the access level
   */
  IAccessLevel authorize(ISystemUser argUser, String[] argPrivileges);

  /**
   * Gets the reason code of the last failed login.
   *
   * @return the reason code, or <code>null</code>
   */
  String getLoginFailureReasonCode();

  /**
   * Sets the reason code of a failed login.
   *
   * @param argReasonCode the reason code
   */
  void setLoginFailureReasonCode(String argReasonCode);

  /**
   * Sets the message of a failed login.
   *
   * @param argMessage the message
   */
  void setLoginFailureMessage(IFormattable argMessage);

  /**
   * Gets the request type of a login.
   *
   * @return the request type
   */
  byte getLoginRequestType();

  /**
   * Sets the type of the security request under way.
   *
   * @param argRequestType the request type
   */
  void setRequestType(byte argRequestType);

  /**
   * Gets the message of the security prompt.
   *
   * @return the message
   */
  IFormattable getSecurityPromptMessage();

  /**
   * Sets the message of the security prompt.
   *
   * @param argMessage the message
   */
  void setSecurityPromptMessage(IFormattable argMessage);

  /**
   * Sets the description of the security prompt.
   *
   * @param argDescription the description
   */
  void setSecurityPromptDescription(IFormattable argDescription);

  /**
   * Sets the title of the security prompt.
   *
   * @param argTitle the title
   */
  void setSecurityPromptTitle(IFormattable argTitle);

  /**
   * Counts a failed attempt of a user.
   *
   * @param argUserId the user id
   */
  void incrementRetryCount(String argUserId);

  /**
   * Clears the failed attempts of a user.
   *
   * @param argUserId the user id
   */
  void resetRetryCount(String argUserId);

  /**
   * Tells whether a user is the default user (nobody signed in).
   *
   * @param argUser the user
   * @return <code>true</code> for the default user
   */
  boolean isCurrentUserDefault(ISystemUser argUser);

  /**
   * Tells whether the login under way succeeded.
   *
   * @return <code>true</code> on success
   */
  boolean isLoginSuccessful();

  /**
   * Sets whether the login under way succeeded.
   *
   * @param argSuccessful <code>true</code> on success
   */
  void setLoginSuccessful(boolean argSuccessful);

  /**
   * Tells whether an access level calls for an override by another user.
   *
   * @param argAccessLevel the access level
   * @return <code>true</code> if an override is needed
   */
  boolean isSecurityOverrideRequired(IAccessLevel argAccessLevel);

  /**
   * Writes the security action under way to the security log.
   *
   * @param argSuccess <code>true</code> if the action succeeded
   */
  void logSecurityAction(boolean argSuccess);

  /**
   * Sets how user id and password are asked for.
   *
   * @param argStyle the style, or <code>null</code> for the default
   */
  void setAuthenticationStyle(ISecurityRequest.AuthenticationStyle argStyle);

  /**
   * Sets whether a second user is prompted for.
   *
   * @param argSettings the settings
   */
  void setSecondPromptSettings(SecondPromptSettings argSettings);

  /**
   * Sets the form that asks for user id and password together.
   *
   * @param argFormKey the form key, or <code>null</code> for the default
   */
  void setUserIdPasswordFormKey(String argFormKey);

  /**
   * Sets the prompt that asks for the user id.
   *
   * @param argPromptKey the prompt key, or <code>null</code> for the default
   */
  void setUserIdPromptKey(String argPromptKey);

  /**
   * Sets the prompt that asks for the password.
   *
   * @param argPromptKey the prompt key, or <code>null</code> for the default
   */
  void setUserPasswordPromptKey(String argPromptKey);
}
