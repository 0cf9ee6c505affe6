package dtv.event;

import dtv.event.constraint.NameConstraint;

/**
 * The name of an event. Each instance stands for its own event name.
 */
public class EventEnum {

  private final String _name;

  /**
   * Constructs an <code>EventEnum</code>.
   *
   * @param argName the name of the event
   */
  public EventEnum(String argName) {
    _name = argName;
  }

  /**
   * Returns a constraint satisfied by events of this name.
   *
   * @return the constraint
   */
  public IEventConstraint toConstraint() {
    return new NameConstraint(this);
  }

  @Override
  public String toString() {
    return _name;
  }
}
