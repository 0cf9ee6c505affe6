package dtv.pos.framework.op;

import dtv.pos.common.OpExecutionException;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.xst.dao.trl.IRetailTransaction;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Persists the current retail sale transaction together with the objects held in the
 * persistables bag. Non-retail transactions are not persisted; a configuration error is logged
 * instead.
 */
public class PersistCurrentRetailTransactionWorker extends PersistCurrentTransactionWorker {
    private static final Logger LOG = LogManager.getLogger(PersistCurrentRetailTransactionWorker.class);

    /**
     * {@inheritDoc}
     */
    @Override
    protected void performWorkImpl() {
        // A null result means no retail sale is in scope. Any other transaction type falls through
        // to the configuration error below.
        IRetailTransaction retailTrans =
                getTransactionScope().getTransaction(TransactionType.RETAIL_SALE);
        if (retailTrans != null) {
            // on failure, mark the transaction as cancelled and persist it before rethrowing
            try {
                TransactionHelper.persistTransaction(retailTrans, (Object[]) TransactionHelper.getPersistables()
                        .getObjects());
            } catch (OpExecutionException ex) {
                retailTrans.setTransactionStatusCode(TransactionStatus.CANCEL.getName());
                // This second save passes no persistables, so the bag's objects are not written
                // along with the cancelled transaction.
                TransactionHelper.persistTransaction(retailTrans);
                throw ex;
            }
        } else if (getTransactionScope().getTransaction() != null) {
            LOG.error("CONFIGURATION ERROR: 'PersistCurrentRetailTransactionWorker doesn't persist non-retail transactions. Please use 'PersistCurrentTransactionWorker' to persist such transactions..");
        }
    }
}
