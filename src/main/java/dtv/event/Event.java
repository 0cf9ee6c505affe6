package dtv.event;

/**
 * An event posted for a source: its name and its payload. The payload may itself be an event, so
 * that an event raised by one object can be passed on by another; such events form a chain.
 */
public class Event
    implements IEventFinder {

  private final IEventSource _source;
  private final EventEnum _name;
  private final Object _payload;

  /**
   * Constructs an <code>Event</code>.
   *
   * @param argSource the source the event is posted for
   * @param argName the name of the event
   * @param argPayload the payload; may be another event
   */
  public Event(IEventSource argSource, EventEnum argName, Object argPayload) {
    _source = argSource;
    _name = argName;
    _payload = argPayload;
  }

  /** {@inheritDoc} */
  @Override
  public Event findFirstEvent(EventCriteria argCriteria) {
    Event current = this;
    while (current != null) {
      if (argCriteria.matches(current)) {
        return current;
      }
      current = (current._payload instanceof Event) ? (Event) current._payload : null;
    }
    return null;
  }

  /** {@inheritDoc} */
  @Override
  public Event getBaseEvent() {
    Event current = this;
    while (current._payload instanceof Event) {
      current = (Event) current._payload;
    }
    return current;
  }

  /**
   * Returns the name of the event.
   *
   * @return the name
   */
  public EventEnum getName() {
    return _name;
  }

  /**
   * Returns the payload of the event.
   *
   * @return the payload
   */
  public Object getPayload() {
    return _payload;
  }

  /**
   * Returns the source the event was posted for.
   *
   * @return the source
   */
  public IEventSource getSource() {
    return _source;
  }

  @Override
  public String toString() {
    return "Event[name=" + _name + ", source=" + _source + ", payload=" + _payload + "]";
  }
}
