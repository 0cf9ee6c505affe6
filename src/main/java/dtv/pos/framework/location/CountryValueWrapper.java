/*
 * Wraps a country for display in a form enum. setActualValue takes a country object, a country
 * code string, or a formattable whose data is a code string. Strings are resolved to an ICountry
 * through the address service's "DEFAULT" country field cache. The resolved country's code is
 * stored and drives getActualValue, equals and hashCode, while toString builds "code - long name"
 * text lazily and keeps it until the next set.
 */
package dtv.pos.framework.location;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.util.ObjectUtils;
import dtv.util.address.AddressService;
import dtv.util.address.CountryCache;
import dtv.util.address.ICountry;

public class CountryValueWrapper implements IEnumValueWrapper {

    private String _code = null;
    private String _stringed = null;
    private ICountry _value;

    @Override
    public boolean equals(Object argOther) {
        if (argOther == this) {
            return true;
        }
        if (argOther == null) {
            // A comparison with null counts as equal when no country is set.
            return _code == null;
        }

        if (!(argOther instanceof CountryValueWrapper)) {
            return false;
        }
        CountryValueWrapper other = (CountryValueWrapper) argOther;
        // getActualValue returns _code, so this check and the one below both compare the two
        // codes.
        if (ObjectUtils.equivalent(other.getActualValue(), getActualValue())) {
            return true;
        }

        return ObjectUtils.equivalent(_code, other._code);
    }

    @Override
    public Object getActualValue() {
        return _code;
    }

    @Override
    public int hashCode() {
        // Matches equals: a wrapper without a code hashes to 0, and one with a code hashes by that
        // code string.
        if (_code == null) {
            return 0;
        }
        return _code.hashCode();
    }

    @Override
    public void setActualValue(Object argValue) {
        // Handle ICountry
        if (argValue instanceof ICountry) {
            _value = (ICountry) argValue;
        }
        // Handle String
        else if (argValue instanceof String) {
            CountryCache cache = (CountryCache) AddressService.getInternalInstance()
                    .getFieldCache("DEFAULT", "country");
            _value = cache.getCountry((String) argValue);
        }
        // Handle IFormattable
        else if (argValue instanceof IFormattable) {
            Object data = ((IFormattable) argValue).getUnformattedData();
            if (data instanceof String) {
                CountryCache cache = (CountryCache) AddressService.getInternalInstance()
                        .getFieldCache("DEFAULT", "country");
                _value = cache.getCountry((String) data);
            }
        }
        // Clearing the cached text makes toString rebuild it for the new country.
        _stringed = null;
        // Determine the country code
        if (_value == null) {
            _code = null;
        }
        else {
            _code = _value.getCode();
        }
    }

    @Override
    public String toString() {
        return this.toString(OutputContextType.VIEW);
    }

    @Override
    public String toString(OutputContextType argOutputContextType) {
        // The text is built once per set value and reused, whatever output context later calls pass. Example:
        // code "CA" with long name "Canada" gives "CA - Canada".
        if (_stringed == null) {
            if (_value == null) {
                _stringed = "";
            }
            else {
                IFormattable formattable = FormattableFactory.getInstance()
                        .getSimpleFormattable(_value.getLongName());
                _stringed = _value.getCode() + " - " + formattable.toString(argOutputContextType);
            }
        }
        return _stringed;
    }
}
