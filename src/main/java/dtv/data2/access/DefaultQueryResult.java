package dtv.data2.access;

import java.util.*;

/**
 * A query result row held as a map of field names to values. Field names are matched ignoring case.
 */
public class DefaultQueryResult
    implements IGenericQueryResult {

  private final Map<String, Object> _values = new LinkedHashMap<>();

  @Override
  public Object get(String argFieldName) {
    return _values.get(normalize(argFieldName));
  }

  @Override
  public Set<String> getFieldNames() {
    return Collections.unmodifiableSet(_values.keySet());
  }

  /**
   * Sets the value of a field.
   * @param argFieldName the field name
   * @param argValue the value
   */
  public void set(String argFieldName, Object argValue) {
    _values.put(normalize(argFieldName), argValue);
  }

  @Override
  public String toString() {
    return "DefaultQueryResult" + _values;
  }

  private static String normalize(String argFieldName) {
    return argFieldName.replace("_", "").toUpperCase(Locale.ROOT);
  }
}
