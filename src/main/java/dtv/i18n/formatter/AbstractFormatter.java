package dtv.i18n.formatter;

import java.text.ParseException;
import java.util.Locale;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.IFormatter;
import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;

/**
 * Base of the formatters: resolves the locale of the output context, shows <code>null</code> as
 * empty text and formattables as their own text, and leaves the rest to the subclass.
 */
public abstract class AbstractFormatter
    implements IFormatter {

  private final FormatterType _type;

  /**
   * Constructs an <code>AbstractFormatter</code>.
   *
   * @param argType the formatter type this formatter serves
   */
  protected AbstractFormatter(FormatterType argType) {
    _type = argType;
  }

  /** {@inheritDoc} */
  @Override
  public String format(Object argValue, OutputContextType argContext) {
    return format(argValue, argContext, getLocale(argContext));
  }

  /** {@inheritDoc} */
  @Override
  public String format(Object argValue, OutputContextType argContext, Locale argLocale) {
    if (argValue == null) {
      return "";
    }
    if (argValue instanceof IFormattable) {
      return ((IFormattable) argValue).toString(argContext, argLocale);
    }
    return formatValue(argValue, argLocale);
  }

  /**
   * Returns the formatter type this formatter serves.
   *
   * @return the formatter type
   */
  public FormatterType getType() {
    return _type;
  }

  /** {@inheritDoc} */
  @Override
  public Object parseObject(String argText, OutputContextType argContext)
      throws ParseException {
    if (argText == null) {
      return null;
    }
    return parseValue(argText.trim(), getLocale(argContext));
  }

  /**
   * Formats a value that is neither <code>null</code> nor a formattable.
   *
   * @param argValue the value
   * @param argLocale the locale
   * @return the text
   */
  protected abstract String formatValue(Object argValue, Locale argLocale);

  /**
   * Returns the locale of an output context.
   *
   * @param argContext the output context
   * @return the locale
   */
  protected Locale getLocale(OutputContextType argContext) {
    return LocaleManager.getInstance().getLocale((argContext != null) ? argContext : OutputContextType.VIEW);
  }

  /**
   * Reads a value from trimmed text.
   *
   * @param argText the text
   * @param argLocale the locale
   * @return the value
   * @throws ParseException if the text does not hold a value of this formatter's kind
   */
  protected abstract Object parseValue(String argText, Locale argLocale)
      throws ParseException;
}
