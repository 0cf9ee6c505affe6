package dtv.pos.framework.pricing.discount;

import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailTransactionLineItemId;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Looks up and creates discounts for line items and price modifiers. Callers must null-check every
 * getDiscount result, because no discount may exist for the given line item, modifier or id.
 * getDiscounts, by contrast, must return an empty list rather than null when nothing matches, so
 * implementations may not signal "none" with null. The two createDiscountLineItem overloads differ
 * in owner: without an id the line item is for the retail transaction, and with a
 * RetailTransactionLineItemId it is for that sale return line item. copyDiscountLineItem fills a
 * new target from an already populated source.
 */
public interface IDiscountHelper {

    /**
     * Returns true if the given {@link ISaleReturnLineItem} contains a transaction discount.
     *
     * @param argLineItem - The line item to test.
     */
    boolean containsTransactionDiscount(ISaleReturnLineItem argLineItem);

    /**
     * Returns true if the given {@link ISaleReturnLineItem} contains a group discount.
     *
     * @param argLineItem - The line item to test.
     */
    boolean containsGroupDiscount(ISaleReturnLineItem argLineItem);

    /**
     * Copies data from an existing discount line item into a new discount line item.
     *
     * @param argSource - populated discount line item
     * @param argTarget - new discount line item
     */
    void copyDiscountLineItem(IDiscountLineItem argSource, IDiscountLineItem argTarget);

    /**
     * Creates a new discount line item instance for a retail transaction.
     */
    IDiscountLineItem createDiscountLineItem(Discount argDiscount);

    /**
     * Creates a new discount line item instance for a sale return line item.
     */
    IDiscountLineItem createDiscountLineItem(RetailTransactionLineItemId argOwner, Discount argDiscount);

    /**
     * Creates a new retail price modifier based on a {@link Discount}
     */
    IRetailPriceModifier createRetailPriceModifier(Discount argDiscount);

    /**
     * Get the {@link Discount} from the DiscountLineItem.
     *
     * @return discount may be null
     */
    Discount getDiscount(IDiscountLineItem argDiscountLineItem);

    /**
     * Get the {@link Discount} from the {@link IRetailPriceModifier}.
     *
     * @return discount may be null
     */
    Discount getDiscount(IRetailPriceModifier argDiscount);

    /**
     * Get the {@link Discount} that matches the given id.
     *
     * @return discount may be null
     */
    Discount getDiscount(String argId);

    /**
     * Returns the item exclusion list of the given discount.
     */
    List<String> getDiscountItemExclusionList(Discount argDisc);

    /**
     * Returns the item inclusion list of the given discount.
     */
    List<String> getDiscountItemInclusionList(Discount argDisc);

    /**
     * Return List of Discounts that matches the given inputs. Must return an empty list if none are found.
     */
    List<Discount> getDiscounts(
            List<String> argItemIds,
            Collection<? extends String> argDeptIds,
            List<String> argTransactionTypes,
            Date argDate);

    /**
     * Retrieves discount description for display.
     */
    String getDisplayDescription(IRetailPriceModifier argDiscount);

    /**
     * Discount to use when a user is prompted for a discount price
     */
    Discount getPromptForPriceDiscount();

    /**
     * Returns the taxability code for the target item
     */
    String getTaxabilityCode(String argCode);

    /**
     * Returns true if the given line item can be discounted.
     *
     * @param argLineItem - The line item to inspect.
     */
    boolean isDiscountable(ISaleReturnLineItem argLineItem);

}
