package dtv.event;

/**
 * An event source known by a dotted name, optionally tied to the object that owns it. A handler
 * registered for a descriptor without an owner receives what is posted for that name, for any
 * owner, and for every name below it (registered for "dtv.hardware.input", it receives what is
 * posted for "dtv.hardware.input.SigCap"). A descriptor with an owner only stands for that owner.
 */
public class EventDescriptor
    implements IEventSource {

  private final String _name;
  private final Object _owner;

  /**
   * Constructs a descriptor named after the given class.
   *
   * @param argClass the class
   */
  public EventDescriptor(Class<?> argClass) {
    this(argClass.getName(), null);
  }

  /**
   * Constructs a descriptor owned by the given object and named after its class.
   *
   * @param argOwner the owner
   */
  public EventDescriptor(Object argOwner) {
    this(argOwner.getClass().getName(), argOwner);
  }

  /**
   * Constructs a descriptor with the given name and no owner.
   *
   * @param argName the dotted name
   */
  public EventDescriptor(String argName) {
    this(argName, null);
  }

  /**
   * Constructs a descriptor with the given name and owner.
   *
   * @param argName the dotted name
   * @param argOwner the owner; may be <code>null</code>
   */
  public EventDescriptor(String argName, Object argOwner) {
    if (argName == null) {
      throw new NullPointerException("event descriptor name");
    }
    _name = argName;
    _owner = argOwner;
  }

  @Override
  public boolean equals(Object argOther) {
    if (argOther == this) {
      return true;
    }
    if (!(argOther instanceof EventDescriptor)) {
      return false;
    }
    EventDescriptor other = (EventDescriptor) argOther;
    return _name.equals(other._name) && (_owner == other._owner);
  }

  /**
   * Returns the next wider descriptor whose handlers also receive what is posted for this one:
   * the same name without owner, or else the name without its last part.
   *
   * @return the wider descriptor, or <code>null</code> if there is none
   */
  public EventDescriptor getParent() {
    if (_owner != null) {
      return new EventDescriptor(_name);
    }
    int dot = _name.lastIndexOf('.');
    return (dot > 0) ? new EventDescriptor(_name.substring(0, dot)) : null;
  }

  @Override
  public int hashCode() {
    return _name.hashCode() * 31 + System.identityHashCode(_owner);
  }

  @Override
  public String toString() {
    return (_owner == null) ? _name : _name + "[" + _owner + "]";
  }
}
