package dtv.util.config.locator;

import java.net.URL;

import dtv.util.config.IConfigSource;

/**
 * A configuration file at a URL.
 */
public class UrlConfigSource
    implements IConfigSource {

  private final URL _url;

  /**
   * @param argUrl where the file is
   */
  public UrlConfigSource(URL argUrl) {
    _url = argUrl;
  }

  @Override
  public String getFullLocation() {
    return _url.toExternalForm();
  }

  @Override
  public URL getUrl() {
    return _url;
  }

  @Override
  public String toString() {
    return getFullLocation();
  }
}
