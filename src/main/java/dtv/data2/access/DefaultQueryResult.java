package dtv.data2.access;

import dtv.data2.access.impl.DaoState;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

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

  /**
   * Sets the value of a field.
   * @param argFieldName the field name
   * @param argValue the value
   */
  public void set(String argFieldName, Object argValue) {
    _values.put(normalize(argFieldName), argValue);
  }

  /**
   * Gets the names of the fields, in the order of the query's columns.
   * @return the field names
   */
  public Set<String> getFieldNames() {
    return _values.keySet();
  }

  @Override
  public String toString() {
    return "DefaultQueryResult" + _values;
  }

  private static String normalize(String argFieldName) {
    return DaoState.normalize(argFieldName);
  }
}
