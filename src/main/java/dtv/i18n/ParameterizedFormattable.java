package dtv.i18n;

import java.util.Locale;

/**
 * A formattable whose text is the text of another formattable with its placeholders
 * <code>{0}</code>, <code>{1}</code>, ... replaced by the texts of the arguments.
 */
class ParameterizedFormattable
    implements IFormattable {

  private final IFormattable _pattern;
  private final IFormattable[] _args;

  ParameterizedFormattable(IFormattable argPattern, IFormattable[] argArgs) {
    _pattern = argPattern;
    _args = (argArgs != null) ? argArgs.clone() : new IFormattable[0];
  }

  /** {@inheritDoc} */
  @Override
  public Object getUnformattedData() {
    return _pattern.getUnformattedData();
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
    return SimpleFormattable.fillIn(_pattern.toString(argContext, argLocale), _args, argContext, argLocale);
  }
}
