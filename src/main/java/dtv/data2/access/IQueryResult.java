package dtv.data2.access;

/**
 * One row of a query result, read by column (field) name.
 */
public interface IQueryResult {

  /**
   * Returns the value of a field.
   * @param argFieldName the field name, as the query names its column (case ignored)
   * @return the value, or <code>null</code>
   */
  Object get(String argFieldName);
}
