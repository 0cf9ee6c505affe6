package dtv.util.address;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The countries of addresses: the ISO 3166 countries, named in English.
 */
public class CountryCache {

  private final Map<String, ICountry> _countries = new LinkedHashMap<>();

  /**
   * Makes the cache of the ISO 3166 countries.
   */
  public CountryCache() {
    for (String code : Locale.getISOCountries()) {
      String name = new Locale("", code).getDisplayCountry(Locale.ENGLISH);
      _countries.put(code, new Country(code, name));
    }
  }

  /**
   * Returns the country of a code (in any case).
   *
   * @return the country, or <code>null</code> for an unknown code
   */
  public ICountry getCountry(String argCode) {
    return (argCode == null) ? null : _countries.get(argCode.trim().toUpperCase(Locale.ROOT));
  }

  private static final class Country
      implements ICountry {

    private final String _code;
    private final String _longName;

    Country(String argCode, String argLongName) {
      _code = argCode;
      _longName = argLongName;
    }

    @Override
    public String getCode() {
      return _code;
    }

    @Override
    public String getLongName() {
      return _longName;
    }

    @Override
    public String toString() {
      return _code;
    }
  }
}
