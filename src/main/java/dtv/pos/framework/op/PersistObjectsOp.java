/*
 * Persists the objects gathered in the helper's shared persistables bag, with no transaction
 * attached, and clears the bag afterwards whatever the outcome. A persistence failure stops the
 * operation with an exception; any other exception, or a false result from persist, is only logged
 * and the operation still completes.
 */
package dtv.pos.framework.op;

import dtv.data2.access.exception.PersistenceException;
import dtv.pos.common.OpExecutionException;
import dtv.pos.common.TransactionHelper;
import dtv.pos.iframework.IPersistablesBag;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Operation implementation which will persist objects added via calls to the TransactionHelper
 * without needing to be associated with a transaction object.
 */
public class PersistObjectsOp extends Operation {
    private static final Logger logger_ = LogManager.getLogger(PersistObjectsOp.class);

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        boolean success = true;
        IPersistablesBag bag = TransactionHelper.getPersistables();

        if (bag != null) {
            try {
                // A false result is kept and logged below; an exception leaves success true, so
                // only the catch block's logging reports it.
                success = bag.persist();
            } catch (PersistenceException ex) {
                logger_.error("Exception caught trying to persist objects "
                        + ".", ex);
                throw new OpExecutionException(ex);
            } catch (Exception ex) {
                logger_.error("***ERROR PERSISTING PERSISTABLES BAG - CONTINUING***", ex);
            } finally {
                // Runs on success and on every failure, including the one rethrown as an execution
                // exception.
                bag.clear();
            }
        }

        if (!success) {
            logger_.error("Error trying to persist objects.");
        }

        return HELPER.completeResponse();
    }
}
