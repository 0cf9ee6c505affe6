package dtv.event;

/**
 * An object that the {@link EventManager} hands the events it is registered for.
 */
public interface IEventAware {

  /**
   * Receives an event posted for a source this object is registered with.
   *
   * @param argEvent the event
   */
  void eventReceived(Event argEvent);
}
