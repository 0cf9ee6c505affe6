package dtv.pos.iframework.event;

/**
 * The type of an {@link IXstEvent}.
 */
public interface IXstEventType {

  /**
   * Gets the name of this event type.
   *
   * @return the name
   */
  String getName();
}
