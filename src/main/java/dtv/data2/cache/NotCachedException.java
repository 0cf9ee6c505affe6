package dtv.data2.cache;

/**
 * Thrown when a cache holds no value for a key.
 */
public class NotCachedException
    extends Exception {

  private static final long serialVersionUID = 1L;

  /**
   * Constructs a <code>NotCachedException</code>.
   * @param argKey the key not found
   */
  public NotCachedException(String argKey) {
    super("not cached: " + argKey);
  }
}
