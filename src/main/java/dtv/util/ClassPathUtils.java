package dtv.util;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * Finds configuration files and packages on the class path (the config path), in directories as
 * well as in jars.
 */
public final class ClassPathUtils {

  private static final Logger _logger = LogManager.getLogger(ClassPathUtils.class);

  /**
   * Lists the files under the given class path directory (subdirectories included) whose names the
   * filter accepts, as paths relative to the class path root, e.g. "spring/beans.xml". A file found
   * in several class path entries is listed once. The paths are sorted.
   */
  public static String[] getDirectoryBasedConfigFileListRelativePaths(String argDirectory,
      EndsWithNameFilter argFilter) {

    String dir = trimSlashes(argDirectory);
    Set<String> paths = new TreeSet<>();
    for (Resource resource : findResources("classpath*:" + dir + "/**/*")) {
      String url = toExternalForm(resource);
      int index = (url == null) ? -1 : url.lastIndexOf("/" + dir + "/");
      if ((index < 0) || url.endsWith("/")) {
        continue;
      }
      String relative = url.substring(index + 1);
      String name = relative.substring(relative.lastIndexOf('/') + 1);
      if ((argFilter == null) || argFilter.accept(name)) {
        paths.add(relative);
      }
    }
    return paths.toArray(new String[paths.size()]);
  }

  /**
   * Lists the resources directly in the package (e.g. "dtv.util" or "dtv/util") in every class path
   * entry that holds it.
   */
  public static URL[] getPackageContents(String argPackage) {
    List<URL> urls = new ArrayList<>();
    for (Resource resource : findResources("classpath*:" + toPath(argPackage) + "/*")) {
      try {
        URL url = resource.getURL();
        if (!url.toExternalForm().endsWith("/")) {
          urls.add(url);
        }
      }
      catch (IOException ex) {
        _logger.warn("cannot read " + resource, ex);
      }
    }
    return urls.toArray(new URL[urls.size()]);
  }

  /**
   * Lists the locations (directories or jar entries) that the package maps to on the class path.
   */
  public static URL[] getPackageLocations(String argPackage) {
    Set<URL> urls = new LinkedHashSet<>();
    try {
      urls.addAll(Collections.list(getClassLoader().getResources(toPath(argPackage))));
    }
    catch (IOException ex) {
      _logger.warn("cannot find package " + argPackage, ex);
    }
    return urls.toArray(new URL[urls.size()]);
  }

  private static Resource[] findResources(String argPattern) {
    try {
      return new PathMatchingResourcePatternResolver(getClassLoader()).getResources(argPattern);
    }
    catch (IOException ex) {
      _logger.warn("cannot search the class path for " + argPattern, ex);
      return new Resource[0];
    }
  }

  private static ClassLoader getClassLoader() {
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    return (loader == null) ? ClassPathUtils.class.getClassLoader() : loader;
  }

  private static String toExternalForm(Resource argResource) {
    try {
      return argResource.getURL().toExternalForm();
    }
    catch (IOException ex) {
      return null;
    }
  }

  private static String toPath(String argPackage) {
    return trimSlashes(argPackage.replace('.', '/'));
  }

  private static String trimSlashes(String argPath) {
    String path = argPath.replace('\\', '/');
    while (path.startsWith("/")) {
      path = path.substring(1);
    }
    while (path.endsWith("/")) {
      path = path.substring(0, path.length() - 1);
    }
    return path;
  }

  private ClassPathUtils() {}
}
