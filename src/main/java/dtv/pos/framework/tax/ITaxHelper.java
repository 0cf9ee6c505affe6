package dtv.pos.framework.tax;

import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxLocation;

/**
 * Looks up the tax configuration.
 */
public interface ITaxHelper {

    /**
     * Gets a tax group rule.
     *
     * @param argTaxGroupId the tax group
     * @param argTaxLocationId the tax location
     * @param argRuleSequence the sequence of the rule within the group
     * @return the rule, or null
     */
    TaxGroupRule getTaxGroupRule(String argTaxGroupId, String argTaxLocationId, int argRuleSequence);

    /**
     * Gets the tax location of a store.
     *
     * @param argRetailLocationId the store
     * @return the tax location, or null
     */
    TaxLocation getTaxLocationByRetailLocation(long argRetailLocationId);
}
