package dtv.pos.framework.op;

import dtv.pos.common.TransactionStatus;

/**
 * This operation is to be configured as a worker operation in a chain to complete the current transaction. The
 * status of the transaction will be set to COMPLETE.
 *
 */
public class CompleteTransactionWorker extends AbstractCompleteTransactionWorker {

    /**
     * Creates a worker that completes the transaction with the COMPLETE status.
     */
    public CompleteTransactionWorker() {
        // The completion logic is in the parent class; this class only fixes the status to
        // COMPLETE.
        super(TransactionStatus.COMPLETE);
    }
}
