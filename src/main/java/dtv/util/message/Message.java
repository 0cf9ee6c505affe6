package dtv.util.message;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A message sent within the program: its source and its details (named texts).
 */
public class Message
    implements Serializable {

  private static final long serialVersionUID = 1L;

  private final transient Object _source;
  private final Map<String, String> _details;

  /**
   * @param argSource what sent the message
   * @param argDetails the details of the message
   */
  public Message(Object argSource, Map<String, String> argDetails) {
    _source = argSource;
    _details = (argDetails == null) ? new HashMap<>() : new HashMap<>(argDetails);
  }

  /**
   * Returns the detail of the given name, or <code>null</code>.
   */
  public String getDetail(String argName) {
    return _details.get(argName);
  }

  /**
   * Returns the details.
   */
  public Map<String, String> getDetails() {
    return Collections.unmodifiableMap(_details);
  }

  /**
   * Returns what sent the message.
   */
  public Object getSource() {
    return _source;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + _details;
  }
}
