package dtv.ui.event;

import dtv.ui.action.IDtvAction;

import java.util.EventObject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * EventObject to notify listeners that an action has been assigned at a given index.
 */
public class ActionAssignedEvent
    extends EventObject {


  private static final long serialVersionUID = 1L;
  private static final Logger logger_ = LogManager.getLogger(ActionAssignedEvent.class);

  private final int index_;
  /**
   * Stored as given; a null action is accepted and shows as "null" in toString.
   */
  private final IDtvAction action_;

  /**
   * Create an ActionAssignedEvent.
   *
   * @param argSource The object on which the event initially occurred.
   * @param index The index associated with the event.
   * @param action The associated action
   */
  public ActionAssignedEvent(Object argSource, int index, IDtvAction action) {
    // EventObject rejects a null source with IllegalArgumentException, so nothing is logged or
    // stored then.
    super(argSource);

    // The guard skips building the message string, and calling action's toString, when debug
    // logging is off.
    if (logger_.isDebugEnabled()) {
      logger_.debug("Creating " + getClass().getName() + "::index=" + index + ",action=" + action); //$NON-NLS-1$ //$NON-NLS-2$
    }

    index_ = index;
    action_ = action;
  }

  /**
   * @return the action_
   */
  public IDtvAction getAction() {
    return action_;
  }

  /**
   * @return the index
   */
  public int getIndex() {
    return index_;
  }

  /**
   * Build a <code>String</code> representation of this object.
   *
   * @return a <code>String</code> representation
   */
  @Override
  public String toString() {
    return "index=" + index_ + ",action=" + action_;
  }
}
