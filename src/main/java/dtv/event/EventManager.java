package dtv.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Keeps the event handlers registered for each event source and hands every posted event to the
 * handlers registered for its source whose constraint, if any, the event satisfies. Handlers
 * registered for an {@link EventDescriptor} also receive what is posted for the descriptors below
 * it (see {@link EventDescriptor#getParent()}); any other source stands only for itself, compared by
 * identity. The registrations are those of the program: every instance of this class shares them.
 */
public class EventManager {

  private static final Logger _logger = LogManager.getLogger(EventManager.class);
  private static final EventManager INSTANCE = new EventManager();

  /**
   * Returns the event manager of the program.
   *
   * @return the event manager
   */
  public static EventManager getInstance() {
    return INSTANCE;
  }

  private static final Map<Object, List<Registration>> REGISTRATIONS = new HashMap<>();

  /**
   * Removes every registration of the handler with the source.
   *
   * @param argHandler the handler
   * @param argSource the source
   */
  public void deregisterEventHandler(IEventAware argHandler, IEventSource argSource) {
    synchronized (REGISTRATIONS) {
      List<Registration> list = REGISTRATIONS.get(keyOf(argSource));
      if (list == null) {
        return;
      }
      for (Iterator<Registration> it = list.iterator(); it.hasNext();) {
        if (it.next()._handler == argHandler) {
          it.remove();
        }
      }
      if (list.isEmpty()) {
        REGISTRATIONS.remove(keyOf(argSource));
      }
    }
  }

  /**
   * Hands an event to the handlers registered for its source. A handler that fails is logged and
   * the others still receive the event.
   *
   * @param argEvent the event
   */
  public void post(Event argEvent) {
    List<Registration> targets = new ArrayList<>();
    synchronized (REGISTRATIONS) {
      IEventSource source = argEvent.getSource();
      while (source != null) {
        List<Registration> list = REGISTRATIONS.get(keyOf(source));
        if (list != null) {
          targets.addAll(list);
        }
        source = (source instanceof EventDescriptor) ? ((EventDescriptor) source).getParent() : null;
      }
    }
    _logger.debug("posting {} to {} handler(s)", argEvent, targets.size());
    for (Registration reg : targets) {
      try {
        if ((reg._constraint == null) || reg._constraint.isSatisfied(argEvent)) {
          reg._handler.eventReceived(argEvent);
        }
      }
      catch (RuntimeException ex) {
        _logger.error("Event handler {} failed on {}", reg._handler, argEvent, ex);
      }
    }
  }

  /**
   * Registers a handler for everything posted for a source.
   *
   * @param argHandler the handler
   * @param argSource the source
   */
  public void registerEventHandler(IEventAware argHandler, IEventSource argSource) {
    registerEventHandler(argHandler, argSource, null);
  }

  /**
   * Registers a handler for what is posted for a source and satisfies a constraint. A handler
   * registered again with the same source and constraint is registered once.
   *
   * @param argHandler the handler
   * @param argSource the source
   * @param argConstraint the constraint; <code>null</code> for none
   */
  public void registerEventHandler(IEventAware argHandler, IEventSource argSource,
      IEventConstraint argConstraint) {
    if ((argHandler == null) || (argSource == null)) {
      throw new IllegalArgumentException("handler and source are required");
    }
    synchronized (REGISTRATIONS) {
      List<Registration> list = REGISTRATIONS.computeIfAbsent(keyOf(argSource), k -> new ArrayList<>());
      for (Registration reg : list) {
        if ((reg._handler == argHandler) && (reg._constraint == argConstraint)) {
          return;
        }
      }
      list.add(new Registration(argHandler, argConstraint));
    }
  }

  /**
   * Returns the key registrations for a source are kept under: a descriptor stands for every equal
   * descriptor, any other source only for itself.
   */
  private static Object keyOf(IEventSource argSource) {
    return (argSource instanceof EventDescriptor) ? argSource : new IdentityKey(argSource);
  }

  /** Compares a source by identity. */
  private static final class IdentityKey {
    final IEventSource _source;

    IdentityKey(IEventSource argSource) {
      _source = argSource;
    }

    @Override
    public boolean equals(Object argOther) {
      return (argOther instanceof IdentityKey) && (((IdentityKey) argOther)._source == _source);
    }

    @Override
    public int hashCode() {
      return System.identityHashCode(_source);
    }
  }

  /** A handler with the constraint it was registered with. */
  private static final class Registration {
    final IEventAware _handler;
    final IEventConstraint _constraint;

    Registration(IEventAware argHandler, IEventConstraint argConstraint) {
      _handler = argHandler;
      _constraint = argConstraint;
    }
  }
}
