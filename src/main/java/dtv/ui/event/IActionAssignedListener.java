package dtv.ui.event;

import java.util.EventListener;

/**
 * EventListener to support the passing of ActionAssignedEvents between a producer and listener(s).
 */
public interface IActionAssignedListener
    extends EventListener {

  /**
   * Fired to notify that an action has been assigned.
   *
   * @param event The details of the ActionAssignedEvent.
   */
  void actionAssigned(ActionAssignedEvent event);

}
