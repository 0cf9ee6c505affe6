package dtv.util.message;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A message sent within the program: its details (named texts).
 */
public class Message
    implements Serializable {

  private static final long serialVersionUID = 1L;

  private final Map<String, String> _details;

  /**
   * @param argSource what sent the message (not kept)
   * @param argDetails the details of the message
   */
  public Message(Object argSource, Map<String, String> argDetails) {
    _details = (argDetails == null) ? new HashMap<>() : new HashMap<>(argDetails);
  }

  /**
   * Returns the detail of the given name, or <code>null</code>.
   */
  public String getDetail(String argName) {
    return _details.get(argName);
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + _details;
  }
}
