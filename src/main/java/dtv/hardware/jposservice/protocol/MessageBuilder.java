package dtv.hardware.jposservice.protocol;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the messages of the hardware service protocol.
 */
public final class MessageBuilder {

  private MessageBuilder() {
  }

  /**
   * Answers a request with an error.
   *
   * @param argRequest the request
   * @param argReason why it failed
   * @return the response
   */
  public static Message createErrorResponse(Message argRequest, String argReason) {
    Map<String, String> params = new LinkedHashMap<>();
    params.put(Message.PARAM_ERROR, argReason);
    return new Message(null, argRequest.getId(), argRequest.getSubject(), argRequest.getCommand(),
        Message.RESULT_ERROR, params);
  }

  /**
   * Makes a message without parameters.
   *
   * @param argSubject the subject
   * @param argCommand the command
   * @return the message
   */
  public static Message createMessage(String argSubject, String argCommand) {
    return createMessage(argSubject, argCommand, new String[0]);
  }

  /**
   * Makes a message with parameters.
   *
   * @param argSubject the subject
   * @param argCommand the command
   * @param argNamesAndValues parameter names and values, alternating (name1, value1, name2, ...)
   * @return the message
   * @throws IllegalArgumentException if a name has no value
   */
  public static Message createMessage(String argSubject, String argCommand, String[] argNamesAndValues) {
    if ((argNamesAndValues.length % 2) != 0) {
      throw new IllegalArgumentException("parameter names and values must come in pairs");
    }
    Map<String, String> params = new LinkedHashMap<>();
    for (int i = 0; i < argNamesAndValues.length; i += 2) {
      params.put(argNamesAndValues[i], argNamesAndValues[i + 1]);
    }
    return new Message(null, null, argSubject, argCommand, null, params);
  }

  /**
   * Answers a request with success and data.
   *
   * @param argRequest the request
   * @param argData the data
   * @return the response
   */
  public static Message createSuccessDataResponse(Message argRequest, String argData) {
    Map<String, String> params = new LinkedHashMap<>();
    params.put(Message.PARAM_DATA, argData);
    return new Message(null, argRequest.getId(), argRequest.getSubject(), argRequest.getCommand(),
        Message.RESULT_SUCCESS, params);
  }

  /**
   * Answers a request with success.
   *
   * @param argRequest the request
   * @return the response
   */
  public static Message createSuccessResponse(Message argRequest) {
    return new Message(null, argRequest.getId(), argRequest.getSubject(), argRequest.getCommand(),
        Message.RESULT_SUCCESS, null);
  }
}
