/*
 * Mutable IRegion bean whose id, display name and countries array are filled through setters and
 * returned by the getters. The array is kept and returned by reference, so a caller who changes it
 * also changes the region.
 */
package dtv.pos.framework.location;

import dtv.i18n.IFormattable;
import dtv.util.address.ICountry;

public class GeographicRegion implements IRegion {

    private ICountry[] _countries;
    private IFormattable _name;
    private String _id;

    @Override
    public ICountry[] getCountries() {
        return _countries;
    }

    @Override
    public String getId() {
        return _id;
    }

    @Override
    public IFormattable getName() {
        return _name;
    }

    public void setCountries(ICountry[] argCountries) {
        _countries = argCountries;
    }

    public void setId(String argId) {
        _id = argId;
    }

    public void setName(IFormattable argName) {
        _name = argName;
    }
}
