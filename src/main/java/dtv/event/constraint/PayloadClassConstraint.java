package dtv.event.constraint;

import dtv.event.EventCriteria;
import dtv.event.IEventConstraint;
import dtv.event.IEventFinder;

/**
 * Satisfied by an event when its payload, or the payload of an event it carries, is an instance of
 * the given class.
 */
public class PayloadClassConstraint
    implements IEventConstraint {

  private final EventCriteria _criteria;

  /**
   * Constructs a <code>PayloadClassConstraint</code>.
   *
   * @param argClass the payload class
   */
  public PayloadClassConstraint(Class<?> argClass) {
    _criteria = EventCriteria.createByPayloadClass(argClass);
  }

  /** {@inheritDoc} */
  @Override
  public boolean isSatisfied(IEventFinder argCandidate) {
    return argCandidate.findFirstEvent(_criteria) != null;
  }
}
