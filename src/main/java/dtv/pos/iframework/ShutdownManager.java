package dtv.pos.iframework;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import dtv.pos.iframework.event.IExitEvent;
import dtv.pos.iframework.event.IExitListener;
import dtv.pos.iframework.type.ExitType;

/**
 * Tells the registered {@link IExitListener}s when the application exits. An exit is announced
 * once: either through {@link #exit(ExitType, String, Throwable)} or, failing that, when the
 * virtual machine shuts down.
 */
public final class ShutdownManager {

  private static final Logger _logger = LogManager.getLogger(ShutdownManager.class);
  private static final ShutdownManager INSTANCE = new ShutdownManager();

  /**
   * Gets the shutdown manager.
   *
   * @return the single instance
   */
  public static ShutdownManager getInstance() {
    return INSTANCE;
  }

  private final List<IExitListener> _listeners = new ArrayList<>();
  private boolean _exited = false;

  private ShutdownManager() {
    Thread hook = new Thread(() -> exit(ExitType.NORMAL, "The virtual machine is shutting down.", null),
        "dtv.shutdown");
    Runtime.getRuntime().addShutdownHook(hook);
  }

  /**
   * Registers a listener to be told of the exit. A listener registered twice is told once.
   *
   * @param argListener the listener
   */
  public synchronized void addExitListener(IExitListener argListener) {
    if ((argListener != null) && !_listeners.contains(argListener)) {
      _listeners.add(argListener);
    }
  }

  /**
   * Removes a registered listener.
   *
   * @param argListener the listener
   */
  public synchronized void removeExitListener(IExitListener argListener) {
    _listeners.remove(argListener);
  }

  /**
   * Announces the exit of the application to the registered listeners, prioritized listeners
   * first (highest priority first), then the others in the order they were registered. Only the
   * first call has an effect.
   *
   * @param argExitType the kind of exit
   * @param argMessage the message that goes with the exit, or <code>null</code>
   * @param argThrowable the problem that caused the exit, or <code>null</code>
   */
  public void exit(ExitType argExitType, String argMessage, Throwable argThrowable) {
    List<IExitListener> listeners;
    synchronized (this) {
      if (_exited) {
        return;
      }
      _exited = true;
      listeners = new ArrayList<>(_listeners);
    }
    listeners.sort(Comparator.comparingInt(ShutdownManager::priorityOf).reversed());

    IExitEvent event = new ExitEvent(argExitType, argMessage, argThrowable);
    for (IExitListener listener : listeners) {
      try {
        listener.exiting(event);
      }
      catch (RuntimeException ex) {
        _logger.error("exit listener " + listener + " failed", ex);
      }
    }
  }

  private static int priorityOf(IExitListener argListener) {
    return (argListener instanceof IExitListener.IPrioritizedExitListener)
        ? ((IExitListener.IPrioritizedExitListener) argListener).priority()
        : Integer.MIN_VALUE;
  }

  /** The exit event handed to the listeners. */
  private static final class ExitEvent
      implements IExitEvent {

    private final ExitType _exitType;
    private final String _message;
    private final Throwable _throwable;

    ExitEvent(ExitType argExitType, String argMessage, Throwable argThrowable) {
      _exitType = argExitType;
      _message = argMessage;
      _throwable = argThrowable;
    }

    @Override
    public ExitType getExitType() {
      return _exitType;
    }

    @Override
    public String getMessage() {
      return _message;
    }

    @Override
    public Throwable getThrowable() {
      return _throwable;
    }
  }
}
