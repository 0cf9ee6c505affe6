/*
 * Looks up how a line item was entered for voucher sale, voucher tender, check tender,
 * credit/debit tender and sale/return lines, and renders it through the field's formatter. Other
 * sources, and lines with no recorded entry method, render as an empty string.
 */
package dtv.logbuilder;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.ttr.ICheckTenderLineItem;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.IVoucherTenderLineItem;

import java.util.Locale;

/**
 * Gets the line item entry method for several different line item types
 *
 */
public class LineItemEntryMethodDocBuilderField extends AbstractDocBuilderField {

    public LineItemEntryMethodDocBuilderField(String argContents, String argStyle, Integer argLocation, DocBuilderAlignmentType argAlignment, int argPriority,
                                              IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        String entryMethod = getEntryMethod(argSource);
        return entryMethod == null ? "" : getFormatter().format(entryMethod, argLocale);
    }


    /**
     * Each type is tested in turn and the first match wins, so an object implementing several of
     * these interfaces takes the earliest branch's code. Nothing is cached, and the source is
     * examined again on every getContents call.
     */
    private String getEntryMethod(Object argSource) {
        if (argSource instanceof IVoucherSaleLineItem) {
            return ((IVoucherSaleLineItem)argSource).getEntryMethodCode();
        } else if (argSource instanceof IVoucherTenderLineItem) {
            return ((IVoucherTenderLineItem)argSource).getEntryMethodCode();
        } else if (argSource instanceof ICheckTenderLineItem) {
            return ((ICheckTenderLineItem)argSource).getEntryMethodCode();
        } else if (argSource instanceof ICreditDebitTenderLineItem) {
            return ((ICreditDebitTenderLineItem)argSource).getEntryMethodCode();
        } else if (argSource instanceof ISaleReturnLineItem) {
            // Sale/return lines report how the item identifier was entered, read from a different
            // property than the other line types use.
            return ((ISaleReturnLineItem)argSource).getItemIdEntryMethodCode();
        } else {
            return null;
        }

    }
}
