package dtv.util.config;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import dtv.util.StringUtils;

/**
 * Makes the settings of system.properties (see {@link SystemPropertyConfigurationSource}) system
 * properties. A system property already set (e.g. with -D) keeps its value. <code>${name}</code>
 * in a value is replaced by the system property of that name. The locations read are put in the
 * system property <code>dtv.system.properties.location</code>.
 */
public class SystemPropertiesLoader {

  private static final Logger _logger = LogManager.getLogger(SystemPropertiesLoader.class);

  /** The system property that names the files read. */
  public static final String LOCATION_PROPERTY = "dtv.system.properties.location";

  /**
   * Loads the settings into the system properties.
   *
   * @throws IOException when a file cannot be read
   */
  public void loadSystemProperties()
      throws IOException {

    Properties properties;
    try {
      properties = SystemPropertyConfigurationSource.getInstance().getProperties();
      System.setProperty(LOCATION_PROPERTY, String.join(", ", SystemPropertyConfigurationSource.getInstance().getLocations()));
    }
    catch (ConfigException ex) {
      throw (ex.getCause() instanceof IOException) ? (IOException) ex.getCause() : new IOException(ex);
    }
    for (Map.Entry<Object, Object> entry : properties.entrySet()) {
      String key = entry.getKey().toString();
      if (System.getProperty(key) == null) {
        System.setProperty(key, StringUtils.replaceVariables(entry.getValue().toString(), System.getProperties()));
      }
      else {
        _logger.debug("system property [" + key + "] is already set; its value in system.properties is not used");
      }
    }
  }
}
