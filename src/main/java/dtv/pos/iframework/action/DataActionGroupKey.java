package dtv.pos.iframework.action;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Names a group of data actions offered on a form (e.g. the actions for viewing or for editing).
 * Keys are interned: one instance per name.
 */
public final class DataActionGroupKey implements Serializable {

  private static final long serialVersionUID = 1L;
  private static final Map<String, DataActionGroupKey> VALUES = new ConcurrentHashMap<>();

  public static final DataActionGroupKey DEFAULT = createForName("DEFAULT");
  public static final DataActionGroupKey EDIT = createForName("EDIT");
  public static final DataActionGroupKey VIEW = createForName("VIEW");

  /**
   * Gets the key registered under a name, registering a new one if there is none yet.
   *
   * @param argName the name of the group (case is ignored)
   * @return the key, or <code>null</code> for a <code>null</code> name
   */
  public static DataActionGroupKey createForName(String argName) {
    if (argName == null) {
      return null;
    }
    String name = argName.trim().toUpperCase();
    return VALUES.computeIfAbsent(name, DataActionGroupKey::new);
  }

  private final String _name;

  private DataActionGroupKey(String argName) {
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
    return createForName(_name);
  }

  @Override
  public String toString() {
    return _name;
  }
}
