package dtv.util.config.locator;

import java.util.List;

import dtv.util.config.IConfigSource;

/**
 * Finds the configuration files of a name.
 */
public interface IConfigFileLocator {

  /**
   * Returns the files of the given base name, the one that takes precedence last.
   *
   * @param argBaseName the name without extension, e.g. "ReportConfig"
   */
  List<IConfigSource> getConfigSources(String argBaseName);
}
