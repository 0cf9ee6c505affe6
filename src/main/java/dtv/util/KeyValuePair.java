package dtv.util;

import java.util.Objects;

/**
 * A key and its value.
 *
 * @param <K> the key type
 * @param <V> the value type
 */
public class KeyValuePair<K, V> {

  private final K _key;
  private final V _value;

  /**
   * @param argKey the key
   * @param argValue the value
   */
  public KeyValuePair(K argKey, V argValue) {
    _key = argKey;
    _value = argValue;
  }

  @Override
  public boolean equals(Object argOther) {
    if (this == argOther) {
      return true;
    }
    if ((argOther == null) || (argOther.getClass() != getClass())) {
      return false;
    }
    KeyValuePair<?, ?> other = (KeyValuePair<?, ?>) argOther;
    return Objects.equals(_key, other._key) && Objects.equals(_value, other._value);
  }

  /**
   * Returns the key.
   */
  public K getKey() {
    return _key;
  }

  /**
   * Returns the value.
   */
  public V getValue() {
    return _value;
  }

  @Override
  public int hashCode() {
    return Objects.hash(_key, _value);
  }

  @Override
  public String toString() {
    return _key + "=" + _value;
  }
}
