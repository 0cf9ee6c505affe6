package dtv.util.config;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A configured location: a URL, a class path resource or a file path.
 */
public class UrlConfig
    extends AbstractValueConfig<URL>
    implements IUrlConfig {

  private static final long serialVersionUID = 1L;

  private URL _url;

  /**
   * Makes a URL of a location: text with a protocol ("http:", "file:", "jar:" ...) is taken as a
   * URL, else a class path resource of that name, else a file path.
   *
   * @return the URL, or <code>null</code> for empty text
   * @throws ConfigException when the text is a malformed URL
   */
  public static URL makeUrl(String argLocation) {
    if ((argLocation == null) || argLocation.trim().isEmpty()) {
      return null;
    }
    String location = argLocation.trim();
    try {
      if (location.matches("^[a-zA-Z][a-zA-Z0-9+.-]+:.*")) {
        return new URL(location);
      }
      ClassLoader loader = Thread.currentThread().getContextClassLoader();
      URL resource = (loader == null) ? null : loader.getResource(location.startsWith("/") ? location.substring(1) : location);
      if (resource != null) {
        return resource;
      }
      return new File(location).toURI().toURL();
    }
    catch (MalformedURLException ex) {
      throw new ConfigException("[" + argLocation + "] is not a URL", ex);
    }
  }

  @Override
  public String getConfigDataType() {
    return "Url";
  }

  @Override
  public Class<URL> getParamDataType() {
    return URL.class;
  }

  @Override
  public URL getParamValue() {
    return _url;
  }

  @Override
  protected void setValueImpl(String argText) {
    _url = makeUrl(argText);
  }
}
