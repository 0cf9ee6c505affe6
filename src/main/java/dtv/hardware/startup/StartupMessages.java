package dtv.hardware.startup;

import dtv.i18n.IFormattable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Messages collected while the hardware starts, for showing to the user afterwards.
 */
public class StartupMessages {

  private final List<IFormattable> _messages = new ArrayList<>();

  /**
   * Adds a message.
   *
   * @param argMessage the message
   */
  public synchronized void appendMessage(IFormattable argMessage) {
    _messages.add(argMessage);
  }

  /** Removes all messages. */
  public synchronized void clear() {
    _messages.clear();
  }

  /** @return the messages in the order added */
  public synchronized List<IFormattable> getMessages() {
    return Collections.unmodifiableList(new ArrayList<>(_messages));
  }

  /** @return true if there is no message */
  public synchronized boolean isEmpty() {
    return _messages.isEmpty();
  }
}
