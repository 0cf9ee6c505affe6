package dtv.util.config;

import java.net.URL;

/**
 * A configuration file found on the config path.
 */
public interface IConfigSource {

  /**
   * Returns the full location of the file, e.g. "file:/opt/app/config/ReportConfig.xml".
   */
  String getFullLocation();

  /**
   * Returns the URL to read the file from.
   */
  URL getUrl();
}
