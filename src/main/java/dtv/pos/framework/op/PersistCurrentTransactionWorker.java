/*
 * Worker form of persisting the scope's current transaction: the injected scope supplies it and
 * the helper persists it, and nothing happens when no transaction is present.
 */
package dtv.pos.framework.op;

import dtv.pos.common.TransactionHelper;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * Persists the object associated with the current transaction, using
 * {@link dtv.pos.common.TransactionHelper#persistTransaction(IPosTransaction)}.
 */
public class PersistCurrentTransactionWorker extends AbstractWorker {
    @Inject
    private TransactionScope _transactionScope;

    /**
     * Lets subclasses reach the injected scope, since the field itself is private to this class.
     */
    public TransactionScope getTransactionScope() {
        return _transactionScope;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void performWorkImpl() {
        IPosTransaction posTrans = _transactionScope.getTransaction();
        if (posTrans != null) {
            TransactionHelper.persistTransaction(posTrans);
        }
    }
}
