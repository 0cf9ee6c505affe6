package dtv.event;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base class of the handlers registered with the {@link EventManager}: subclasses handle the
 * events they receive in {@link #handle(Event)}.
 */
public abstract class EventHandler
    implements IEventAware {

  private static final Logger _logger = LogManager.getLogger(EventHandler.class);

  /**
   * Passes a received event to {@link #handle(Event)}; a failure of the handler is logged and does
   * not reach the code that posted the event.
   *
   * @param argEvent the event
   */
  @Override
  public void eventReceived(Event argEvent) {
    try {
      handle(argEvent);
    }
    catch (RuntimeException ex) {
      _logger.error("Event handler {} failed on {}", this, argEvent, ex);
    }
  }

  /**
   * Handles an event this handler was registered for.
   *
   * @param argEvent the event
   */
  protected abstract void handle(Event argEvent);
}
