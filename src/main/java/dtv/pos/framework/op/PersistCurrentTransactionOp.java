/*
 * Persists the transaction held by the transaction scope when the operation runs, passing a
 * configurable flag along to the helper, and completes whether or not a transaction was present.
 */
package dtv.pos.framework.op;

import dtv.pos.common.TransactionHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * Persists the object associated with the current scope transaction, using
 * {@link dtv.pos.common.TransactionHelper#persistTransaction(IPosTransaction, boolean)}.
 */
public class PersistCurrentTransactionOp extends Operation {

    /**
     * Defaults to true and is set from the "clearTransaction" parameter, whose name is matched
     * without regard to case; the value is passed unchanged to the helper.
     */
    private boolean clearTransaction_ = true;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction posTrans = _transactionScope.getTransaction();
        if (posTrans != null) {
            TransactionHelper.persistTransaction(posTrans, clearTransaction_);
        }
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if ("clearTransaction".equalsIgnoreCase(argName)) {
            clearTransaction_ = ConfigUtils.toBoolean(argValue);
        } else {
            // Any other parameter name goes to the base operation's handling.
            super.setParameter(argName, argValue);
        }
    }
}
