package dtv.pos.iframework.security;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Identifies an object whose access is controlled by an access control list. Ids are interned: one
 * instance per name (names are trimmed and compared in upper case).
 */
public final class SecuredObjectID
    implements Serializable {

  private static final long serialVersionUID = 1L;
  private static final Map<String, SecuredObjectID> VALUES = new ConcurrentHashMap<>();

  /**
   * Gets the id of a name.
   *
   * @param argName the name of the secured object
   * @return the id, or <code>null</code> for a <code>null</code> name
   */
  public static SecuredObjectID forName(String argName) {
    if (argName == null) {
      return null;
    }
    return VALUES.computeIfAbsent(argName.trim().toUpperCase(), SecuredObjectID::new);
  }

  private final String _name;

  private SecuredObjectID(String argName) {
    _name = argName;
  }

  /**
   * Gets the name of the secured object.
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
