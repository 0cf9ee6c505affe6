package dtv.pos.common;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The kind of link between two transactions (e.g. a post void and the transaction it voids). Codes
 * are interned: one instance per name (names are trimmed and compared in upper case).
 */
public final class TransactionLinkTypeCode
    implements Serializable {

  private static final long serialVersionUID = 1L;
  private static final Map<String, TransactionLinkTypeCode> VALUES = new ConcurrentHashMap<>();

  /**
   * Gets the code of a name.
   *
   * @param argName the name
   * @return the code, or <code>null</code> for a <code>null</code> name
   */
  public static TransactionLinkTypeCode forName(String argName) {
    if (argName == null) {
      return null;
    }
    return VALUES.computeIfAbsent(argName.trim().toUpperCase(), TransactionLinkTypeCode::new);
  }

  private final String _name;

  private TransactionLinkTypeCode(String argName) {
    _name = argName;
  }

  /**
   * Gets the code stored on the link.
   *
   * @return the code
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
