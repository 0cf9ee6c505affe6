package dtv.i18n.formatter;

import java.util.Locale;

import dtv.i18n.FormatterType;
import dtv.i18n.Translator;

/**
 * Shows a unit of measure code as its symbol: the translation of the key
 * <code>_unitOfMeasureSymbol</code> followed by the code (<code>_unitOfMeasureSymbolKG</code>), or
 * the code itself where that key has no translation. Text is read back as it is.
 */
public class UnitOfMeasureFormatter
    extends AbstractFormatter {

  private static final String KEY_PREFIX = "_unitOfMeasureSymbol";

  /**
   * Constructs a <code>UnitOfMeasureFormatter</code>.
   *
   * @param argType the formatter type this formatter serves
   */
  public UnitOfMeasureFormatter(FormatterType argType) {
    super(argType);
  }

  /** {@inheritDoc} */
  @Override
  protected String formatValue(Object argValue, Locale argLocale) {
    String code = argValue.toString().trim();
    if (code.isEmpty()) {
      return code;
    }
    String symbol = Translator.translate(null, KEY_PREFIX + code, argLocale);
    return Translator.isMissingTranslation(symbol) ? code : symbol;
  }

  /** {@inheritDoc} */
  @Override
  protected Object parseValue(String argText, Locale argLocale) {
    return argText;
  }
}
