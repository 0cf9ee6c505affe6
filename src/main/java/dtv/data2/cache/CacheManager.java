package dtv.data2.cache;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the named in-memory caches of the program (such as cheetah-image-cache).
 */
public final class CacheManager {

  private static final CacheManager INSTANCE = new CacheManager();

  private final Map<String, ICache> _caches = new ConcurrentHashMap<>();

  private CacheManager() {
  }

  /** @return the cache manager */
  public static CacheManager getInstance() {
    return INSTANCE;
  }

  /**
   * Empties every cache.
   */
  public void clear() {
    _caches.values().forEach(ICache::clear);
  }

  /**
   * Returns a named cache, making it on first use.
   * @param argName the cache name
   * @param argSoftValues for a new cache, <code>true</code> to hold its values through soft
   *        references, which the garbage collector may clear when memory runs short
   * @return the cache
   */
  public ICache getCache(String argName, boolean argSoftValues) {
    return _caches.computeIfAbsent(argName, k -> new MapCache(argName, argSoftValues));
  }

  /** A cache over a concurrent map. */
  private static final class MapCache
      implements ICache {

    private final String _name;
    private final boolean _soft;
    private final Map<String, Object> _values = new ConcurrentHashMap<>();

    MapCache(String argName, boolean argSoft) {
      _name = argName;
      _soft = argSoft;
    }

    @Override
    public void clear() {
      _values.clear();
    }

    @Override
    public Object get(String argKey)
        throws NotCachedException {
      Object value = _values.get(argKey);
      if (value instanceof SoftReference) {
        value = ((SoftReference<?>) value).get();
        if (value == null) {
          _values.remove(argKey);
        }
      }
      if (value == null) {
        throw new NotCachedException(_name + "/" + argKey);
      }
      return value;
    }

    @Override
    public void put(String argKey, Object argValue) {
      _values.put(argKey, _soft ? new SoftReference<>(argValue) : argValue);
    }
  }
}
