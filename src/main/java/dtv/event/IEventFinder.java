package dtv.event;

/**
 * Gives access to an event and to the chain of events it carries as payload.
 */
public interface IEventFinder {

  /**
   * Returns the innermost event of the chain: the event whose payload is not itself an event.
   *
   * @return the base event
   */
  Event getBaseEvent();

  /**
   * Returns the first event of the chain, starting with the outermost one, that meets the given
   * criteria.
   *
   * @param argCriteria the criteria
   * @return the first matching event, or <code>null</code> if none matches
   */
  Event findFirstEvent(EventCriteria argCriteria);
}
