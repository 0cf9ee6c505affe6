package dtv.i18n.config;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;

/**
 * A configured text given by its translation key.
 */
public class TranslatableConfig
    implements IFormattableConfig {

  private final String _key;

  /**
   * Constructs a <code>TranslatableConfig</code>.
   *
   * @param argKey the translation key
   */
  public TranslatableConfig(String argKey) {
    _key = argKey;
  }

  /** {@inheritDoc} */
  @Override
  public IFormattable getFormattable(Object... argArgs) {
    FormattableFactory ff = FormattableFactory.getInstance();
    IFormattable[] args = new IFormattable[(argArgs == null) ? 0 : argArgs.length];
    for (int i = 0; i < args.length; i++) {
      args[i] = ff.getLiteral(argArgs[i]);
    }
    return ff.getTranslatable(_key, args);
  }

  @Override
  public String toString() {
    return _key;
  }
}
