package dtv.pos.iframework.validation;

/**
 * The results of a set of validations. The list is valid when all its results are valid, and
 * secured when every invalid result is secured.
 */
public interface IValidationResultList {

  /**
   * Adds a result.
   *
   * @param argResult the result
   */
  void add(IValidationResult argResult);

  /**
   * Gets the results that are not valid.
   *
   * @return the invalid results; empty if there are none
   */
  IValidationResult[] getInvalidResults();

  /**
   * Tells whether every invalid result may be overridden.
   *
   * @return <code>true</code> if there are invalid results and all are secured
   */
  boolean isSecured();

  /**
   * Tells whether all results are valid.
   *
   * @return <code>true</code> if valid
   */
  boolean isValid();
}
