package dtv.hardware.keyboard;

import dtv.pos.iframework.event.IXstEvent;

import java.awt.KeyEventDispatcher;

/**
 * Dispatches the key events of the application: key streams go to their handlers, other keys to
 * the registered dispatchers, and listeners hear about every key.
 */
public interface IPosKeyEventDispatcher
    extends KeyEventDispatcher {

  /**
   * Adds a listener told about every key.
   *
   * @param argListener the listener
   */
  void addEventNotificationListener(IEventNotificationListener argListener);

  /**
   * Adds a dispatcher for keys that are not part of a stream.
   *
   * @param argKeyEventDispatcher the dispatcher
   */
  void addKeyEventDispatcher(KeyEventDispatcher argKeyEventDispatcher);

  /**
   * Adds a handler of key streams.
   *
   * @param argKeyStreamHandler the handler
   */
  void addKeyStreamHandler(IKeyStreamHandler argKeyStreamHandler);

  /**
   * Removes a listener.
   *
   * @param argListener the listener
   */
  void removeEventNotificationListener(IEventNotificationListener argListener);

  /**
   * Removes a dispatcher.
   *
   * @param argKeyEventDispatcher the dispatcher
   */
  void removeKeyEventDispatcher(KeyEventDispatcher argKeyEventDispatcher);

  /**
   * Removes a handler of key streams.
   *
   * @param argKeyStreamHandler the handler
   */
  void removeKeyStreamHandler(IKeyStreamHandler argKeyStreamHandler);

  /**
   * Routes an application event through the gated event queue.
   *
   * @param argEvent the event
   */
  void routeEvent(IXstEvent argEvent);

  /** Ends the current key stream because it took too long. */
  void streamTimeout();
}
