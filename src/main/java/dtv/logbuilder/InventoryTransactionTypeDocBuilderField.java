/*
 * Renders an inventory transaction's type as its inventory document's type code and subtype code
 * joined by an underscore. The result is passed through the field's formatter.
 */
package dtv.logbuilder;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryTransaction;

import java.util.Locale;

/**
 * Returns the inventory transaction type of an object.
 *
 */
public class InventoryTransactionTypeDocBuilderField extends AbstractDocBuilderField {

    public InventoryTransactionTypeDocBuilderField(String argContents, String argStyle, Integer argLocation, DocBuilderAlignmentType argAlignment, int argPriority,
                                                   IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        // The source must be an inventory transaction with an inventory document present; any
        // other object fails this cast.
        IInventoryTransaction tran = (IInventoryTransaction)argSource;
        IInventoryDocument doc = tran.getInventoryDocument();
        // Example: type "A" and subtype "B" give "A_B"; a null code appears as the text "null"
        // through string concatenation.
        String invTransType = doc.getDocumentTypeCode() + "_" + doc.getDocumentSubtypeCode();
        return getFormatter().format(invTransType, argLocale);
    }
}
