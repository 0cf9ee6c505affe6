package dtv.pos.framework.op;

import dtv.data2.access.exception.PersistenceException;
import dtv.pos.common.OpExecutionException;
import dtv.pos.common.TransactionHelper;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.iframework.IPersistablesBag;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Worker implementation which will persist objects added via calls to the TransactionHelper without
 * needing to be associated with a transaction object. Mimics the logic of the PersistObjectsOp
 * class.
 */
public class PersistObjectsWorker extends AbstractWorker {
    private static final Logger logger_ = LogManager.getLogger(PersistObjectsWorker.class);

    @Override
    protected void performWorkImpl() throws Exception {
        boolean success = true;
        IPersistablesBag bag = TransactionHelper.getPersistables();
        // A null bag leaves success true and nothing is logged.
        if (bag != null) {
            try {
                success = bag.persist();
            } catch (PersistenceException ex) {
                logger_.error("Exception caught trying to persist objects.", ex);
                // A persistence failure ends the work with an OpExecutionException. Other
                // exceptions are logged and the work continues.
                throw new OpExecutionException(ex);
            } catch (Exception ex) {
                logger_.error("***ERROR PERSISTING PERSISTABLES BAG - CONTINUING***", ex);
            } finally {
                // Cleared even when the persist fails, so unsaved objects are discarded.
                bag.clear();
            }
        }

        // A false result from persist is logged but does not fail the worker.
        if (!success) {
            logger_.error("Error trying to persist objects.");
        }
    }
}
