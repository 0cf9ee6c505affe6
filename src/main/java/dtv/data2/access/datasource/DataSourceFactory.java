package dtv.data2.access.datasource;

import java.io.IOException;
import java.io.InputStream;
import java.util.*;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Reads the data source configuration, the classpath resource <code>data2/datasources.properties</code>
 * (or the file the system property <code>dtv.data2.datasources</code> names), and holds its
 * descriptors. In that file <code>datasources</code> lists the names, and each data source has the
 * keys <code>NAME.enabled</code>, <code>NAME.networkScope</code>, <code>NAME.strategy</code>,
 * <code>NAME.highAvailability</code> and <code>NAME.property.KEY</code>. Values may refer to system
 * properties as <code>${name}</code>.
 */
public final class DataSourceFactory {

  private static final Logger _logger = LogManager.getLogger(DataSourceFactory.class);
  private static final String RESOURCE = "data2/datasources.properties";
  private static final String PROPERTY_PREFIX = ".property.";

  private static volatile DataSourceFactory _instance;

  private final Map<String, DataSourceDescriptor> _descriptors = new LinkedHashMap<>();

  private DataSourceFactory(Properties argConfig) {
    for (String name : argConfig.getProperty("datasources", "").split(",")) {
      name = name.trim();
      if (name.isEmpty()) {
        continue;
      }
      Properties props = new Properties();
      String prefix = name + PROPERTY_PREFIX;
      for (String key : argConfig.stringPropertyNames()) {
        if (key.startsWith(prefix)) {
          props.setProperty(key.substring(prefix.length()), resolve(argConfig.getProperty(key)));
        }
      }
      _descriptors.put(name, new DataSourceDescriptor(name,
          argConfig.getProperty(name + ".networkScope", "LOCAL").trim(),
          argConfig.getProperty(name + ".strategy", "JDBC").trim(),
          Boolean.parseBoolean(resolve(argConfig.getProperty(name + ".enabled", "true")).trim()),
          Boolean.parseBoolean(argConfig.getProperty(name + ".highAvailability", "false").trim()), props));
    }
  }

  /**
   * Returns the factory, reading the configuration on first use.
   * @return the factory
   */
  public static DataSourceFactory getInstance() {
    if (_instance == null) {
      synchronized (DataSourceFactory.class) {
        if (_instance == null) {
          _instance = new DataSourceFactory(loadConfig());
        }
      }
    }
    return _instance;
  }

  private static Properties loadConfig() {
    Properties config = new Properties();
    String file = System.getProperty("dtv.data2.datasources");
    try (InputStream in = (file != null) ? new java.io.FileInputStream(file)
        : DataSourceFactory.class.getClassLoader().getResourceAsStream(RESOURCE)) {
      if (in == null) {
        _logger.error("data source configuration {} not found", RESOURCE);
      }
      else {
        config.load(in);
      }
    }
    catch (IOException ex) {
      _logger.error("cannot read the data source configuration", ex);
    }
    return config;
  }

  private static String resolve(String argValue) {
    StringBuilder sb = new StringBuilder();
    int pos = 0;
    int start;
    while ((start = argValue.indexOf("${", pos)) >= 0) {
      int end = argValue.indexOf('}', start);
      if (end < 0) {
        break;
      }
      sb.append(argValue, pos, start);
      String expr = argValue.substring(start + 2, end);
      int colon = expr.indexOf(':');
      String key = (colon < 0) ? expr : expr.substring(0, colon);
      String dflt = (colon < 0) ? "" : expr.substring(colon + 1);
      sb.append(System.getProperty(key, dflt));
      pos = end + 1;
    }
    return sb.append(argValue.substring(pos)).toString();
  }

  /**
   * Returns a data source descriptor.
   * @param argName the data source name
   * @return the descriptor, or <code>null</code> if no data source has that name
   */
  public DataSourceDescriptor getDataSourceDescriptor(String argName) {
    return _descriptors.get(argName);
  }

  /**
   * Returns all data source descriptors, in configuration order.
   * @return the descriptors
   */
  public List<DataSourceDescriptor> getDataSourceDescriptors() {
    return new ArrayList<>(_descriptors.values());
  }
}
