package dtv.i18n;

import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import dtv.i18n.event.ILocaleChangeListener;
import dtv.i18n.event.LocaleChangeEvent;

/**
 * Holds the locale of each output context (the default locale until one is set) and tells the
 * listeners of a context when its locale changes. The locales and listeners are those of the
 * program: every instance of this class shares them.
 */
public class LocaleManager {

  private static final Logger _logger = LogManager.getLogger(LocaleManager.class);
  private static final LocaleManager INSTANCE = new LocaleManager();

  /**
   * Returns the locale manager of the program.
   *
   * @return the instance
   */
  public static LocaleManager getInstance() {
    return INSTANCE;
  }

  private static final Map<OutputContextType, Locale> LOCALES = new EnumMap<>(OutputContextType.class);
  private static final Map<OutputContextType, List<ILocaleChangeListener>> LISTENERS =
      new EnumMap<>(OutputContextType.class);

  static {
    for (OutputContextType context : OutputContextType.values()) {
      LISTENERS.put(context, new CopyOnWriteArrayList<>());
    }
  }

  /**
   * Adds a listener told of the locale changes of an output context.
   *
   * @param argListener the listener
   * @param argContext the output context
   */
  public void addLocaleChangeListener(ILocaleChangeListener argListener, OutputContextType argContext) {
    LISTENERS.get(argContext).add(argListener);
  }

  /**
   * Returns the locale of an output context.
   *
   * @param argContext the output context
   * @return the locale
   */
  public Locale getLocale(OutputContextType argContext) {
    synchronized (LOCALES) {
      Locale locale = LOCALES.get(argContext);
      return (locale != null) ? locale : Locale.getDefault();
    }
  }

  /**
   * Sets the locale of an output context and, if it changed, tells the listeners of the context.
   *
   * @param argLocale the locale
   * @param argContext the output context
   */
  public void setLocale(Locale argLocale, OutputContextType argContext) {
    Locale oldLocale;
    synchronized (LOCALES) {
      oldLocale = getLocale(argContext);
      LOCALES.put(argContext, argLocale);
    }
    if (!oldLocale.equals(getLocale(argContext))) {
      _logger.debug("{} locale changed from {} to {}", argContext, oldLocale, argLocale);
      LocaleChangeEvent event = new LocaleChangeEvent();
      for (ILocaleChangeListener listener : LISTENERS.get(argContext)) {
        listener.handleLocaleChange(event);
      }
    }
  }
}
