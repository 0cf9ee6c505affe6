package dtv.pos.iframework.event;

/**
 * Routes the events of an application mode to the listeners registered for their types and to the
 * running operation chain.
 */
public interface IXstEventRouter {

  /**
   * Registers a listener for the events of a type.
   *
   * @param argListener the listener
   * @param argEventType the event type
   */
  void addListener(IXstEventListener argListener, IXstEventType argEventType);

  /**
   * Removes a listener registered for the events of a type.
   *
   * @param argListener the listener
   * @param argEventType the event type
   */
  void removeListener(IXstEventListener argListener, IXstEventType argEventType);

  /**
   * Fires an event.
   *
   * @param argEvent the event
   */
  void fireEvent(IXstEvent argEvent);
}
