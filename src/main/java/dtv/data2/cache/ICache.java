package dtv.data2.cache;

/**
 * An in-memory cache of values by key.
 */
public interface ICache {

  /**
   * Returns the value of a key.
   * @param argKey the key
   * @return the value
   * @throws NotCachedException if the cache holds no value for the key
   */
  Object get(String argKey)
      throws NotCachedException;

  /**
   * Stores the value of a key, replacing any earlier one.
   * @param argKey the key
   * @param argValue the value
   */
  void put(String argKey, Object argValue);

  /**
   * Removes every value.
   */
  void clear();
}
