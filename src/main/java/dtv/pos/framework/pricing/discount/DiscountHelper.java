package dtv.pos.framework.pricing.discount;

import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailPriceModifier;

/**
 * The discount helper of this server. Its line items and price modifiers carry no discount code and
 * the store holds no discount definitions, so no discount is found for them.
 */
public class DiscountHelper
    implements IDiscountHelper {

    @Override
    public Discount getDiscount(IDiscountLineItem argDiscountLineItem) {
        return null;
    }

    @Override
    public Discount getDiscount(IRetailPriceModifier argDiscount) {
        return null;
    }
}
