package dtv.hardware.jposservice.protocol;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * A message between the server and a hardware service client, sent as JSON. Every message has an
 * id, a subject (the listener it goes to, e.g. "CONTROL") and a command; a response also names the
 * id of the request it answers and carries a result ("Success" or "Error"). Further values are
 * named string parameters (e.g. "Data", "Token").
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.NONE,
    isGetterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Message {

  /** Result of a request that succeeded. */
  public static final String RESULT_SUCCESS = "Success";
  /** Result of a request that failed. */
  public static final String RESULT_ERROR = "Error";
  /** Parameter carrying the data of a message. */
  public static final String PARAM_DATA = "Data";
  /** Parameter carrying the reason of an error response. */
  public static final String PARAM_ERROR = "Error";

  private static final ObjectMapper MAPPER =
      new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

  /**
   * Reads a message from its JSON form.
   *
   * @param argJson the JSON text
   * @return the message
   * @throws IOException if the text is no message
   */
  public static Message fromJson(String argJson)
      throws IOException {
    return MAPPER.readValue(argJson, Message.class);
  }

  @JsonProperty("id")
  private final String _id;
  @JsonProperty("replyTo")
  private final String _replyTo;
  @JsonProperty("subject")
  private final String _subject;
  @JsonProperty("command")
  private final String _command;
  @JsonProperty("result")
  private final String _result;
  @JsonProperty("params")
  private final Map<String, String> _params;

  /**
   * Constructor.
   *
   * @param argId the id; null makes a new unique one
   * @param argReplyTo the id of the request this message answers, or null
   * @param argSubject the subject
   * @param argCommand the command
   * @param argResult the result of a response, or null
   * @param argParams the parameters, or null
   */
  @JsonCreator
  public Message(@JsonProperty("id") String argId, @JsonProperty("replyTo") String argReplyTo,
      @JsonProperty("subject") String argSubject, @JsonProperty("command") String argCommand,
      @JsonProperty("result") String argResult, @JsonProperty("params") Map<String, String> argParams) {
    _id = (argId == null) ? UUID.randomUUID().toString() : argId;
    _replyTo = argReplyTo;
    _subject = argSubject;
    _command = argCommand;
    _result = argResult;
    _params = (argParams == null) ? new LinkedHashMap<>() : new LinkedHashMap<>(argParams);
  }

  /**
   * Writes the message as JSON.
   *
   * @return the JSON text
   */
  public String asJson() {
    try {
      return MAPPER.writeValueAsString(this);
    }
    catch (IOException ex) {
      throw new IllegalStateException("message cannot be written as JSON", ex);
    }
  }

  /** @return the command */
  public String getCommand() {
    return _command;
  }

  /** @return the "Data" parameter */
  @JsonIgnore
  public String getData() {
    return getString(PARAM_DATA);
  }

  /** @return the id */
  public String getId() {
    return _id;
  }

  /** @return the parameters, read only */
  @JsonIgnore
  public Map<String, String> getParameters() {
    return Collections.unmodifiableMap(_params);
  }

  /** @return the id of the request this message answers, or null if it is no response */
  public String getReplyTo() {
    return _replyTo;
  }

  /** @return the result of a response, or null */
  public String getResult() {
    return _result;
  }

  /**
   * Gets a parameter.
   *
   * @param argName the parameter name
   * @return its value, or null
   */
  public String getString(String argName) {
    return _params.get(argName);
  }

  /** @return the subject */
  public String getSubject() {
    return _subject;
  }

  /** @return true if this message answers a request */
  @JsonIgnore
  public boolean isResponse() {
    return _replyTo != null;
  }

  /** {@inheritDoc} */
  @Override
  public String toString() {
    return "Message[" + _subject + "/" + _command + " id=" + _id + ((_replyTo == null) ? "" : " replyTo=" + _replyTo)
        + ((_result == null) ? "" : " result=" + _result) + " params=" + _params.keySet() + "]";
  }
}
