package dtv.i18n;

/**
 * Recognizes and makes translation keys. A translation key starts with an underscore and holds no
 * white space, as in <code>_statusUserId</code>.
 */
public class TranslationHelper {

  private static final String KEY_PREFIX = "_";
  private static final TranslationHelper INSTANCE = new TranslationHelper();

  /**
   * Returns the translation helper.
   *
   * @return the instance
   */
  public static TranslationHelper getInstance() {
    return INSTANCE;
  }

  /**
   * Tells whether the text is a translation key.
   *
   * @param argText the text
   * @return <code>true</code> if it is a translation key
   */
  public boolean isTranslationKey(String argText) {
    if ((argText == null) || (argText.length() <= KEY_PREFIX.length()) || !argText.startsWith(KEY_PREFIX)) {
      return false;
    }
    for (int i = 0; i < argText.length(); i++) {
      if (Character.isWhitespace(argText.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Makes the translation key for a text: the text itself if it is a key, or else the text without
   * white space and with the key prefix.
   *
   * @param argText the text
   * @return the translation key, or <code>null</code> for <code>null</code>
   */
  public String toTranslationKey(String argText) {
    if ((argText == null) || isTranslationKey(argText)) {
      return argText;
    }
    StringBuilder key = new StringBuilder(KEY_PREFIX);
    for (int i = 0; i < argText.length(); i++) {
      char c = argText.charAt(i);
      if (!Character.isWhitespace(c)) {
        key.append(c);
      }
    }
    return key.toString();
  }
}
