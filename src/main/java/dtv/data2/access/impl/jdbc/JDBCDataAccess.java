package dtv.data2.access.impl.jdbc;

import dtv.data2.access.impl.DaoMapping;
import dtv.data2.access.impl.DaoState;

import java.sql.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SQL work of the data layer on one connection: reading a row by key, storing a data object
 * and running named-query statements. All values are bound as parameters.
 */
public final class JDBCDataAccess {

  private static final Map<String, TableInfo> TABLES = new ConcurrentHashMap<>();

  private JDBCDataAccess() {
  }

  /**
   * Reads one row by its key.
   * @param argConn the connection
   * @param argTable the table
   * @param argKey the key values by property name
   * @return the row by column name, or <code>null</code> if there is none
   * @throws SQLException on a database error
   */
  public static Map<String, Object> load(Connection argConn, String argTable, Map<String, Object> argKey)
      throws SQLException {
    TableInfo table = getTable(argConn, argTable);
    StringBuilder sql = new StringBuilder("SELECT * FROM ").append(argTable);
    List<Object> params = new ArrayList<>();
    String sep = " WHERE ";
    for (Map.Entry<String, Object> entry : argKey.entrySet()) {
      String column = table.column(entry.getKey());
      sql.append(sep).append(column);
      if (entry.getValue() == null) {
        sql.append(" IS NULL");
      }
      else {
        sql.append(" = ?");
        params.add(DaoMapping.toJdbc(entry.getValue()));
      }
      sep = " AND ";
    }
    try (PreparedStatement ps = argConn.prepareStatement(sql.toString())) {
      bind(ps, params);
      try (ResultSet rs = ps.executeQuery()) {
        List<Map<String, Object>> rows = readRows(rs);
        return rows.isEmpty() ? null : rows.get(0);
      }
    }
  }

  /**
   * Runs statements of a named query; all but the last are updates.
   * @param argConn the connection
   * @param argStatements the statements, with <code>:argName</code> parameters (see
   *        {@link #expandParameters})
   * @param argParams the parameter values
   * @return the rows of the last statement, or <code>null</code> if it is not a query
   * @throws SQLException on a database error
   */
  public static List<Map<String, Object>> run(Connection argConn, List<String> argStatements,
      Map<String, Object> argParams)
      throws SQLException {
    List<Map<String, Object>> rows = null;
    for (String statement : argStatements) {
      List<Object> values = new ArrayList<>();
      String sql = expandParameters(statement, argParams, values);
      try (PreparedStatement ps = argConn.prepareStatement(sql)) {
        bind(ps, values);
        if (ps.execute()) {
          try (ResultSet rs = ps.getResultSet()) {
            rows = readRows(rs);
          }
        }
        else {
          rows = null;
        }
      }
    }
    return rows;
  }

  /**
   * Stores a data object: updates its row by primary key, or inserts it when there is none.
   * @param argConn the connection
   * @param argState the object state
   * @throws SQLException on a database error
   */
  public static void save(Connection argConn, DaoState argState)
      throws SQLException {
    String tableName = DaoMapping.getTableName(argState.getModelInterface());
    TableInfo table = getTable(argConn, tableName);
    List<String> columns = new ArrayList<>();
    List<Object> values = new ArrayList<>();
    for (String column : table._columns) {
      if (argState.has(column)) {
        columns.add(column);
        values.add(DaoMapping.toJdbc(argState.get(column)));
      }
    }
    int updated = 0;
    if (!table._keys.isEmpty() && columns.containsAll(table._keys)) {
      StringBuilder sql = new StringBuilder("UPDATE ").append(tableName).append(" SET ");
      List<Object> params = new ArrayList<>();
      String sep = "";
      for (int i = 0; i < columns.size(); i++ ) {
        if (!table._keys.contains(columns.get(i))) {
          sql.append(sep).append(columns.get(i)).append(" = ?");
          params.add(values.get(i));
          sep = ", ";
        }
      }
      if (!params.isEmpty()) {
        sep = " WHERE ";
        for (String key : table._keys) {
          sql.append(sep).append(key).append(" = ?");
          params.add(values.get(columns.indexOf(key)));
          sep = " AND ";
        }
        try (PreparedStatement ps = argConn.prepareStatement(sql.toString())) {
          bind(ps, params);
          updated = ps.executeUpdate();
        }
      }
      else if (load(argConn, tableName, keyOf(table, columns, values)) != null) {
        updated = 1;
      }
    }
    if (updated == 0) {
      StringBuilder sql = new StringBuilder("INSERT INTO ").append(tableName).append(" (")
          .append(String.join(", ", columns)).append(") VALUES (");
      for (int i = 0; i < columns.size(); i++ ) {
        sql.append((i == 0) ? "?" : ", ?");
      }
      try (PreparedStatement ps = argConn.prepareStatement(sql.append(")").toString())) {
        bind(ps, values);
        ps.executeUpdate();
      }
    }
  }

  private static Map<String, Object> keyOf(TableInfo argTable, List<String> argColumns, List<Object> argValues) {
    Map<String, Object> key = new LinkedHashMap<>();
    for (String k : argTable._keys) {
      key.put(k, argValues.get(argColumns.indexOf(k)));
    }
    return key;
  }

  private static void bind(PreparedStatement argPs, List<Object> argValues)
      throws SQLException {
    for (int i = 0; i < argValues.size(); i++ ) {
      argPs.setObject(i + 1, argValues.get(i));
    }
  }

  private static TableInfo getTable(Connection argConn, String argTable)
      throws SQLException {
    String cacheKey = argConn.getMetaData().getURL() + "|" + argTable;
    TableInfo info = TABLES.get(cacheKey);
    if (info == null) {
      info = new TableInfo();
      DatabaseMetaData meta = argConn.getMetaData();
      try (ResultSet rs = meta.getColumns(null, null, argTable, null)) {
        while (rs.next()) {
          info._columns.add(rs.getString("COLUMN_NAME"));
        }
      }
      if (info._columns.isEmpty()) {
        throw new SQLException("table " + argTable + " does not exist");
      }
      try (ResultSet rs = meta.getPrimaryKeys(null, null, argTable)) {
        SortedMap<Integer, String> keys = new TreeMap<>();
        while (rs.next()) {
          keys.put(rs.getInt("KEY_SEQ"), rs.getString("COLUMN_NAME"));
        }
        info._keys.addAll(keys.values());
      }
      TABLES.put(cacheKey, info);
    }
    return info;
  }

  /**
   * Replaces the <code>:name</code> parameters of a statement (outside quotes) with '?' and
   * collects their values; a parameter whose value is a collection becomes one '?' per element
   * (for <code>IN (:@argList)</code>).
   * @param argSql the statement
   * @param argParams the parameter values by name
   * @param argValues receives the values to bind, in order
   * @return the statement for JDBC
   */
  static String expandParameters(String argSql, Map<String, Object> argParams, List<Object> argValues) {
    StringBuilder sb = new StringBuilder();
    boolean quoted = false;
    for (int i = 0; i < argSql.length(); i++ ) {
      char c = argSql.charAt(i);
      if (c == '\'') {
        quoted = !quoted;
      }
      int start = i + 1;
      if ((start < argSql.length()) && (argSql.charAt(start) == '@')) {
        start++ ;
      }
      if (!quoted && (c == ':') && (start < argSql.length()) && Character.isJavaIdentifierStart(argSql.charAt(start))) {
        int end = start;
        while ((end < argSql.length()) && Character.isJavaIdentifierPart(argSql.charAt(end))) {
          end++ ;
        }
        Object value = argParams.get(argSql.substring(i + 1, end));
        if (value instanceof Collection) {
          String sep = "";
          for (Object element : (Collection<?>) value) {
            sb.append(sep).append('?');
            argValues.add(DaoMapping.toJdbc(element));
            sep = ", ";
          }
          if (sep.isEmpty()) {
            sb.append("NULL");
          }
        }
        else {
          sb.append('?');
          argValues.add(DaoMapping.toJdbc(value));
        }
        i = end - 1;
      }
      else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  private static List<Map<String, Object>> readRows(ResultSet argRs)
      throws SQLException {
    List<Map<String, Object>> rows = new ArrayList<>();
    ResultSetMetaData meta = argRs.getMetaData();
    while (argRs.next()) {
      Map<String, Object> row = new LinkedHashMap<>();
      for (int i = 1; i <= meta.getColumnCount(); i++ ) {
        row.put(meta.getColumnLabel(i), DaoMapping.readColumn(argRs, i));
      }
      rows.add(row);
    }
    return rows;
  }

  private static final class TableInfo {
    private final List<String> _columns = new ArrayList<>();
    private final List<String> _keys = new ArrayList<>();

    String column(String argProperty) {
      String wanted = DaoState.normalize(argProperty);
      for (String column : _columns) {
        if (DaoState.normalize(column).equals(wanted)) {
          return column;
        }
      }
      throw new IllegalArgumentException("no column for " + argProperty);
    }
  }
}
