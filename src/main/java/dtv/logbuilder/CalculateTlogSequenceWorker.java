/*
 * Worker that has the tlog helper assign tlog sequence numbers to the current transaction,
 * ordering its lines with the default line order comparator.
 */
package dtv.logbuilder;

import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;

import javax.inject.Inject;

public class CalculateTlogSequenceWorker extends AbstractWorker {

    @Inject
    private TransactionScope _transactionScope;

    @Inject
    private TlogHelper _tlogHelper;

    @Inject
    private DefaultLineOrderComparator _lineOrderComparator;

    @Override
    public boolean isApplicable() {
        // Without a current transaction in scope there is nothing to sequence, so the worker
        // reports itself not applicable.
        return _transactionScope.getTransaction() != null;
    }
    
    @Override
    protected void performWorkImpl() throws Exception {        
        _tlogHelper.calculateSequence(_transactionScope.getTransaction(), _lineOrderComparator);
    }
}
