/*
 * Orders line items by ascending tlog sequence. Both arguments must be retail transaction line
 * items, or the casts fail.
 */
package dtv.logbuilder;

import dtv.xst.dao.trl.IRetailTransactionLineItem;

import java.util.Comparator;

public class TLogLineItemComparator
        implements Comparator<Object> {

    @Override
    public int compare(Object o1, Object o2) {

        IRetailTransactionLineItem line1 = (IRetailTransactionLineItem) o1;
        IRetailTransactionLineItem line2 = (IRetailTransactionLineItem) o2;

        return line1.getTLogSequence()  - line2.getTLogSequence();

    }
}
