package com.micros_retail.xm.cheetah.data;

import java.util.Map;

/**
 * A prompt offering a menu.
 */
public class MenuInteraction extends Prompt {

  private Menu _rootMenu;
  private Map<String, String> _menuSearchMap;
  private MenuStyle _style;

  /** @return the root menu */
  public Menu getRootMenu() {
    return _rootMenu;
  }

  /** @param argRootMenu the root menu */
  public void setRootMenu(Menu argRootMenu) {
    _rootMenu = argRootMenu;
  }

  /** @return the menu search map */
  public Map<String, String> getMenuSearchMap() {
    return _menuSearchMap;
  }

  /** @param argMenuSearchMap the menu search map */
  public void setMenuSearchMap(Map<String, String> argMenuSearchMap) {
    _menuSearchMap = argMenuSearchMap;
  }

  /** @return the style */
  public MenuStyle getStyle() {
    return _style;
  }

  /** @param argStyle the style */
  public void setStyle(MenuStyle argStyle) {
    _style = argStyle;
  }

  /** How a menu is laid out. */
  public enum MenuStyle {
    LIST, GRID;
  }

}
