package dtv.pos.iframework.action;

import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

import com.micros.xstore.config.common.ActionRelevanceEnum;

import dtv.i18n.IFormattable;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.iframework.visibilityrules.IVisibilityRule;
import dtv.util.config.ParameterConfig;

/**
 * An action the user can start (a button, a menu entry, a key): it is an event handed to the
 * application when performed, and a Swing action.
 */
public interface IXstAction extends IXstEvent, ActionListener, Action {

  /**
   * Evaluates the visibility rules of this action and keeps the result as its visibility.
   *
   * @return the access level for this action
   */
  IAccessLevel evaluateVisibility();

  /**
   * Gets the key of this action.
   *
   * @return the action key
   */
  IXstActionKey getActionKey();

  /**
   * Gets the text shown for this action.
   *
   * @return the action name
   */
  IFormattable getActionName();

  /**
   * Sets the text shown for this action.
   *
   * @param argActionName the action name
   */
  void setActionName(IFormattable argActionName);

  /**
   * Gets the key of the icon shown for this action.
   *
   * @return the icon key, or <code>null</code>
   */
  String getIconKey();

  /**
   * Gets the key stroke that starts this action.
   *
   * @return the key stroke, or <code>null</code>
   */
  KeyStroke getKeyStroke();

  /**
   * Gets the keywords of this action (used to find and to classify it).
   *
   * @return the keywords, or <code>null</code>
   */
  String getKeywords();

  /**
   * Gets the configured parameters of this action.
   *
   * @return the parameters
   */
  List<ParameterConfig> getParameters();

  /**
   * Sets the configured parameters of this action.
   *
   * @param argParameters the parameters
   */
  void setParameters(List<ParameterConfig> argParameters);

  /**
   * Gets how relevant this action is where it is offered.
   *
   * @return the relevance
   */
  ActionRelevanceEnum getRelevance();

  /**
   * Gets the small icon of this action.
   *
   * @return the icon, or <code>null</code>
   */
  Icon getSmallIcon();

  /**
   * Gets the access level of this action as last evaluated.
   *
   * @return the access level
   */
  IAccessLevel getVisibility();

  /**
   * Gets the visibility rules of this action.
   *
   * @return the rules
   */
  List<IVisibilityRule> getVisibilityRules();

  /**
   * Sets the visibility rules of this action.
   *
   * @param argRules the rules
   * @param argReplace <code>true</code> to replace the current rules, <code>false</code> to add to
   *        them
   */
  void setVisibilityRules(List<IVisibilityRule> argRules, boolean argReplace);

  /**
   * Tells whether this is a primary action.
   *
   * @return <code>true</code> if primary
   */
  boolean isPrimary();

  /**
   * Tells whether this action is configured to be shown.
   *
   * @return <code>true</code> if shown
   */
  boolean isVisible();
}
