package dtv.util.config.locator;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import dtv.util.config.IConfigSource;

/**
 * Finds configuration files on the config path, which is the class path: every class path entry
 * may hold a file of the name. An entry earlier on the class path takes precedence, so its file
 * comes later in the list.
 */
public class GlobalConfigFileBasedLocator
    implements IConfigFileLocator {

  private static final Logger _logger = LogManager.getLogger(GlobalConfigFileBasedLocator.class);

  private final String[] _extensions;

  /**
   * @param argExtensions the file extensions to look for, with or without the dot (".xml", "xml")
   */
  public GlobalConfigFileBasedLocator(String[] argExtensions) {
    _extensions = argExtensions.clone();
  }

  @Override
  public List<IConfigSource> getConfigSources(String argBaseName) {
    List<IConfigSource> sources = new ArrayList<>();
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    if (loader == null) {
      loader = GlobalConfigFileBasedLocator.class.getClassLoader();
    }
    String baseName = argBaseName.replace('\\', '/');
    if (baseName.startsWith("/")) {
      baseName = baseName.substring(1);
    }
    for (String extension : _extensions) {
      String name = (baseName.endsWith(".") || extension.startsWith(".")) ? baseName + extension
          : baseName + "." + extension;
      try {
        List<URL> urls = Collections.list(loader.getResources(name));
        Collections.reverse(urls);
        for (URL url : urls) {
          sources.add(new UrlConfigSource(url));
        }
      }
      catch (IOException ex) {
        _logger.warn("cannot search the config path for " + name, ex);
      }
    }
    return sources;
  }
}
