package com.micros_retail.xm.cheetah.data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * One option of a menu: an action, a sub menu or the way back to the parent menu.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public class MenuOption {

  private Action _action;
  private boolean _isSubMenu;
  private boolean _isBackupOption;

  /** @return the action */
  public Action getAction() {
    return _action;
  }

  /** @param argAction the action */
  public void setAction(Action argAction) {
    _action = argAction;
  }

  /** @return whether sub menu */
  public boolean getIsSubMenu() {
    return _isSubMenu;
  }

  /** @param argIsSubMenu whether sub menu */
  public void setIsSubMenu(boolean argIsSubMenu) {
    _isSubMenu = argIsSubMenu;
  }

  /** @return whether backup option */
  public boolean getIsBackupOption() {
    return _isBackupOption;
  }

  /** @param argIsBackupOption whether backup option */
  public void setIsBackupOption(boolean argIsBackupOption) {
    _isBackupOption = argIsBackupOption;
  }

}
