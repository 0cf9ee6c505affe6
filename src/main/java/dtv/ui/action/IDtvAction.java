package dtv.ui.action;

import dtv.i18n.IFormattable;
import dtv.ui.ComponentPropertySet;
import dtv.ui.temp.UIAccessLevel;

import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Base interface for actions. These extend <code>javax.swing.Action</code> with a
 * few useful methods that are used to describe an action's KeyStrokes and other UI-specific
 * attributes.
 */
public interface IDtvAction extends Action {

  /** An array of keystrokes assigned to this action. */
  String KEY_STROKES = "KeyStrokes";
  /** Key used to store the property set that uniquely defines this Action */
  String PROPERTY_SET = "PropertySet";
  /** Key used to identify whether or not this Action is navigable */
  String NAVIGABLE = "Navigable";
  /** Key used to store an access level associated with this Action */
  String ACCESS_LEVEL = "AccessLevel";

  /**
   * Adds action listener.
   * 
   * @param listener the action listener
   */
  void addActionListener(ActionListener listener);

  /**
   * Reports the access level associated with this Action. Actions that are used by controllers
   * should represent their access level (for the purposes of deciding their available status)
   * separate from their actual "enabled" status.
   * 
   * @return AccessLevel
   */
  UIAccessLevel getAccessLevel();

  /**
   * Convenience method to get the Action name.
   * 
   * @return the associated action name or key.
   */
  IFormattable getActionName();

  /**
   * Gets key stroke.
   * 
   * @return the key stroke previous assigned.
   */
  KeyStroke getKeyStroke();

  /**
   * Returns the keys strokes that trigger the action.
   * 
   * @return an array of keystrokes.
   */
  KeyStroke[] getKeyStrokes();

  /**
   * Reports the property set for this Action
   * 
   * @return ComponentPropertySet
   */
  ComponentPropertySet getPropertySet();

  /**
   * Indicates whether or not this Action can be navigated into by the Developer and possibly
   * contain other actions.
   * 
   * @return boolean
   */
  boolean isNavigable();

  /**
   * Removes an ActionListener from this action
   * 
   * @param listener
   */
  void removeActionListener(ActionListener listener);

  /**
   * Sets the access level for this Action, determining the display status of controls - if
   * one is present - that reflect that actions "enabled" status.
   * 
   * @param al The access level to set for this action.
   */
  void setAccessLevel(UIAccessLevel al);

  /**
   * Convenience method to set the Action name.
   * 
   * @param name The name it is to be associated with. Should be a specialized subclass of
   *          IFormattable that implements IKeyProvider.
   */
  void setActionName(IFormattable name);

  /**
   * Convenience method to set the Action name from a given key.
   * 
   * @param argKey The key used to lookup the Action name.
   */
  void setActionNameKey(String argKey);

  /**
   * Sets the keyStroke attribute of the action
   * 
   * @param keyStroke The new keyStroke value
   */
  void setKeyStroke(KeyStroke keyStroke);

  /**
   * Sets the key strokes that are used to trigger the action.
   * 
   * @param keyStrokes the key strokes.
   */
  void setKeyStrokes(KeyStroke[] keyStrokes);

  /**
   * Flags this Action as navigable, meaning a Developer would be allowed access to navigate into
   * the Action if it is allowed to be rendered.
   * 
   * @param navigable
   */
  void setNavigable(boolean navigable);

  /**
   * Allows this action to display the key stroke assigned for it.
   * 
   * @param argShowKeyStrokeText If true the key strokes assigned to the action should be shown.
   */
  void setShowKeyStrokeText(boolean argShowKeyStrokeText);

  /**
   * Indicates whether the key strokes assigned for this action should be displayed.
   * 
   * @return True if the key strokes should be shown.
   */
  boolean showKeyStrokeText();
}
