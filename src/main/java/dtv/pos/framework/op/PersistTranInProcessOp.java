/*
 * Writes the scope's current transaction to temp storage through the helper, is skipped entirely
 * in training mode, and answers with an error notification when the helper reports that the save
 * failed.
 */
package dtv.pos.framework.op;

import dtv.data2.ITrainingModeHelper;
import dtv.pos.common.TransactionHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * Saves the current transaction to temp storage if this is not training
 * mode.
 */
public class PersistTranInProcessOp extends Operation {
    @Inject
    private ITrainingModeHelper _trainingModeHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction tran = _transactionScope.getTransaction();

        IOpResponse response = HELPER.completeResponse();

        // A missing transaction is not an error: nothing is saved and the complete response is
        // kept.
        if (tran != null && !TransactionHelper.saveTransactionToTempStorage(tran)) {
            response = HELPER.errorNotifyResponse();
        }

        return response;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        return !_trainingModeHelper.isTrainingMode();
    }
}
