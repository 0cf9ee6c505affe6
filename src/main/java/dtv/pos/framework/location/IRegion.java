/*
 * A region with an id and a name that groups an array of countries.
 */
package dtv.pos.framework.location;

import dtv.i18n.IFormattable;
import dtv.util.address.ICountry;

public interface IRegion {

    ICountry[] getCountries();

    String getId();

    IFormattable getName();

}
