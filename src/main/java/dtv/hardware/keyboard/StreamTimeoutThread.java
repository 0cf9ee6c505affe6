package dtv.hardware.keyboard;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Watches a key stream: unless the stream completes within its timeout, tells the dispatcher that
 * it timed out.
 */
public class StreamTimeoutThread
    extends Thread {

  private static final Logger _logger = LogManager.getLogger(StreamTimeoutThread.class);

  private final int _timeoutMs;
  private final IPosKeyEventDispatcher _dispatcher;
  private volatile boolean _completed = false;

  /**
   * Constructor.
   *
   * @param argTimeoutMs the time the stream may take, in milliseconds
   * @param argDispatcher the dispatcher told about a timeout
   * @param argThreadGroup the group of the thread
   */
  public StreamTimeoutThread(int argTimeoutMs, IPosKeyEventDispatcher argDispatcher, ThreadGroup argThreadGroup) {
    super(argThreadGroup, "KeyStreamTimeout");
    _timeoutMs = argTimeoutMs;
    _dispatcher = argDispatcher;
    setDaemon(true);
  }

  /** {@inheritDoc} */
  @Override
  public void run() {
    try {
      synchronized (this) {
        long end = System.currentTimeMillis() + _timeoutMs;
        long left = _timeoutMs;
        while (!_completed && (left > 0)) {
          wait(left);
          left = end - System.currentTimeMillis();
        }
      }
    }
    catch (InterruptedException ex) {
      _logger.debug("stream timeout watch interrupted");
      return;
    }
    if (!_completed) {
      _logger.debug("key stream timed out after {} ms", _timeoutMs);
      _dispatcher.streamTimeout();
    }
  }

  /** Marks the stream complete, so no timeout is reported. */
  public synchronized void setCompleted() {
    _completed = true;
    notifyAll();
  }
}
