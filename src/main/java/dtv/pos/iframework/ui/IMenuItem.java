package dtv.pos.iframework.ui;

import java.util.List;

import dtv.i18n.IFormattable;
import dtv.pos.iframework.action.IXstAction;

/**
 * An entry of a menu tree: it carries an action and may hold a sub-menu.
 */
public interface IMenuItem {

  /**
   * Gets the action of this entry.
   *
   * @return the action
   */
  IXstAction getAction();

  /**
   * Gets how the actions of this menu are shown.
   *
   * @return the display type, or <code>null</code> for the default
   */
  ActionDisplayType getActionDisplayType();

  /**
   * Gets the entries of the sub-menu of this entry.
   *
   * @return the children; empty if there are none
   */
  List<IMenuItem> getChildren();

  /**
   * Gets the title of the menu of this entry.
   *
   * @return the title
   */
  IFormattable getMenuTitle();

  /**
   * Gets the entry this entry is a child of.
   *
   * @return the parent, or <code>null</code> for the root
   */
  IMenuItem getParent();

  /**
   * Gets a description of where this entry is configured, for logging.
   *
   * @return the source description
   */
  String getSourceDescription();

  /**
   * Gets the name of the style of this menu.
   *
   * @return the style name, or <code>null</code> for the default
   */
  String getStyle();
}
