package dtv.util.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import dtv.util.common.CommonConstants;
import dtv.util.config.locator.ConfigOverridesFileBasedLocator;
import dtv.util.config.locator.GlobalConfigFileBasedLocator;

/**
 * The settings of the files "system.properties" on the config path and in the overrides directory,
 * merged so that the file that takes precedence wins for each key.
 */
public final class SystemPropertyConfigurationSource {

  private static final Logger _logger = LogManager.getLogger(SystemPropertyConfigurationSource.class);
  private static final String BASE_NAME = "system";

  private static SystemPropertyConfigurationSource _instance;

  private Properties _properties;
  private List<String> _locations;

  /**
   * Returns the settings, read on first use.
   */
  public static synchronized SystemPropertyConfigurationSource getInstance() {
    if (_instance == null) {
      _instance = new SystemPropertyConfigurationSource();
    }
    return _instance;
  }

  private SystemPropertyConfigurationSource() {
  }

  /**
   * Returns the locations of the files read, in the order they were read.
   *
   * @throws ConfigException when a file cannot be read
   */
  public synchronized List<String> getLocations() {
    load();
    return new ArrayList<>(_locations);
  }

  /**
   * Returns a copy of the settings.
   *
   * @throws ConfigException when a file cannot be read
   */
  public synchronized Properties getProperties() {
    load();
    Properties copy = new Properties();
    copy.putAll(_properties);
    return copy;
  }

  private void load() {
    if (_properties != null) {
      return;
    }
    Properties properties = new Properties();
    List<String> locations = new ArrayList<>();
    List<IConfigSource> sources = new ArrayList<>();
    sources.addAll(new GlobalConfigFileBasedLocator(new String[] {".properties"}).getConfigSources(BASE_NAME));
    int workstationId = Integer.getInteger(CommonConstants.TERMINAL_NUMBER_PROPERTY, 0);
    for (IConfigSource source : new ConfigOverridesFileBasedLocator(workstationId).getConfigSources(BASE_NAME + ".")) {
      if (source.getFullLocation().endsWith(".properties")) {
        sources.add(source);
      }
    }
    for (IConfigSource source : sources) {
      try (InputStream in = source.getUrl().openStream()) {
        properties.load(in);
        locations.add(source.getFullLocation());
      }
      catch (IOException ex) {
        throw new ConfigException("cannot read " + source.getFullLocation(), ex);
      }
    }
    if (locations.isEmpty()) {
      _logger.warn("no system.properties found on the config path");
    }
    _properties = properties;
    _locations = locations;
  }
}
