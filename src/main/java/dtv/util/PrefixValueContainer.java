package dtv.util;

/**
 * The settings of another container whose names start with a prefix, read by the rest of their
 * names: with prefix "dtvImagePath.", setting "1" is "dtvImagePath.1" of the other container.
 */
public class PrefixValueContainer
    implements IValueContainer {

  private final IValueContainer _container;
  private final String _prefix;

  /**
   * @param argContainer the container that holds the settings
   * @param argPrefix the prefix of their names
   */
  public PrefixValueContainer(IValueContainer argContainer, String argPrefix) {
    _container = argContainer;
    _prefix = argPrefix;
  }

  @Override
  public <T> T get(String argName, T argDefault, boolean argRequired) {
    return _container.get(_prefix + argName, argDefault, argRequired);
  }
}
