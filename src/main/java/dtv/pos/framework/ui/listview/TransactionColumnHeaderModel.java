/*
 * Supplies the current transaction's sequence number as text for a list-view column header,
 * reading the injected transaction scope on every call.
 */
package dtv.pos.framework.ui.listview;

import dtv.pos.framework.scope.TransactionScope;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

public class TransactionColumnHeaderModel {

    @Inject
    private TransactionScope _transactionScope;

    public TransactionColumnHeaderModel() {
        InjectionHammer.forceAtInjectProcessing(this);
    }

    public String getTransactionNumber() {
        IPosTransaction trans = _transactionScope.getTransaction();
        if (trans != null) {
            return String.valueOf(trans.getTransactionSequence());
        }
        // With no current transaction the header shows an empty string.
        return "";
    }
}
