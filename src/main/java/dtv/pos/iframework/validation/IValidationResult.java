package dtv.pos.iframework.validation;

import dtv.i18n.IFormattable;
import dtv.xst.dao.sec.IPrivilege;

/**
 * The result of a validation: valid, or failed with a message. A failed result is secured when a
 * user with the right privilege may override it.
 */
public interface IValidationResult {

  /** The result of a passed validation. */
  IValidationResult SUCCESS = IValidationRule.ValidationResult.getSuccess();

  /**
   * Tells whether the validation passed.
   *
   * @return <code>true</code> if valid
   */
  boolean isValid();

  /**
   * Tells whether a failed validation may be overridden by a user with the privilege.
   *
   * @return <code>true</code> if secured
   */
  boolean isSecured();

  /**
   * Gets the message that tells why the validation failed.
   *
   * @return the message, or <code>null</code> for a passed validation
   */
  IFormattable getMessage();

  /**
   * Gets the privilege that allows an override.
   *
   * @return the privilege, or <code>null</code> if the result is not secured
   */
  IPrivilege getPrivilege();
}
