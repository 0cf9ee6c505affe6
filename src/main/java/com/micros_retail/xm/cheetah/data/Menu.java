package com.micros_retail.xm.cheetah.data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of options, with an option leading back to its parent menu.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public class Menu {

  private String _menuTitle;
  private List<MenuOption> _menuOptions = new ArrayList<>();
  private MenuOption _backupOption;
  private MenuInteraction.MenuStyle _style;

  /** @return the menu title */
  public String getMenuTitle() {
    return _menuTitle;
  }

  /** @param argMenuTitle the menu title */
  public void setMenuTitle(String argMenuTitle) {
    _menuTitle = argMenuTitle;
  }

  /** @return the menu options */
  public List<MenuOption> getMenuOptions() {
    return _menuOptions;
  }

  /** @param argMenuOptions the menu options */
  public void setMenuOptions(List<MenuOption> argMenuOptions) {
    _menuOptions = argMenuOptions;
  }

  /** @return the backup option */
  public MenuOption getBackupOption() {
    return _backupOption;
  }

  /** @param argBackupOption the backup option */
  public void setBackupOption(MenuOption argBackupOption) {
    _backupOption = argBackupOption;
  }

  /** @return the style */
  public MenuInteraction.MenuStyle getStyle() {
    return _style;
  }

  /** @param argStyle the style */
  public void setStyle(MenuInteraction.MenuStyle argStyle) {
    _style = argStyle;
  }

  /** Direction of a move within a context menu. */
  public enum ContextMenuTraversalDirection {
    FORWARD, BACKWARD;
  }

}
