package dtv.i18n.event;

import java.util.Locale;

import dtv.i18n.OutputContextType;

/**
 * A change of the locale of an output context.
 */
public class LocaleChangeEvent {

  private final OutputContextType _context;
  private final Locale _oldLocale;
  private final Locale _newLocale;

  /**
   * Constructs a <code>LocaleChangeEvent</code>.
   *
   * @param argContext the output context
   * @param argOldLocale the locale before the change
   * @param argNewLocale the locale after the change
   */
  public LocaleChangeEvent(OutputContextType argContext, Locale argOldLocale, Locale argNewLocale) {
    _context = argContext;
    _oldLocale = argOldLocale;
    _newLocale = argNewLocale;
  }

  /**
   * Returns the output context whose locale changed.
   *
   * @return the output context
   */
  public OutputContextType getContext() {
    return _context;
  }

  /**
   * Returns the locale after the change.
   *
   * @return the new locale
   */
  public Locale getNewLocale() {
    return _newLocale;
  }

  /**
   * Returns the locale before the change.
   *
   * @return the old locale
   */
  public Locale getOldLocale() {
    return _oldLocale;
  }
}
