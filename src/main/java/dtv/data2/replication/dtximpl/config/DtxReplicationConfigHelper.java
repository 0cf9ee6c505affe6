package dtv.data2.replication.dtximpl.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Reads the replication configuration, the classpath resource
 * <code>data2/replication.properties</code>.
 */
public final class DtxReplicationConfigHelper {

  private static final Logger _logger = LogManager.getLogger(DtxReplicationConfigHelper.class);
  private static final String RESOURCE = "data2/replication.properties";

  private static volatile ReplicationQueueConfig _queueConfig;

  private DtxReplicationConfigHelper() {
  }

  /**
   * Returns the configuration of the replication queue.
   * @return the queue configuration
   */
  public static ReplicationQueueConfig getReplicationQueueConfig() {
    if (_queueConfig == null) {
      Properties props = new Properties();
      try (InputStream in = DtxReplicationConfigHelper.class.getClassLoader().getResourceAsStream(RESOURCE)) {
        if (in != null) {
          props.load(in);
        }
        else {
          _logger.warn("replication configuration {} not found", RESOURCE);
        }
      }
      catch (IOException ex) {
        _logger.error("cannot read the replication configuration", ex);
      }
      _queueConfig = new ReplicationQueueConfig(props.getProperty("queue.dataSource"));
    }
    return _queueConfig;
  }

  /** The configuration of the replication queue. */
  public static final class ReplicationQueueConfig {
    private final String _dataSource;

    ReplicationQueueConfig(String argDataSource) {
      _dataSource = (argDataSource == null) ? null : argDataSource.trim();
    }

    /** @return the name of the data source that holds the queue */
    public String getDataSource() {
      return _dataSource;
    }
  }
}
