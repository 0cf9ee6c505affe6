package dtv.pos.iframework.validation;

import dtv.i18n.FormattableFactory;

/**
 * Makes validation results from message keys.
 */
public final class SimpleValidationResult {

  private SimpleValidationResult() {
  }

  /**
   * Gets the result of a failed validation that cannot be overridden.
   *
   * @param argMessageKey the translation key of the message that tells why it failed
   * @return the result
   */
  public static IValidationResult getFailed(String argMessageKey) {
    return IValidationRule.ValidationResult.getFailed(FormattableFactory.getInstance().getTranslatable(argMessageKey));
  }
}
