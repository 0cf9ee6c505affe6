package dtv.hardware.jposservice.connector;

import dtv.hardware.jposservice.connection.IMessageListener;
import dtv.hardware.jposservice.protocol.Message;

/**
 * A connection to a hardware service client: sends messages, waits for responses and hands
 * incoming messages to the listeners registered for their subject.
 */
public interface IHardwareConnector {

  /**
   * Closes the connection.
   *
   * @param argReasonCode the close code
   * @param argReasonMessage the reason
   * @return true if it was open and is now closed
   */
  boolean close(int argReasonCode, String argReasonMessage);

  /** @return how long sendRequest waits for a response, in milliseconds */
  long getDefaultRequestTimeoutMs();

  /** @return the name of the connection */
  String getName();

  /** @return true once an opened connection has closed */
  boolean isClosed();

  /** @return true while the connection is open */
  boolean isOpen();

  /**
   * Registers a listener for the messages of a subject.
   *
   * @param argMessageSubject the subject
   * @param argListener the listener
   */
  void registerMessageListener(String argMessageSubject, IMessageListener argListener);

  /**
   * Sends a message without waiting for a response.
   *
   * @param argPayload the message
   * @return true if it was sent
   */
  boolean sendMessage(Message argPayload);

  /**
   * Sends a request and waits the default time for its response.
   *
   * @param argMessage the request
   * @return the response, or null if none came in time
   * @throws InterruptedException if the wait is interrupted
   */
  Message sendRequest(Message argMessage)
      throws InterruptedException;

  /**
   * Sends a request and waits for its response.
   *
   * @param argMessage the request
   * @param argTimeoutMs how long to wait, in milliseconds
   * @return the response, or null if none came in time
   * @throws InterruptedException if the wait is interrupted
   */
  Message sendRequest(Message argMessage, long argTimeoutMs)
      throws InterruptedException;

  /**
   * Sets how long sendRequest waits for a response.
   *
   * @param argDefaultRequestTimeoutMs the time in milliseconds
   */
  void setDefaultRequestTimeoutMs(long argDefaultRequestTimeoutMs);

  /**
   * Removes a listener from all subjects.
   *
   * @param argListener the listener
   */
  void unregisterMessageListener(IMessageListener argListener);

  /**
   * Removes a listener from one subject.
   *
   * @param argMessageSubject the subject
   * @param argListener the listener
   */
  void unregisterMessageListener(String argMessageSubject, IMessageListener argListener);
}
