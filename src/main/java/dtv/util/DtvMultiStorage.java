package dtv.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A map that holds several values per key, in the order they were put.
 *
 * @param <K> the key type
 * @param <V> the value type
 */
public class DtvMultiStorage<K, V> {

  private final Map<K, List<V>> _storage = new LinkedHashMap<>();

  /**
   * Returns the values held under the key, in the order they were put.
   *
   * @return the values; an empty list when there are none
   */
  public List<V> getList(K argKey) {
    List<V> values = _storage.get(argKey);
    return (values == null) ? Collections.emptyList() : Collections.unmodifiableList(values);
  }

  /**
   * Adds a value under the key; values already held under it stay.
   */
  public void put(K argKey, V argValue) {
    _storage.computeIfAbsent(argKey, k -> new ArrayList<>()).add(argValue);
  }
}
