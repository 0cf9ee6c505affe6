package dtv.pos;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The version of the program, read from the resource <code>dtv/pos/version.properties</code>. The
 * full version is made of a base version, a customer version and a patch version.
 */
public final class Version {

  private static final Logger _logger = LogManager.getLogger(Version.class);
  private static final String RESOURCE = "dtv/pos/version.properties";
  private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
  private static final Properties PROPERTIES = load();

  private Version() {
  }

  /**
   * Gets the base version.
   *
   * @return the base version
   */
  public static String getBaseVersion() {
    return PROPERTIES.getProperty("baseVersion", "");
  }

  /**
   * Gets the customer version.
   *
   * @return the customer version
   */
  public static String getCustomerVersion() {
    return PROPERTIES.getProperty("customerVersion", "");
  }

  /**
   * Gets the patch version.
   *
   * @return the patch version
   */
  public static String getPatchVersion() {
    return PROPERTIES.getProperty("patchVersion", "");
  }

  /**
   * Gets the full version: base, customer and patch version joined by dots.
   *
   * @return the version
   */
  public static String getVersion() {
    StringBuilder sb = new StringBuilder(getBaseVersion());
    for (String part : new String[] {getCustomerVersion(), getPatchVersion()}) {
      if (!part.isEmpty()) {
        sb.append('.').append(part);
      }
    }
    return sb.toString();
  }

  /**
   * Gets the title of the program.
   *
   * @return the title
   */
  public static String getTitle() {
    return PROPERTIES.getProperty("title", "");
  }

  /**
   * Gets the short title of the program.
   *
   * @return the short title
   */
  public static String getShortTitle() {
    return PROPERTIES.getProperty("shortTitle", getTitle());
  }

  /**
   * Gets the date and time the program was built.
   *
   * @return the build date
   * @throws IllegalStateException if the build date is missing or malformed
   */
  public static Date getBuildDate() {
    String value = PROPERTIES.getProperty("buildDate");
    try {
      return new SimpleDateFormat(DATE_PATTERN).parse(value);
    }
    catch (ParseException | NullPointerException ex) {
      throw new IllegalStateException("Bad build date [" + value + "] in " + RESOURCE, ex);
    }
  }

  private static Properties load() {
    Properties props = new Properties();
    try (InputStream in = Version.class.getClassLoader().getResourceAsStream(RESOURCE)) {
      if (in == null) {
        _logger.error("The version resource " + RESOURCE + " is missing");
      }
      else {
        props.load(in);
      }
    }
    catch (IOException ex) {
      _logger.error("The version resource " + RESOURCE + " cannot be read", ex);
    }
    return props;
  }
}
