package dtv.pos.framework.op;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;

import javax.inject.Inject;

/**
 * Base worker class for completing a transaction.
 * 
 */
public abstract class AbstractCompleteTransactionWorker extends AbstractWorker {

    @Inject
    private TransactionScope _transactionScope;
    private TransactionStatus status_;

    /**
     * Sets status of the transaction completed by this Worker. This should be a status associated
     * with a completed transaction.
     * 
     * @param argStatus
     * @see TransactionHelper#completeTransaction(IPosTransaction, TransactionStatus)
     */
    protected AbstractCompleteTransactionWorker(TransactionStatus argStatus) {
        status_ = argStatus;
    }

    /**
     * Sets status of the transaction to be completed by this worker. This should be a status
     * associated with a completed transaction.
     * 
     * @param argStatus
     * @see TransactionHelper#completeTransaction(IPosTransaction, TransactionStatus)
     */
    public void setStatus(TransactionStatus argStatus) {
        status_ = argStatus;
    }

    /**
     * Gets the current status.
     * 
     * @return the status
     */
    protected TransactionStatus getStatus() {
        return status_;
    }

    /**
     * {@inheritDoc}
     * 
     * @see dtv.pos.framework.worker.AbstractWorker#performWorkImpl()
     */
    @Override
    protected void performWorkImpl() throws Exception {
        // Completes the transaction held by the injected scope with the status set in the
        // constructor or by the latest setStatus call. A change made through setStatus applies to
        // every later run of this worker.
        TransactionHelper.completeTransaction(_transactionScope.getTransaction(), status_);
    }
}
