package dtv.i18n;

/**
 * Makes the {@link IFormattable}s the program shows: translations, literal values and values
 * shown through a formatter.
 */
public class FormattableFactory {

  private static final FormattableFactory INSTANCE = new FormattableFactory();

  /**
   * Returns the formattable factory.
   *
   * @return the instance
   */
  public static FormattableFactory getInstance() {
    return INSTANCE;
  }

  /**
   * Returns a formattable showing a value as it is: a string is never translated, other values are
   * shown through the default formatter.
   *
   * @param argValue the value
   * @return the formattable
   */
  public IFormattable getLiteral(Object argValue) {
    return new SimpleFormattable(argValue, FormatterType.DEFAULT, null, SimpleFormattable.Mode.LITERAL);
  }

  /**
   * Returns a formattable showing the text of another one; having no arguments, it leaves the
   * placeholders of that text as they are.
   *
   * @param argPattern the formattable giving the text
   * @return the formattable
   */
  public IFormattable getParameterizedFormattable(IFormattable argPattern) {
    return new ParameterizedFormattable(argPattern, null);
  }

  /**
   * Returns a formattable showing the text of another one with its placeholders <code>{i}</code>
   * replaced by the texts of the arguments.
   *
   * @param argPattern the formattable giving the text
   * @param argArgs the arguments
   * @return the formattable
   */
  public IFormattable getParameterizedFormattable(IFormattable argPattern, IFormattable[] argArgs) {
    return new ParameterizedFormattable(argPattern, argArgs);
  }

  /**
   * Returns a formattable showing a text (translated if it is a translation key) with its
   * placeholders <code>{i}</code> replaced by the texts of the arguments.
   *
   * @param argPattern the text or translation key
   * @param argArgs the arguments
   * @return the formattable
   */
  public IFormattable getParameterizedFormattable(String argPattern, IFormattable[] argArgs) {
    return new ParameterizedFormattable(getSimpleFormattable(argPattern), argArgs);
  }

  /**
   * Returns a formattable showing a value through the formatter of the given type; a string of
   * type <code>TEXT</code> or <code>DEFAULT</code> that is a translation key is translated.
   *
   * @param argValue the value
   * @param argType the formatter type
   * @return the formattable
   */
  public IFormattable getSimpleFormattable(Object argValue, FormatterType argType) {
    return new SimpleFormattable(argValue, argType, null);
  }

  /**
   * Returns a formattable showing a text, translated if it is a translation key.
   *
   * @param argText the text or translation key
   * @return the formattable
   */
  public IFormattable getSimpleFormattable(String argText) {
    return new SimpleFormattable(argText, FormatterType.TEXT, null);
  }

  /**
   * Returns a formattable showing a text, translated if it is a translation key, with its
   * placeholders <code>{i}</code> replaced by the texts of the arguments.
   *
   * @param argText the text or translation key
   * @param argArgs the arguments
   * @return the formattable
   */
  public IFormattable getSimpleFormattable(String argText, IFormattable[] argArgs) {
    return new SimpleFormattable(argText, FormatterType.TEXT, argArgs);
  }

  /**
   * Returns the translation of a key.
   *
   * @param argKey the translation key
   * @return the formattable
   */
  public IFormattable getTranslatable(String argKey) {
    return new SimpleFormattable(argKey, FormatterType.TEXT, null, SimpleFormattable.Mode.TRANSLATE);
  }

  /**
   * Returns the text of a formattable (the translation, if it is made from a translation key) with
   * its placeholders <code>{i}</code> replaced by the texts of the arguments.
   *
   * @param argFormattable the formattable
   * @param argArgs the arguments
   * @return the formattable
   */
  public IFormattable getTranslatable(IFormattable argFormattable, IFormattable... argArgs) {
    return new ParameterizedFormattable(argFormattable, argArgs);
  }

  /**
   * Returns the translation of a key with its placeholders <code>{i}</code> replaced by the texts
   * of the arguments.
   *
   * @param argKey the translation key
   * @param argArgs the arguments
   * @return the formattable
   */
  public IFormattable getTranslatable(String argKey, IFormattable... argArgs) {
    return new SimpleFormattable(argKey, FormatterType.TEXT, argArgs, SimpleFormattable.Mode.TRANSLATE);
  }
}
