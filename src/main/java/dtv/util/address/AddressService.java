package dtv.util.address;

import java.util.Locale;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import dtv.util.ResourceUtils;
import dtv.util.StringUtils;

/**
 * Knows the countries and the fixed values of address fields per country (e.g. the states of the
 * United States), from the property file "address.properties": a key
 * "&lt;country code&gt;.&lt;field&gt;" holds the comma-separated values of the field in that country.
 */
public final class AddressService {

  private static final Logger _logger = LogManager.getLogger(AddressService.class);

  /** The property file of the address field values. */
  public static final String FIELD_VALUES_RESOURCE = "address";
  /** The name of the country field. */
  public static final String COUNTRY_FIELD = "country";

  private static AddressService _instance;

  private final CountryCache _countryCache = new CountryCache();
  private final Properties _fieldValues = ResourceUtils.getProperties(FIELD_VALUES_RESOURCE);

  /**
   * Returns the address service of the program.
   */
  public static synchronized AddressService getInternalInstance() {
    if (_instance == null) {
      _instance = new AddressService();
    }
    return _instance;
  }

  private AddressService() {
  }

  /**
   * Returns an address service instance for one use, set to the country of the default locale.
   *
   * @param argUsage what the instance is used for (e.g. "REPORTING"), for messages
   * @param argOptions the options of the use
   */
  public IAddressServiceInstance getAddressServiceInstance(String argUsage, byte[] argOptions) {
    return new Instance(argUsage, Locale.getDefault().getCountry());
  }

  /**
   * Returns the cache of the values of a field: the {@link CountryCache} for the country field.
   *
   * @param argInstanceName the address configuration (e.g. "DEFAULT")
   * @param argFieldName the field
   * @return the cache, or <code>null</code> when the field has none
   */
  public Object getFieldCache(String argInstanceName, String argFieldName) {
    if (COUNTRY_FIELD.equalsIgnoreCase(argFieldName)) {
      return _countryCache;
    }
    _logger.warn("no field cache for field [" + argFieldName + "] of [" + argInstanceName + "]");
    return null;
  }

  private Object[] getFieldValues(String argCountry, String argFieldName) {
    String values = _fieldValues.getProperty(argCountry + "." + argFieldName);
    if (StringUtils.isEmpty(values)) {
      return new Object[0];
    }
    String[] parts = StringUtils.split(values, ',');
    for (int i = 0; i < parts.length; i++ ) {
      parts[i] = parts[i].trim();
    }
    return parts;
  }

  private final class Instance
      implements IAddressServiceInstance {

    private final String _usage;
    private String _country;

    Instance(String argUsage, String argCountry) {
      _usage = argUsage;
      _country = argCountry;
    }

    @Override
    public Object[] getArrayForField(String argFieldName) {
      return getFieldValues(_country, argFieldName);
    }

    @Override
    public void setCountry(String argCountryCode) {
      ICountry country = _countryCache.getCountry(argCountryCode);
      if (country == null) {
        _logger.warn("unknown country [" + argCountryCode + "] for " + _usage);
        _country = argCountryCode;
      }
      else {
        _country = country.getCode();
      }
    }
  }
}
