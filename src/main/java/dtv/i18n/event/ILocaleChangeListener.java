package dtv.i18n.event;

/**
 * Told when the locale of an output context it listens to changes.
 */
public interface ILocaleChangeListener {

  /**
   * Handles a locale change.
   *
   * @param argEvent the change
   */
  void handleLocaleChange(LocaleChangeEvent argEvent);
}
