package dtv.event;

/**
 * Decides whether an event is handed to the handler it was registered with.
 */
public interface IEventConstraint {

  /**
   * Tells whether the candidate event satisfies this constraint.
   *
   * @param argCandidate the candidate event
   * @return <code>true</code> if the handler is to receive the event
   */
  boolean isSatisfied(IEventFinder argCandidate);
}
