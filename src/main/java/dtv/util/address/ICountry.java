package dtv.util.address;

/**
 * A country of addresses.
 */
public interface ICountry {

  /**
   * Returns the ISO 3166 code of the country, e.g. "US".
   */
  String getCode();

  /**
   * Returns the name of the country, e.g. "United States".
   */
  String getLongName();
}
