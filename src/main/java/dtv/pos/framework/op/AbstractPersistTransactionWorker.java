package dtv.pos.framework.op;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.framework.worker.WorkFailedException;
import dtv.xst.dao.trn.IPosTransaction;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AbstractPersistTransactionWorker extends AbstractWorker {
    private static final Logger logger_ = LogManager.getLogger(AbstractPersistTransactionWorker.class);
    /**
     * Actions to be executed after persisting this transaction
     *
     * @param trans Transaction to perform actions on
     */
    public void afterPersistence(IPosTransaction trans) {}

    /**
     * Get the Transaction data object to be persisted
     *
     * @return Data object to persist for transaction
     */
    public abstract IPosTransaction getTransactionObject();

    /**
     * Get the Transaction Status to labeled for this persistence
     *
     * @return Status to transaction involved in this action
     * @see TransactionStatus
     */
    public abstract TransactionStatus getTransactionStatus();

    /**
     * {@inheritDoc}
     */
    @Override
    protected void performWorkImpl() throws Exception {
        IPosTransaction transaction = getTransactionObject();
        boolean result = false;

        // A null transaction leaves result false, so this worker fails without completing
        // anything.
        if (transaction != null) {
            // The status is applied before persisting so that the stored record carries it.
            TransactionHelper.completeTransaction(transaction, getTransactionStatus());

            result = TransactionHelper.persistTransaction(transaction);
        }

        // A null transaction and a failed persist both raise WorkFailedException. afterPersistence
        // runs only after a successful persist, so the transaction it receives is never null.
        if (!result) {
            logger_.error("Error occur when trying to persist Transaction data object.");
            throw new WorkFailedException();
        }

        afterPersistence(transaction);
    }

}
