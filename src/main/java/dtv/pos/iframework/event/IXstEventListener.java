package dtv.pos.iframework.event;

/**
 * Receives the events raised by the user interface (actions, data actions) for processing.
 */
public interface IXstEventListener {

  /**
   * Handles an event.
   *
   * @param argEvent the event to handle
   */
  void handleXstEvent(IXstEvent argEvent);
}
