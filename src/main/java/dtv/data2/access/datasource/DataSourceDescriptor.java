package dtv.data2.access.datasource;

import java.util.Properties;

/**
 * The configuration of one data source: its name, network scope, whether it is enabled and the
 * properties its persistence strategy reads (ConnectionURL, ConnectionUserName, ...).
 */
public class DataSourceDescriptor {

  private final String _name;
  private final String _networkScope;
  private final String _strategyType;
  private final boolean _highAvailability;
  private final Properties _properties;
  private volatile boolean _enabled;

  /**
   * Constructs a <code>DataSourceDescriptor</code>.
   * @param argName the data source name
   * @param argNetworkScope LOCAL, LAN or WAN
   * @param argStrategyType the persistence strategy type (JDBC)
   * @param argEnabled whether the data source is enabled
   * @param argHighAvailability whether the data source is fit to hold replication data
   * @param argProperties the strategy properties
   */
  public DataSourceDescriptor(String argName, String argNetworkScope, String argStrategyType,
      boolean argEnabled, boolean argHighAvailability, Properties argProperties) {
    _name = argName;
    _networkScope = argNetworkScope;
    _strategyType = argStrategyType;
    _enabled = argEnabled;
    _highAvailability = argHighAvailability;
    _properties = argProperties;
  }

  /** @return the data source name */
  public String getName() {
    return _name;
  }

  /** @return the network scope: LOCAL, LAN or WAN */
  public String getNetworkScope() {
    return _networkScope;
  }

  /** @return the strategy properties */
  public Properties getProperties() {
    return _properties;
  }

  /** @return the persistence strategy type */
  public String getStrategyType() {
    return _strategyType;
  }

  /** @return whether the data source is enabled */
  public boolean isEnabled() {
    return _enabled;
  }

  /** @return whether the data source is fit to hold replication data */
  public boolean isHighAvailability() {
    return _highAvailability;
  }

  /**
   * Enables or disables the data source.
   * @param argEnabled <code>true</code> to enable it
   */
  public void setEnabled(boolean argEnabled) {
    _enabled = argEnabled;
  }

  @Override
  public String toString() {
    return _name;
  }
}
