package dtv.ui.action;

import dtv.i18n.IFormattable;
import dtv.ui.ComponentPropertySet;
import dtv.ui.temp.UIAccessLevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;
import javax.swing.event.EventListenerList;

/**
 * A set of common facilities for actions.
 */

public abstract class AbstractDtvAction extends AbstractAction implements IDtvAction {

  private static final long serialVersionUID = 1L;
  /**
   * The listener list is not serialized. addActionListener recreates it when it is missing.
   */
  protected transient EventListenerList listeners_;

  private boolean navigable_;
  private boolean _showKeyStrokeText;

  /**
   * Create a new AbstractDtvAction.
   */
  public AbstractDtvAction() {
    // navigable_ already starts false, so this call stores no NAVIGABLE value at construction.
    setNavigable(false);
    listeners_ = new EventListenerList();
  }

  /**
   * {@inheritDoc}
   * 
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  public void actionPerformed(ActionEvent event) {
    // Only forwards the event to the registered listeners.
    fireActionPerformed(event);
  }

  /**
   * {@inheritDoc}
   * 
   * @see dtv.ui.action.IDtvAction#addActionListener(java.awt.event.ActionListener)
   */
  public void addActionListener(ActionListener listener) {
    // the listener list is transient and may be missing after deserialization
    if (listeners_ == null) {
      listeners_ = new EventListenerList();
    }
    listeners_.add(ActionListener.class, listener);
  }

  /**
   * {@inheritDoc}
   * 
   * @see dtv.ui.action.IDtvAction#getAccessLevel()
   */
  @Override
  public UIAccessLevel getAccessLevel() {
    // A value of another type stored under ACCESS_LEVEL through putValue makes this cast fail.
    return (UIAccessLevel)getValue(IDtvAction.ACCESS_LEVEL);
  }

  /**
   * {@inheritDoc}
   * 
   * @see dtv.ui.action.IDtvAction#getActionName()
   */
  public IFormattable getActionName() {
    return (IFormattable)getValue(NAME);
  }

  /**
   * {@inheritDoc}
   * 
   * @see dtv.ui.action.IDtvAction#getKeyStroke()
   */
  @Override
  public final KeyStroke getKeyStroke() {
    KeyStroke[] strokes = getKeyStrokes();
    // A null or empty array yields null.
    return (strokes != null && strokes.length > 0) ? strokes[0] : null;
  }

  /**
   * {@inheritDoc}
   * 
   * @see dtv.ui.action.IDtvAction#getKeyStrokes()
   */
  public KeyStroke[] getKeyStrokes() {
    return (KeyStroke[])getValue(IDtvAction.KEY_STROKES);
  }

  /**
   * {@inheritDoc}
   * 
   * @see dtv.ui.action.IDtvAction#getPropertySet()
   */
  public ComponentPropertySet getPropertySet() {

    // The set is created and stored on the first call, so later calls return the same instance.
    ComponentPropertySet propertySet = (ComponentPropertySet)getValue(PROPERTY_SET);
    if (propertySet == null) {
      propertySet = new ComponentPropertySet();
      putValue(PROPERTY_SET, propertySet);
    }

    return propertySet;

  }

  /**
   * {@inheritDoc}
   * 
   * @see dtv.ui.action.IDtvAction#isNavigable()
   */
  public boolean isNavigable() {
    return navigable_;
  }

  /**
   * {@inheritDoc}
   * 
   * @see dtv.ui.action.IDtvAction#removeActionListener(java.awt.event.ActionListener)
   */
  public void removeActionListener(ActionListener listener) {
    if (listeners_ != null) {
      listeners_.remove(ActionListener.class, listener);
    }
  }

  /**
   * {@inheritDoc}
   * 
   * @see dtv.ui.action.IDtvAction#setAccessLevel(dtv.ui.temp.UIAccessLevel)
   */
  public void setAccessLevel(UIAccessLevel accessLevel) {
    putValue(IDtvAction.ACCESS_LEVEL, accessLevel);
  }

  /**
   * {@inheritDoc}
   * 
   * @see dtv.ui.action.IDtvAction#setActionName(dtv.i18n.IFormattable)
   */
  public void setActionName(IFormattable name) {
    putValue(NAME, name);

  }

  /**
   * {@inheritDoc}
   * 
   * @see dtv.ui.action.IDtvAction#setActionNameKey(java.lang.String)
   */
  public void setActionNameKey(String argKey) {
  }

  /**
   * {@inheritDoc}
   * 
   * @see dtv.ui.action.IDtvAction#setKeyStroke(javax.swing.KeyStroke)
   */
  @Override
  public void setKeyStroke(final KeyStroke keyStroke) {
    KeyStroke[] strokes = getKeyStrokes();

    // An existing array is copied: only the first element of the copy is overwritten, and any
    // other strokes are kept. Otherwise a new one-element array is made.
    if (strokes == null || strokes.length == 0) {
      strokes = new KeyStroke[1];
    }
    else {
      strokes = strokes.clone();
    }

    strokes[0] = keyStroke;
    // A different array is always put, so AbstractAction fires a property change.
    setKeyStrokes(strokes);
  }

  /**
   * {@inheritDoc}
   * 
   * @see dtv.ui.action.IDtvAction#setKeyStrokes(javax.swing.KeyStroke[])
   */
  public void setKeyStrokes(final KeyStroke[] keyStrokes) {
    putValue(KEY_STROKES, keyStrokes);
  }

  /**
   * {@inheritDoc}
   * 
   * @see dtv.ui.action.IDtvAction#setNavigable(boolean)
   */
  public void setNavigable(boolean navigable) {
    // The value is stored only on an actual change, which avoids firing a property change for a
    // repeated value.
    if (navigable_ != navigable) {
      navigable_ = navigable;
      putValue(NAVIGABLE, Boolean.valueOf(navigable));
    }
  }

  @Override
  public void setShowKeyStrokeText(boolean argShowKeyStrokeText) {
    _showKeyStrokeText = argShowKeyStrokeText;
  }

  @Override
  public boolean showKeyStrokeText() {
    return _showKeyStrokeText;
  }

  /**
   * notifies all listeners that have registered interest for notification on this event type
   * 
   * 
   * @param event The event to fire.
   */
  private void fireActionPerformed(ActionEvent event) {
    // Listeners are called in the order they were added.
    if (listeners_ == null) {
      return;
    }
    ActionListener[] actionListeners = listeners_.getListeners(ActionListener.class);
    if (actionListeners != null) {
      for (ActionListener actionListener : actionListeners) {
        actionListener.actionPerformed(event);
      }
    }
  }

}
