package dtv.pos.framework.pricing.discount;

import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailPriceModifier;

/**
 * Looks up the discounts of line items and price modifiers. Callers must null-check every result,
 * because no discount may exist for the given line item or modifier.
 */
public interface IDiscountHelper {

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
}
