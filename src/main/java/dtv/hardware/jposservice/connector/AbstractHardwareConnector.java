/*
 * Lets callers send a request and block until its answer arrives, while other incoming messages go
 * to listeners by subject. sendRequest parks a CompletableFuture under the request id. The
 * subclass's transport passes incoming messages to handleMessage, which completes the future whose
 * id matches a response's replyTo. Non-response messages go to the listeners registered for their
 * subject. Both maps are concurrent, so the threads that send and the thread that receives can
 * share them.
 */
package dtv.hardware.jposservice.connector;

import dtv.hardware.jposservice.connection.IMessageListener;
import dtv.hardware.jposservice.protocol.Message;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base of the hardware connectors: keeps the listeners per subject, matches responses to the
 * requests waiting for them, and leaves the transport to {@link #sendMessageImpl(Message)}.
 */
public abstract class AbstractHardwareConnector
    implements IHardwareConnector {

  private static final Logger _logger = LogManager.getLogger(AbstractHardwareConnector.class);
  private static final long DEFAULT_REQUEST_TIMEOUT_MS = 30000L;

  /**
   * Maps each subject to its listeners. Copy-on-write lists let handleMessage iterate while other
   * threads register or unregister, and addIfAbsent keeps one listener from being added twice to a
   * subject.
   */
  private final Map<String, CopyOnWriteArrayList<IMessageListener>> _listeners = new ConcurrentHashMap<>();
  /**
   * Maps a request id to the future its sender waits on. An entry lives only for one sendRequest
   * call.
   */
  private final Map<String, CompletableFuture<Message>> _pendingRequests = new ConcurrentHashMap<>();
  /**
   * Volatile, so a timeout set on one thread is seen by later requests on other threads.
   */
  private volatile long _defaultRequestTimeoutMs = DEFAULT_REQUEST_TIMEOUT_MS;

  /** {@inheritDoc} */
  @Override
  public long getDefaultRequestTimeoutMs() {
    return _defaultRequestTimeoutMs;
  }

  /** {@inheritDoc} */
  @Override
  public void registerMessageListener(String argMessageSubject, IMessageListener argListener) {
    _listeners.computeIfAbsent(argMessageSubject, k -> new CopyOnWriteArrayList<>()).addIfAbsent(argListener);
  }

  /** {@inheritDoc} */
  @Override
  public boolean sendMessage(Message argPayload) {
    return sendMessageImpl(argPayload);
  }

  /** {@inheritDoc} */
  @Override
  public Message sendRequest(Message argMessage)
      throws InterruptedException {
    return sendRequest(argMessage, _defaultRequestTimeoutMs);
  }

  /** {@inheritDoc} */
  @Override
  public Message sendRequest(Message argMessage, long argTimeoutMs)
      throws InterruptedException {
    CompletableFuture<Message> slot = new CompletableFuture<>();
    // The slot is registered before sending, so a response that arrives before slot.get is reached
    // still finds it.
    _pendingRequests.put(argMessage.getId(), slot);
    try {
      if (!sendMessageImpl(argMessage)) {
        _logger.warn("{}: request {} could not be sent", getName(), argMessage);
        return null;
      }
      // Blocks until handleMessage completes the slot or the time runs out. With the default 30000
      // ms and no answer, this returns null after 30 seconds.
      return slot.get(argTimeoutMs, TimeUnit.MILLISECONDS);
    }
    catch (TimeoutException ex) {
      _logger.warn("{}: no response to {} within {} ms", getName(), argMessage, argTimeoutMs);
      return null;
    }
    catch (ExecutionException ex) {
      _logger.error("{}: request {} failed", getName(), argMessage, ex.getCause());
      return null;
    }
    finally {
      // Removal happens on every exit path, so timed-out requests don't pile up and a late
      // response finds no slot.
      _pendingRequests.remove(argMessage.getId());
    }
  }

  /** {@inheritDoc} */
  @Override
  public void setDefaultRequestTimeoutMs(long argDefaultRequestTimeoutMs) {
    _defaultRequestTimeoutMs = argDefaultRequestTimeoutMs;
  }

  /** {@inheritDoc} */
  @Override
  public void unregisterMessageListener(IMessageListener argListener) {
    for (CopyOnWriteArrayList<IMessageListener> listeners : _listeners.values()) {
      listeners.remove(argListener);
    }
  }

  /** {@inheritDoc} */
  @Override
  public void unregisterMessageListener(String argMessageSubject, IMessageListener argListener) {
    CopyOnWriteArrayList<IMessageListener> listeners = _listeners.get(argMessageSubject);
    if (listeners != null) {
      listeners.remove(argListener);
    }
  }

  /**
   * Handles a message received from the client: a response goes to the request waiting for it,
   * any other message to the listeners of its subject.
   *
   * @param argMessage the message
   */
  protected void handleMessage(Message argMessage) {
    if (argMessage == null) {
      return;
    }
    if (argMessage.isResponse()) {
      CompletableFuture<Message> slot = _pendingRequests.get(argMessage.getReplyTo());
      // complete is false if the slot was already completed, for example by a second response to
      // one request. That case and a missing slot are only logged.
      if ((slot == null) || !slot.complete(argMessage)) {
        _logger.warn("{}: response {} came after its request gave up", getName(), argMessage);
      }
      return;
    }
    CopyOnWriteArrayList<IMessageListener> listeners = _listeners.get(argMessage.getSubject());
    if ((listeners == null) || listeners.isEmpty()) {
      _logger.warn("{}: no listener for {}", getName(), argMessage);
      return;
    }
    // Listeners run in turn on the calling thread. One listener's RuntimeException is logged so
    // the rest still get the message.
    for (IMessageListener listener : listeners) {
      try {
        listener.handleMessage(argMessage);
      }
      catch (RuntimeException ex) {
        _logger.error("{}: listener failed on {}", getName(), argMessage, ex);
      }
    }
  }

  /**
   * Sends a message over the transport.
   *
   * @param argPayload the message
   * @return true if it was sent
   */
  protected abstract boolean sendMessageImpl(Message argPayload);
}
