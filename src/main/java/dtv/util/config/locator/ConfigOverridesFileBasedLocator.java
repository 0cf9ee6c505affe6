package dtv.util.config.locator;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import dtv.util.FileUtils;
import dtv.util.config.IConfigSource;

/**
 * Finds the configuration files that override the shipped ones on an installation: the files of
 * the overrides directory (system property <code>dtv.config.overrides.dir</code>, default
 * "config-overrides" in the data directory) whose names start with the base name, then those of its
 * subdirectory named after the register number, which take precedence.
 */
public class ConfigOverridesFileBasedLocator
    implements IConfigFileLocator {

  private static final Logger _logger = LogManager.getLogger(ConfigOverridesFileBasedLocator.class);

  /** The system property that names the overrides directory. */
  public static final String OVERRIDES_DIR_PROPERTY = "dtv.config.overrides.dir";

  private final int _workstationId;

  /**
   * Returns the overrides directory.
   */
  public static File getOverridesDirectory() {
    String dir = System.getProperty(OVERRIDES_DIR_PROPERTY);
    return (dir != null) ? new File(dir) : FileUtils.toXstoredataFile(new File("config-overrides"));
  }

  /**
   * @param argWorkstationId the register whose own overrides are included
   */
  public ConfigOverridesFileBasedLocator(int argWorkstationId) {
    _workstationId = argWorkstationId;
  }

  @Override
  public List<IConfigSource> getConfigSources(String argBaseName) {
    List<IConfigSource> sources = new ArrayList<>();
    File dir = getOverridesDirectory();
    addSources(sources, dir, argBaseName);
    addSources(sources, new File(dir, Integer.toString(_workstationId)), argBaseName);
    return sources;
  }

  private void addSources(List<IConfigSource> argSources, File argDir, String argBaseName) {
    File[] files = argDir.listFiles((dir, name) -> name.startsWith(argBaseName));
    if (files == null) {
      return;
    }
    Arrays.sort(files);
    for (File file : files) {
      if (file.isFile()) {
        try {
          argSources.add(new UrlConfigSource(file.toURI().toURL()));
        }
        catch (MalformedURLException ex) {
          _logger.warn("cannot use " + file, ex);
        }
      }
    }
  }
}
