package dtv.pos.i18n.config;

import dtv.i18n.FormattableFactory;
import dtv.i18n.config.IFormattableConfig;
import dtv.i18n.config.TranslatableConfig;
import dtv.util.config.IConfigObject;

/**
 * Makes the configuration of a text from a configured value.
 */
public final class FormattableConfig {

  private FormattableConfig() {
  }

  /**
   * Makes the configuration of a text. A value that is already a text configuration is used as it
   * is; a translation key (text starting with "_") gives a translated text; any other text is used
   * literally.
   *
   * @param argValue the configured value
   * @return the text configuration, or <code>null</code> for a <code>null</code> value
   */
  public static IFormattableConfig toFormattableConfig(IConfigObject argValue) {
    if (argValue == null) {
      return null;
    }
    if (argValue instanceof IFormattableConfig) {
      return (IFormattableConfig) argValue;
    }
    String text = argValue.toString();
    if (text.startsWith("_")) {
      return new TranslatableConfig(text);
    }
    return argArgs -> FormattableFactory.getInstance().getLiteral(text);
  }
}
