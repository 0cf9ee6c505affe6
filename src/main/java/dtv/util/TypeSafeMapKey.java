package dtv.util;

import java.util.Map;
import java.util.Objects;

/**
 * Key of a map that holds values of several types, which gives back its value with the type of
 * the key.
 *
 * @param <T> the type of the value held under this key
 */
public class TypeSafeMapKey<T> {

  private final String _name;
  private final Class<T> _valueType;

  /**
   * @param argName the name of the key, for messages
   * @param argValueType the type of the value held under this key
   */
  public TypeSafeMapKey(String argName, Class<T> argValueType) {
    _name = argName;
    _valueType = argValueType;
  }

  /**
   * Returns the name of this key.
   */
  public String getName() {
    return _name;
  }

  /**
   * Returns the value held under this key in the map.
   *
   * @return the value, or <code>null</code> when the map holds none
   * @throws ClassCastException when the map holds a value of another type under this key
   */
  public T retrieve(Map<TypeSafeMapKey<?>, ?> argMap) {
    Object value = argMap.get(this);
    if ((value != null) && !_valueType.isInstance(value)) {
      throw new ClassCastException("value of key [" + _name + "] is a " + value.getClass().getName() + ", not a "
          + _valueType.getName());
    }
    return _valueType.cast(value);
  }

  /**
   * Two keys are equal when they have the same name and the same value type, so that keys made
   * apart from each other find the same entry of a map.
   */
  @Override
  public boolean equals(Object argOther) {
    if (this == argOther) {
      return true;
    }
    if (!(argOther instanceof TypeSafeMapKey)) {
      return false;
    }
    TypeSafeMapKey<?> other = (TypeSafeMapKey<?>) argOther;
    return Objects.equals(_name, other._name) && Objects.equals(_valueType, other._valueType);
  }

  @Override
  public int hashCode() {
    return Objects.hash(_name, _valueType);
  }

  @Override
  public String toString() {
    return _name;
  }
}
