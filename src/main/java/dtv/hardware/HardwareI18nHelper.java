package dtv.hardware;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;

/**
 * Makes the translatable texts of the hardware layer (for windows of the simulated devices, which
 * run outside dependency injection).
 */
public class HardwareI18nHelper {

  private static final HardwareI18nHelper INSTANCE = new HardwareI18nHelper();

  /**
   * Gets the helper.
   *
   * @return the single instance
   */
  public static HardwareI18nHelper getInstance() {
    return INSTANCE;
  }

  private final FormattableFactory _formattables = FormattableFactory.getInstance();

  protected HardwareI18nHelper() {
  }

  /**
   * Makes a text translated by its resource key when it is shown.
   *
   * @param argKey the translation key (e.g. "_sigCapAcceptButton")
   * @return the translatable text
   */
  public IFormattable makeTranslatable(String argKey) {
    return _formattables.getTranslatable(argKey);
  }
}
