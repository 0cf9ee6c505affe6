package dtv.pos.framework.tax;

import dtv.util.IDateTimeProvider;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.util.List;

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

    /**
     * Gets the tax group rules of a tax location.
     *
     * @param argTaxLocation the tax location
     * @return the rules
     */
    List<TaxGroupRule> getGroupRules(TaxLocation argTaxLocation);

    /**
     * Gets the tax rate rules of a tax group rule that apply to an amount at the date a provider
     * gives.
     *
     * @param argGroupRule the tax group rule
     * @param argTaxableAmount the taxable amount
     * @param argDateProvider gives the date the rules must be in effect on
     * @return the rules, the one to use first
     */
    List<ITaxRuleDTO> getRateRules(TaxGroupRule argGroupRule, BigDecimal argTaxableAmount,
            IDateTimeProvider argDateProvider);

    /**
     * Gets the fiscal tax id (the tax code a fiscal device knows) of a line item.
     *
     * @param argLineItem the line item
     * @return the fiscal tax id, or null
     */
    String getFiscalTaxId(ISaleReturnLineItem argLineItem);

    /**
     * Tells whether a line item is exempt from tax.
     *
     * @param argLineItem the line item
     * @return true if it is exempt
     */
    boolean isLineItemTaxExempt(ISaleReturnLineItem argLineItem);

    /**
     * Tells whether a transaction is exempt from tax.
     *
     * @param argTransaction the transaction
     * @return true if it is exempt
     */
    boolean isTransactionTaxExempt(IRetailTransaction argTransaction);
}
