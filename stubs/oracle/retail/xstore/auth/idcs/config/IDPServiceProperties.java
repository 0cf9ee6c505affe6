/*
 * STAND-IN: the identity provider (an outside sign-in service) cannot be reached from this
 * program. This class and the rest of this package stand in for its client; the stand-in reads the
 * client's settings but never signs anyone in.
 */
package oracle.retail.xstore.auth.idcs.config;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The settings of the identity provider client, read from idp.properties.
 */
public final class IDPServiceProperties {

  private static final Logger _logger = LogManager.getLogger(IDPServiceProperties.class);

  private static volatile Properties _properties = new Properties();

  private IDPServiceProperties() {}

  /**
   * Reads the settings, replacing those read before. A file that cannot be read leaves the
   * settings empty.
   *
   * @param argUrl the properties file
   */
  public static void load(URL argUrl) {
    Properties properties = new Properties();
    try (InputStream in = argUrl.openStream()) {
      properties.load(in);
    }
    catch (IOException ex) {
      _logger.error("Could not read the identity provider settings " + argUrl, ex);
    }
    _properties = properties;
  }

  /**
   * Returns a setting.
   *
   * @param argName the setting name
   * @return the value, or null if not set
   */
  public static String get(String argName) {
    return _properties.getProperty(argName);
  }
}
