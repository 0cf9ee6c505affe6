package dtv.util;

/**
 * Holds named settings.
 */
public interface IValueContainer {

  /**
   * Returns the setting of the given name, converted to the type of the default value when there
   * is one (a setting "true" read with default <code>false</code> gives a Boolean).
   *
   * @param argName the name of the setting
   * @param argDefault the value when the setting is missing
   * @param argRequired whether a missing setting is an error (logged) rather than a normal case
   * @return the setting, or <code>argDefault</code>
   */
  <T> T get(String argName, T argDefault, boolean argRequired);
}
