package dtv.pos.iframework.action;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Names a page (tab) of a form. Keys are interned: one instance per name.
 */
public final class FormTabKey implements Serializable {

  private static final long serialVersionUID = 1L;
  private static final Map<String, FormTabKey> VALUES = new ConcurrentHashMap<>();

  /**
   * Gets the key registered under a name, registering a new one if there is none yet.
   *
   * @param argName the name of the page
   * @return the key, or <code>null</code> for a <code>null</code> name
   */
  public static FormTabKey forName(String argName) {
    if (argName == null) {
      return null;
    }
    return VALUES.computeIfAbsent(argName.trim(), FormTabKey::new);
  }

  private final String _name;

  private FormTabKey(String argName) {
    _name = argName;
  }

  /**
   * Gets the name of this key.
   *
   * @return the name
   */
  public String getName() {
    return _name;
  }

  private Object readResolve() {
    return forName(_name);
  }

  @Override
  public String toString() {
    return _name;
  }
}
