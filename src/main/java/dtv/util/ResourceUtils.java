package dtv.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Reads the property files that ship with the program.
 */
public final class ResourceUtils {

  private static final Logger _logger = LogManager.getLogger(ResourceUtils.class);

  /**
   * Reads the property file <code>argName</code>.properties from the class path. When several class
   * path entries hold it, all are read and the entry that comes first on the class path wins for
   * each key.
   *
   * @return the properties; empty when there is no such file
   */
  public static Properties getProperties(String argName) {
    return getProperties(argName, null);
  }

  /**
   * Reads the property file like {@link #getProperties(String)}, with <code>argDefaults</code> for
   * the keys that it lacks.
   */
  public static Properties getProperties(String argName, Properties argDefaults) {
    Properties properties = new Properties(argDefaults);
    String resourceName = argName.replace('\\', '/');
    if (resourceName.startsWith("/")) {
      resourceName = resourceName.substring(1);
    }
    if (!resourceName.endsWith(".properties")) {
      resourceName = resourceName + ".properties";
    }
    List<URL> urls = new ArrayList<>();
    try {
      ClassLoader loader = Thread.currentThread().getContextClassLoader();
      if (loader == null) {
        loader = ResourceUtils.class.getClassLoader();
      }
      urls.addAll(Collections.list(loader.getResources(resourceName)));
    }
    catch (IOException ex) {
      _logger.warn("cannot find " + resourceName, ex);
    }
    if (urls.isEmpty()) {
      _logger.debug("no property file " + resourceName + " on the class path");
    }
    // later entries are read first so that earlier ones replace their keys
    Collections.reverse(urls);
    for (URL url : urls) {
      try (InputStream in = url.openStream()) {
        properties.load(in);
      }
      catch (IOException ex) {
        _logger.warn("cannot read " + url, ex);
      }
    }
    return properties;
  }

  private ResourceUtils() {}
}
