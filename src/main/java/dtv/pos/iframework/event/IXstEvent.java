package dtv.pos.iframework.event;

/**
 * An event passed through the application: it has a type, a name, a source and optional data.
 */
public interface IXstEvent {

  /**
   * Gets the data carried by this event.
   *
   * @return the event data, or <code>null</code>
   */
  Object getData();

  /**
   * Sets the data carried by this event.
   *
   * @param argData the event data
   */
  void setData(Object argData);

  /**
   * Gets the name of this event.
   *
   * @return the event name
   */
  String getName();

  /**
   * Gets the object that raised this event.
   *
   * @return the event source
   */
  Object getSource();

  /**
   * Gets the type of this event.
   *
   * @return the event type
   */
  IXstEventType getType();
}
