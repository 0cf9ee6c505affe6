package dtv.i18n;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Looks translation keys up in the resource bundles shipped with the program. A key without a
 * translation shows as the key itself.
 */
public final class Translator {

  private static final Logger _logger = LogManager.getLogger(Translator.class);

  /**
   * Tells whether a translated text is a key that had no translation.
   *
   * @param argText the text returned by a translation
   * @return <code>true</code> if the text is still a translation key
   */
  public static boolean isMissingTranslation(String argText) {
    return TranslationHelper.getInstance().isTranslationKey(argText);
  }

  /**
   * Translates a key.
   *
   * @param argBundleName the base name of the resource bundle; <code>null</code> for the
   * translations bundle
   * @param argKey the translation key
   * @param argLocale the locale
   * @return the translation, or the key if there is none
   */
  public static String translate(String argBundleName, String argKey, Locale argLocale) {
    if (argKey == null) {
      return null;
    }
    String bundleName = (argBundleName != null) ? argBundleName : ResourceType.TRANSLATION.getPropertyKey();
    try {
      ResourceBundle bundle = ResourceBundle.getBundle(bundleName, argLocale);
      if (bundle.containsKey(argKey)) {
        return bundle.getString(argKey);
      }
    }
    catch (MissingResourceException ex) {
      _logger.warn("resource bundle {} not found for {}", bundleName, argLocale);
    }
    _logger.debug("no translation for {} in {} ({})", argKey, bundleName, argLocale);
    return argKey;
  }

  private Translator() {
  }
}
