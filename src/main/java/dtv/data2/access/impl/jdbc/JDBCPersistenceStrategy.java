package dtv.data2.access.impl.jdbc;

import dtv.data2.access.datasource.DataSourceDescriptor;
import dtv.data2.access.impl.IPersistenceStrategy;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Objects;

/**
 * Reaches a data source through JDBC.
 */
public class JDBCPersistenceStrategy
    implements IPersistenceStrategy {

  private final DataSourceDescriptor _descriptor;

  /**
   * Constructs a <code>JDBCPersistenceStrategy</code>.
   * @param argDescriptor the data source
   */
  public JDBCPersistenceStrategy(DataSourceDescriptor argDescriptor) {
    _descriptor = argDescriptor;
  }

  /**
   * {@inheritDoc} Two JDBC data sources are the same database when their connection URLs (without
   * settings after ';') and user names are equal, ignoring case.
   */
  @Override
  public boolean equivalentDataSources(IPersistenceStrategy argOther) {
    if (!(argOther instanceof JDBCPersistenceStrategy)) {
      return false;
    }
    DataSourceDescriptor other = argOther.getDataSourceDescriptor();
    return Objects.equals(database(_descriptor), database(other))
        && user(_descriptor).equalsIgnoreCase(user(other));
  }

  @Override
  public Connection getConnection()
      throws SQLException {
    return JDBCDataSourceMgr.getInstance().getConnection(_descriptor.getName());
  }

  @Override
  public DataSourceDescriptor getDataSourceDescriptor() {
    return _descriptor;
  }

  @Override
  public String toString() {
    return "JDBC[" + _descriptor.getName() + "]";
  }

  private static String database(DataSourceDescriptor argDesc) {
    String url = argDesc.getProperties().getProperty("ConnectionURL", "").trim();
    int semi = url.indexOf(';');
    return ((semi < 0) ? url : url.substring(0, semi)).toLowerCase(Locale.ROOT);
  }

  private static String user(DataSourceDescriptor argDesc) {
    return argDesc.getProperties().getProperty("ConnectionUserName", "").trim();
  }
}
