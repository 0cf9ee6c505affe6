/*
 * Visibility rule that counts the country entries across every region held by the
 * StoreLocationHelper singleton, and grants access only when there are two or more.
 */
package dtv.pos.framework.location;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.util.address.ICountry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Uses {@link StoreLocationHelper} to determine if there is more than one country to choose from
 */
public class ChangeCountryVisibilityRule extends AbstractVisibilityRule {

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        Collection<IRegion> regions = StoreLocationHelper.getInstance().getRegions();
        List<ICountry> countries = new ArrayList<>();
        // Countries from all regions are pooled without removing duplicates, so one country listed
        // under two regions counts as two entries.
        for (IRegion region : regions) {
            countries.addAll(Arrays.asList(region.getCountries()));
        }
        // Example: one region listing one country gives size 1 and DENIED, and no regions gives an
        // empty list and DENIED.
        return (countries.isEmpty() || countries.size() == 1) ? AccessLevel.DENIED : AccessLevel.GRANTED;
    }

}
