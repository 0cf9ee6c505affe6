package dtv.ui.action;

import java.beans.PropertyChangeListener;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Abstract class used to create a PropertyChangeListener that uses a WeakReference to its target,
 * thus avoiding a hard reference from the model to the action and potentially eliminating memory
 * leaks on Components that employ this class.
 */
public abstract class AbstractActionPropertyChangeListener implements PropertyChangeListener {

  /**
   * One queue is shared by every instance of every subclass. It is created lazily on the first
   * setTarget.
   */
  private static ReferenceQueue<JComponent> queue_;
  private WeakReference<JComponent> target_;
  private Action action_;

  /**
   * Constructor
   * 
   * @param component
   * @param action
   */
  public AbstractActionPropertyChangeListener(JComponent component, Action action) {
    super();
    setTarget(component);
    setAction(action);
  }

  /**
   * @return The Action held as a strong reference by this class.
   */
  public Action getAction() {
    return action_;
  }

  /**
   * @return The component that is currently the target of the action.
   */
  public JComponent getTarget() {
    // Returns null once the component has been garbage collected.
    return target_.get();
  }

  /**
   * Sets the target referenced by this action. Requests that this action listen for changes to the
   * Action referenced by <code>getAction()</code>.
   * 
   * @param component The target that is now the source for the action 'getAction()'.
   */
  public void setTarget(JComponent component) {

    // We only want to create a new queue if one has not already been created
    // for this type
    if (getQueue() == null) {
      setQueue(new ReferenceQueue<JComponent>());
    }

    // clean up any references that have been dequeued
    OwnedWeakReference weakReference;
    // Each polled reference's component has been collected. Its owning listener is removed from
    // its action so the action stops holding that listener. This cleanup only runs when some
    // instance calls setTarget.
    while ((weakReference = (OwnedWeakReference)getQueue().poll()) != null) {
      AbstractActionPropertyChangeListener oldPCL = (AbstractActionPropertyChangeListener)weakReference
          .getOwner();
      Action oldAction = oldPCL.getAction();
      if (oldAction != null) {
        oldAction.removePropertyChangeListener(oldPCL);
      }
    }

    // create a new reference to the target, with a link back to this to
    // clean up later.
    target_ = new OwnedWeakReference(component, getQueue(), this);

  }

  /**
   * @return The ReferenceQueue associated with all AbstractActionPropertyChangeListeners.
   */
  private ReferenceQueue<JComponent> getQueue() {
    return queue_;
  }

  /**
   * Sets a reference to the action for which this object is a PropertyChangeListener.
   * 
   * @param action
   */
  private void setAction(Action action) {
    action_ = action;
  }

  private void setQueue(ReferenceQueue<JComponent> queue) {
    queue_ = queue;
  }

  /**
   * Extension of WeakReference that also maintains a reference to the object that owns the
   * reference.
   */
  private static class OwnedWeakReference extends WeakReference<JComponent> {

    /**
     * The owner is held strongly so it can still be unregistered after its target is gone.
     */
    private final PropertyChangeListener owner_;

    OwnedWeakReference(JComponent target, ReferenceQueue queue, PropertyChangeListener owner) {
      super(target, queue);
      owner_ = owner;
    }

    public PropertyChangeListener getOwner() {
      return owner_;
    }
  }

}
