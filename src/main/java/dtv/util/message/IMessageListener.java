package dtv.util.message;

/**
 * Receives messages.
 */
public interface IMessageListener {

  /**
   * Handles a message.
   */
  void handleMessage(Message argMessage);
}
