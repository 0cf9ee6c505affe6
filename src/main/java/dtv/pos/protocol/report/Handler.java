package dtv.pos.protocol.report;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Handles <code>report:</code> URLs, the locations of report definitions: <code>report:path</code>
 * names the resource <code>path</code> on the class path of the program.
 */
public class Handler extends URLStreamHandler {

  /** The string id of this protocol handler. */
  public static final String PROTOCOL = "report";

  @Override
  protected URLConnection openConnection(URL argUrl)
      throws IOException {
    String path = argUrl.getPath();
    if ((path == null) || path.isEmpty()) {
      path = argUrl.getHost() + argUrl.getFile();
    }
    while (path.startsWith("/")) {
      path = path.substring(1);
    }
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    if (loader == null) {
      loader = Handler.class.getClassLoader();
    }
    URL resource = loader.getResource(path);
    if (resource == null) {
      throw new FileNotFoundException("No report resource [" + path + "] for " + argUrl);
    }
    return resource.openConnection();
  }
}
