package dtv.data2.access.impl.jdbc;

import dtv.data2.access.datasource.DataSourceDescriptor;
import dtv.data2.access.datasource.DataSourceFactory;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.sql.*;
import java.util.*;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Opens JDBC connections to the data sources from their properties (ConnectionURL,
 * ConnectionUserName, ConnectionPassword, ConnectionFactoryClassName). On the first connection to
 * a data source in this process it runs the SQL script its property SchemaResource names (a
 * classpath resource, statements ended by ';' at the end of a line); when that creates the database
 * (it held no table before), it then runs the script of the data of a new store, property
 * SeedResource.
 */
public final class JDBCDataSourceMgr {

  private static final Logger _logger = LogManager.getLogger(JDBCDataSourceMgr.class);
  private static final JDBCDataSourceMgr INSTANCE = new JDBCDataSourceMgr();

  private final Set<String> _initialized = Collections.synchronizedSet(new HashSet<>());

  private JDBCDataSourceMgr() {
  }

  /** @return the manager */
  public static JDBCDataSourceMgr getInstance() {
    return INSTANCE;
  }

  /**
   * Tells whether a data source is reached through JDBC.
   * @param argDescriptor the data source
   * @return <code>true</code> if its strategy is JDBC and it has a JDBC connection URL
   */
  public static boolean isJDBCDataSource(DataSourceDescriptor argDescriptor) {
    String url = argDescriptor.getProperties().getProperty("ConnectionURL", "");
    return "JDBC".equalsIgnoreCase(argDescriptor.getStrategyType()) && url.startsWith("jdbc:");
  }

  /**
   * Opens a connection to a data source.
   * @param argDataSourceName the data source name
   * @return the connection, with auto-commit off
   * @throws SQLException if the connection cannot be opened
   */
  public Connection getConnection(String argDataSourceName)
      throws SQLException {
    DataSourceDescriptor desc = DataSourceFactory.getInstance().getDataSourceDescriptor(argDataSourceName);
    if ((desc == null) || !isJDBCDataSource(desc)) {
      throw new SQLException("[" + argDataSourceName + "] is not a JDBC data source");
    }
    Properties props = desc.getProperties();
    String driver = props.getProperty("ConnectionFactoryClassName", "").trim();
    if (!driver.isEmpty()) {
      try {
        Class.forName(driver);
      }
      catch (ClassNotFoundException ex) {
        throw new SQLException("JDBC driver " + driver + " not found", ex);
      }
    }
    Connection conn = DriverManager.getConnection(props.getProperty("ConnectionURL"),
        props.getProperty("ConnectionUserName", ""), props.getProperty("ConnectionPassword", ""));
    conn.setAutoCommit(false);
    if (!_initialized.contains(argDataSourceName)) {
      try {
        synchronized (_initialized) {
          if (!_initialized.contains(argDataSourceName)) {
            boolean created = !conn.getMetaData().getTables(null, "PUBLIC", "%", null).next();
            runSchema(conn, props.getProperty("SchemaResource", "").trim());
            if (created) {
              runSchema(conn, props.getProperty("SeedResource", "").trim());
            }
            _initialized.add(argDataSourceName);
          }
        }
      }
      catch (SQLException ex) {
        try {
          conn.close();
        }
        catch (SQLException closeEx) {
          ex.addSuppressed(closeEx);
        }
        throw ex;
      }
    }
    return conn;
  }

  private static void runSchema(Connection argConn, String argResource)
      throws SQLException {
    if (argResource.isEmpty()) {
      return;
    }
    List<String> statements = new ArrayList<>();
    try (InputStream in = JDBCDataSourceMgr.class.getClassLoader().getResourceAsStream(argResource)) {
      if (in == null) {
        throw new SQLException("schema resource " + argResource + " not found");
      }
      BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
      StringBuilder sb = new StringBuilder();
      String line;
      while ((line = reader.readLine()) != null) {
        String trimmed = line.trim();
        if (trimmed.startsWith("--") || trimmed.isEmpty()) {
          continue;
        }
        sb.append(line).append('\n');
        if (trimmed.endsWith(";")) {
          statements.add(sb.substring(0, sb.lastIndexOf(";")));
          sb.setLength(0);
        }
      }
    }
    catch (IOException ex) {
      throw new SQLException("cannot read schema resource " + argResource, ex);
    }
    try (Statement st = argConn.createStatement()) {
      for (String sql : statements) {
        st.execute(sql);
      }
      argConn.commit();
    }
    catch (SQLException ex) {
      argConn.rollback();
      throw ex;
    }
    _logger.info("ran schema {} ({} statements)", argResource, statements.size());
  }
}
