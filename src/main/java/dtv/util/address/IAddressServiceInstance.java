package dtv.util.address;

/**
 * The address service for one use, working for one country at a time.
 */
public interface IAddressServiceInstance {

  /**
   * Returns the possible values of an address field (e.g. "state") in the current country.
   *
   * @return the values; empty when the field has no fixed values there
   */
  Object[] getArrayForField(String argFieldName);

  /**
   * Sets the current country by its code.
   */
  void setCountry(String argCountryCode);
}
