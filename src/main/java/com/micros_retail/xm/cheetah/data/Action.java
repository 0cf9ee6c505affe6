package com.micros_retail.xm.cheetah.data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * An action the user can perform on the client; the action key names the cached server event.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public class Action {

  private String _actionKey;
  private String _label;
  private String _iconKey;
  private boolean _isEnabled;
  private boolean _requiresHigherPrivilege;
  private boolean _autoPerformIfOnlyAction;
  private boolean _primary;
  private boolean _quickAction;

  /** @return the action key */
  public String getActionKey() {
    return _actionKey;
  }

  /** @param argActionKey the action key */
  public void setActionKey(String argActionKey) {
    _actionKey = argActionKey;
  }

  /** @return the label */
  public String getLabel() {
    return _label;
  }

  /** @param argLabel the label */
  public void setLabel(String argLabel) {
    _label = argLabel;
  }

  /** @return the icon key */
  public String getIconKey() {
    return _iconKey;
  }

  /** @param argIconKey the icon key */
  public void setIconKey(String argIconKey) {
    _iconKey = argIconKey;
  }

  /** @return whether enabled */
  public boolean getIsEnabled() {
    return _isEnabled;
  }

  /** @param argIsEnabled whether enabled */
  public void setIsEnabled(boolean argIsEnabled) {
    _isEnabled = argIsEnabled;
  }

  /** @return whether requires higher privilege */
  public boolean getRequiresHigherPrivilege() {
    return _requiresHigherPrivilege;
  }

  /** @param argRequiresHigherPrivilege whether requires higher privilege */
  public void setRequiresHigherPrivilege(boolean argRequiresHigherPrivilege) {
    _requiresHigherPrivilege = argRequiresHigherPrivilege;
  }

  /** @return whether auto perform if only action */
  public boolean getAutoPerformIfOnlyAction() {
    return _autoPerformIfOnlyAction;
  }

  /** @param argAutoPerformIfOnlyAction whether auto perform if only action */
  public void setAutoPerformIfOnlyAction(boolean argAutoPerformIfOnlyAction) {
    _autoPerformIfOnlyAction = argAutoPerformIfOnlyAction;
  }

  /** @return whether primary */
  public boolean getPrimary() {
    return _primary;
  }

  /** @param argPrimary whether primary */
  public void setPrimary(boolean argPrimary) {
    _primary = argPrimary;
  }

  /** @return whether quick action */
  public boolean getQuickAction() {
    return _quickAction;
  }

  /** @param argQuickAction whether quick action */
  public void setQuickAction(boolean argQuickAction) {
    _quickAction = argQuickAction;
  }

}
