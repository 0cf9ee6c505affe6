package dtv.event.constraint;

import dtv.event.EventCriteria;
import dtv.event.IEventConstraint;
import dtv.event.IEventFinder;

/**
 * Satisfied by an event when its payload, or the payload of an event it carries, equals the given
 * value.
 */
public class PayloadConstraint
    implements IEventConstraint {

  private final EventCriteria _criteria;

  /**
   * Constructs a <code>PayloadConstraint</code>.
   *
   * @param argPayload the payload value
   */
  public PayloadConstraint(Object argPayload) {
    _criteria = EventCriteria.createByPayload(argPayload);
  }

  /** {@inheritDoc} */
  @Override
  public boolean isSatisfied(IEventFinder argCandidate) {
    return argCandidate.findFirstEvent(_criteria) != null;
  }
}
