/*
 * Picks an icon key for a tender line item by choosing a lookup key and reading it from a
 * configured Properties table. findIconKey accepts any model but handles only tender lines, which
 * it passes to getIconKey. getIconKey resolves the line's tender through the injected helper,
 * chooses the lookup key, then reads the table set through setMappings.
 */
package dtv.pos.framework.ui.listview;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.tender.ITenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.dao.ttr.IVoucherTenderLineItem;

import java.util.Properties;

import javax.inject.Inject;

public class TenderIconKeyLookup implements IIconKeyFinder {
    @Inject
    private ITenderHelper _tenderHelper;
    private Properties _iconMappings;

    @Override
    public String findIconKey(Object argModel) {
        if (argModel instanceof ITenderLineItem) {
            return getIconKey((ITenderLineItem) argModel);
        }
        return null;
    }

    public String getIconKey(ITenderLineItem argTenderLine) {
        String propKey = null;
        Tender tender = _tenderHelper.getTenderByLine(argTenderLine,
                                                      argTenderLine.getWorkstationId(), "");

        // Currency tenders are split by whether the line's currency equals the local currency id:
        // a match uses the CURRENCY name, anything else the FOREIGN_CURRENCY name.
        if (TenderCategory.CURRENCY.matches(tender.getTenderTypecode())) {
            propKey = ConfigurationMgr.getLocalCurrencyId()
                    .equals(argTenderLine.getCurrencyId()) ? TenderCategory.CURRENCY.getName() :
                    TenderCategory.FOREIGN_CURRENCY.getName();
        } else if (argTenderLine instanceof IVoucherTenderLineItem) {
            // Voucher lines key on their voucher type code instead of the tender type code.
            propKey = ((IVoucherTenderLineItem) argTenderLine).getVoucherTypeCode();
        } else {
            propKey = tender.getTenderTypecode();
        }
        // A null key returns null without reading the table; a key with no mapping also returns
        // null.
        return (propKey == null) ? null : _iconMappings.getProperty(propKey);
    }


    public void setMappings(Properties argMappings) {
        _iconMappings = argMappings;
    }
}
