package dtv.pos.iframework.ui.model;

import dtv.pos.iframework.IModel;
import dtv.pos.iframework.ui.IMenuItem;

/**
 * The model of the menus: the configured menus and the one that is current.
 */
public interface IMenuModel extends IModel {

  /**
   * Gets the current menu.
   *
   * @return the current menu
   */
  IMenuItem getCurrentMenu();

  /**
   * Sets the current menu.
   *
   * @param argMenu the menu
   */
  void setCurrentMenu(IMenuItem argMenu);

  /**
   * Gets a configured menu.
   *
   * @param argMenuKey the key of the menu
   * @return the menu, or <code>null</code> if there is none with the key
   */
  IMenuItem getMenu(String argMenuKey);

  /**
   * Tells the views of the current menu to refresh it.
   */
  void refreshMenu();
}
