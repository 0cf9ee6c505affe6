package dtv.event.constraint;

import dtv.event.EventCriteria;
import dtv.event.EventEnum;
import dtv.event.IEventConstraint;
import dtv.event.IEventFinder;

/**
 * Satisfied by an event when it, or an event it carries, has the given name.
 */
public class NameConstraint
    implements IEventConstraint {

  private final EventCriteria _criteria;

  /**
   * Constructs a <code>NameConstraint</code>.
   *
   * @param argName the event name
   */
  public NameConstraint(EventEnum argName) {
    _criteria = EventCriteria.createByName(argName);
  }

  /** {@inheritDoc} */
  @Override
  public boolean isSatisfied(IEventFinder argCandidate) {
    return argCandidate.findFirstEvent(_criteria) != null;
  }
}
