/*
 * Orders transaction line items so that every tax line sorts after every non-tax line. Lines of
 * the same kind are ordered by their line item sequence.
 */
package dtv.logbuilder;

import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ITaxLineItem;

import java.util.Comparator;

public class DefaultLineOrderComparator implements Comparator<IRetailTransactionLineItem> {
    @Override
    public int compare(IRetailTransactionLineItem line1, IRetailTransactionLineItem line2) {
        if ((line1 instanceof ITaxLineItem) && !(line2 instanceof ITaxLineItem)) {
            return 1;
        } else if ((line2 instanceof ITaxLineItem) && !(line1 instanceof ITaxLineItem)) {
            return -1;
        } else {
            // Example: sequences 3 and 5 give -2, so the line with sequence 3 comes first.
            return line1.getRetailTransactionLineItemSequence() - line2.getRetailTransactionLineItemSequence();
        }
    }
}
