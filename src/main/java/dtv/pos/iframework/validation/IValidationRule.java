package dtv.pos.iframework.validation;

import dtv.i18n.IFormattable;
import dtv.util.config.IConfigObject;
import dtv.xst.dao.sec.IPrivilege;

/**
 * A configured rule that validates the current state.
 */
public interface IValidationRule {

  /**
   * Validates.
   *
   * @return the result
   */
  IValidationResult validate();

  /**
   * Gets a description of where the rule is configured.
   *
   * @return the source description
   */
  String getSourceDescription();

  /**
   * Sets a configured parameter of the rule.
   *
   * @param argName the parameter name
   * @param argValue the parameter value
   */
  void setParameter(String argName, IConfigObject argValue);

  /**
   * The standard validation results.
   */
  class ValidationResult
      implements IValidationResult {

    private static final ValidationResult SUCCESS = new ValidationResult(true, null, null);

    /**
     * Gets the result of a passed validation.
     *
     * @return the success result
     */
    public static IValidationResult getSuccess() {
      return SUCCESS;
    }

    /**
     * Gets the result of a failed validation that cannot be overridden.
     *
     * @param argMessage why the validation failed
     * @return the result
     */
    public static IValidationResult getFailed(IFormattable argMessage) {
      return new ValidationResult(false, argMessage, null);
    }

    /**
     * Gets the result of a failed validation that a user with a privilege may override.
     *
     * @param argMessage why the validation failed
     * @param argPrivilege the privilege that allows the override
     * @return the result
     */
    public static IValidationResult getOverridable(IFormattable argMessage, IPrivilege argPrivilege) {
      return new ValidationResult(false, argMessage, argPrivilege);
    }

    private final boolean _valid;
    private final IFormattable _message;
    private final IPrivilege _privilege;

    /**
     * Creates a result.
     *
     * @param argValid <code>true</code> if the validation passed
     * @param argMessage why the validation failed, or <code>null</code>
     * @param argPrivilege the privilege that allows an override, or <code>null</code>
     */
    protected ValidationResult(boolean argValid, IFormattable argMessage, IPrivilege argPrivilege) {
      _valid = argValid;
      _message = argMessage;
      _privilege = argPrivilege;
    }

    @Override
    public IFormattable getMessage() {
      return _message;
    }

    @Override
    public IPrivilege getPrivilege() {
      return _privilege;
    }

    @Override
    public boolean isSecured() {
      return !_valid && (_privilege != null);
    }

    @Override
    public boolean isValid() {
      return _valid;
    }

    @Override
    public String toString() {
      return _valid ? "ValidationResult[valid]"
          : "ValidationResult[invalid, message=" + _message + ", privilege=" + _privilege + "]";
    }
  }
}
