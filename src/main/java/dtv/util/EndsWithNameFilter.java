package dtv.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the file names that end with one of the given endings (e.g. ".xml"), ignoring case.
 */
public class EndsWithNameFilter
    implements FilenameFilter {

  private final String[] _endings;

  /**
   * @param argEndings the endings to accept
   */
  public EndsWithNameFilter(String[] argEndings) {
    _endings = (argEndings == null) ? new String[0] : argEndings.clone();
  }

  @Override
  public boolean accept(File argDir, String argName) {
    return accept(argName);
  }

  /**
   * Tells whether the name ends with one of the endings.
   */
  public boolean accept(String argName) {
    if (argName == null) {
      return false;
    }
    String name = argName.toLowerCase();
    for (String ending : _endings) {
      if (name.endsWith(ending.toLowerCase())) {
        return true;
      }
    }
    return false;
  }
}
