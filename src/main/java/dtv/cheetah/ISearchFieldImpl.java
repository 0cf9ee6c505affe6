package dtv.cheetah;

import com.micros_retail.xm.cheetah.data.field.SelectableValue;

import java.util.List;

/**
 * {@link ISearchFieldImpl} provides the interface used by search field implementations, in order to get relevant
 * information to Cheetah for the user to choose from when searching.
 *
 */
public interface ISearchFieldImpl {

    /**
     * Gets a list which contains strings with estimations that somewhat approximate what the user, having input
     * argSearchText so far, wants to select.
     *
     * @param argSearchText search string obtained from the current input, for example in a text box
     * @param argMaxResults maximum number of results that should be returned by this method
     * @return list of SelectableValues used by Cheetah to build up the display for this search field
     */
    public List<SelectableValue> performSearch(String argSearchText, int argMaxResults);
}
