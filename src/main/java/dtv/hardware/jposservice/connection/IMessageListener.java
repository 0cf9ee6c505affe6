package dtv.hardware.jposservice.connection;

import dtv.hardware.jposservice.protocol.Message;

/**
 * Receives the hardware service messages of the subjects it is registered for.
 */
public interface IMessageListener {

  /**
   * Handles a message.
   *
   * @param argMessage the message
   */
  void handleMessage(Message argMessage);
}
