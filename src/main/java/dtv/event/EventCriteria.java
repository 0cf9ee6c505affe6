package dtv.event;

import java.util.Objects;

/**
 * A test on a single event, used to pick an event out of an event chain.
 */
public abstract class EventCriteria {

  /**
   * Creates criteria met by events whose source is an instance of the given class.
   *
   * @param argClass the class
   * @return the criteria
   */
  public static EventCriteria createBySourceClass(final Class<?> argClass) {
    return new EventCriteria() {
      @Override
      public boolean matches(Event argEvent) {
        return argClass.isInstance(argEvent.getSource());
      }
    };
  }

  /**
   * Creates criteria met by events of the given name.
   *
   * @param argName the event name
   * @return the criteria
   */
  public static EventCriteria createByName(final EventEnum argName) {
    return new EventCriteria() {
      @Override
      public boolean matches(Event argEvent) {
        return Objects.equals(argName, argEvent.getName());
      }
    };
  }

  /**
   * Creates criteria met by events whose payload equals the given value.
   *
   * @param argPayload the payload value
   * @return the criteria
   */
  public static EventCriteria createByPayload(final Object argPayload) {
    return new EventCriteria() {
      @Override
      public boolean matches(Event argEvent) {
        return Objects.equals(argPayload, argEvent.getPayload());
      }
    };
  }

  /**
   * Creates criteria met by events whose payload is an instance of the given class.
   *
   * @param argClass the class
   * @return the criteria
   */
  public static EventCriteria createByPayloadClass(final Class<?> argClass) {
    return new EventCriteria() {
      @Override
      public boolean matches(Event argEvent) {
        return argClass.isInstance(argEvent.getPayload());
      }
    };
  }

  /**
   * Tells whether the event meets these criteria.
   *
   * @param argEvent the event
   * @return <code>true</code> if it does
   */
  public abstract boolean matches(Event argEvent);
}
