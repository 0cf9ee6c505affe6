package dtv.i18n;

import java.util.Locale;

/**
 * The formattables made by {@link FormattableFactory}: a value shown through the formatter of its
 * type, or a translation key looked up in a resource bundle; either may hold placeholders
 * <code>{0}</code>, <code>{1}</code>, ... that are replaced by the texts of the arguments.
 */
class SimpleFormattable
    implements IResourceFormattable {

  /** How the value becomes text. */
  enum Mode {
    /** Translated if it is a translation key, formatted otherwise. */
    SIMPLE,
    /** Always looked up as a translation key. */
    TRANSLATE,
    /** Never translated. */
    LITERAL
  }

  private final Object _value;
  private final FormatterType _type;
  private final IFormattable[] _args;
  private final Mode _mode;
  private String _bundleName = null;

  SimpleFormattable(Object argValue, FormatterType argType, IFormattable[] argArgs) {
    this(argValue, argType, argArgs, Mode.SIMPLE);
  }

  SimpleFormattable(Object argValue, FormatterType argType, IFormattable[] argArgs, Mode argMode) {
    _value = argValue;
    _type = (argType != null) ? argType : FormatterType.DEFAULT;
    _args = (argArgs != null) ? argArgs.clone() : new IFormattable[0];
    _mode = argMode;
  }

  /**
   * Replaces the placeholders <code>{i}</code> of a text by the texts of the arguments.
   */
  static String fillIn(String argText, IFormattable[] argArgs, OutputContextType argContext, Locale argLocale) {
    if ((argText == null) || (argArgs == null) || (argArgs.length == 0)) {
      return argText;
    }
    String text = argText;
    for (int i = 0; i < argArgs.length; i++) {
      String arg = (argArgs[i] == null) ? "" : argArgs[i].toString(argContext, argLocale);
      text = text.replace("{" + i + "}", (arg == null) ? "" : arg);
    }
    return text;
  }

  /** {@inheritDoc} */
  @Override
  public Object getUnformattedData() {
    return _value;
  }

  /** {@inheritDoc} */
  @Override
  public void setResourceBundleName(String argName) {
    _bundleName = argName;
  }

  @Override
  public String toString() {
    return toString(OutputContextType.VIEW);
  }

  /** {@inheritDoc} */
  @Override
  public String toString(OutputContextType argContext) {
    return toString(argContext, LocaleManager.getInstance().getLocale(argContext));
  }

  /** {@inheritDoc} */
  @Override
  public String toString(OutputContextType argContext, Locale argLocale) {
    String text;
    if (_value instanceof IFormattable) {
      text = ((IFormattable) _value).toString(argContext, argLocale);
    }
    else if (isTranslated()) {
      text = Translator.translate(_bundleName, _value.toString(), argLocale);
    }
    else if ((_mode == Mode.LITERAL) && (_value instanceof String)) {
      text = (String) _value;
    }
    else {
      text = FormatterFactory.getInstance().getFormatter(_type).format(_value, argContext, argLocale);
    }
    return fillIn(text, _args, argContext, argLocale);
  }

  private boolean isTranslated() {
    switch (_mode) {
      case TRANSLATE:
        return _value != null;
      case SIMPLE:
        return (_value instanceof String) && ((_type == FormatterType.TEXT) || (_type == FormatterType.DEFAULT))
            && TranslationHelper.getInstance().isTranslationKey((String) _value);
      default:
        return false;
    }
  }
}
