package dtv.event;

/**
 * Posts events for one event source through the {@link EventManager}.
 */
public abstract class Eventor {

  /**
   * Returns the source the events of this eventor are posted for.
   *
   * @return the event source
   */
  public abstract IEventSource getSource();

  /**
   * Posts an event for this eventor's source; the handlers registered for it receive it before
   * this method returns.
   *
   * @param argName the event name
   * @param argPayload the payload
   */
  public void post(EventEnum argName, Object argPayload) {
    getEventManager().post(new Event(getSource(), argName, argPayload));
  }

  /**
   * Returns the event manager events are posted through.
   *
   * @return the event manager
   */
  protected EventManager getEventManager() {
    return EventManager.getInstance();
  }
}
