package dtv.data2.access.impl;

import dtv.data2.access.datasource.DataSourceDescriptor;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * How the data layer reaches one data source.
 */
public interface IPersistenceStrategy {

  /**
   * Tells whether this strategy and another one reach the same database.
   * @param argOther the other strategy
   * @return <code>true</code> if both reach the same database
   */
  boolean equivalentDataSources(IPersistenceStrategy argOther);

  /** @return the data source this strategy reaches */
  DataSourceDescriptor getDataSourceDescriptor();

  /**
   * Opens a connection to the data source.
   * @return the connection, with auto-commit off
   * @throws SQLException if the data source cannot be reached
   */
  Connection getConnection()
      throws SQLException;
}
