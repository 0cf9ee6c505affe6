/*
 * Worker that persists a QueryRequest for the TRAINING_SEQUENCES_INSERT query through DataFactory.
 * It runs only while training mode is active: isApplicable checks the training-mode helper before
 * deferring to the base class's own test.
 */
package dtv.pos.framework.appmanagement.training;

import dtv.data2.ITrainingModeHelper;
import dtv.data2.access.DataFactory;
import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.data2.access.query.QueryRequest;
import dtv.pos.framework.worker.WorkerAdapter;

import javax.inject.Inject;

/**
 * Worker that runs the training sequences insert query. Only applicable in
 * training mode.
 */

public class InsertTrainingSequencesWorker extends WorkerAdapter {

    private static final IQueryKey<DefaultQueryResult> TRAINING_SEQUENCES_INSERT
            = new QueryKey<DefaultQueryResult>("TRAINING_SEQUENCES_INSERT", DefaultQueryResult.class);

    @Inject
    private ITrainingModeHelper _trainingModeHelper;

    @Override
    public boolean isApplicable() {
        // Outside training mode the worker reports not applicable without consulting the base
        // class.
        if (_trainingModeHelper.isTrainingMode()) {
            return super.isApplicable();
        }
        return false;
    }

    @Override
    protected void performWorkImpl() throws Exception {
        // The request names only the query key and passes null parameters.
        QueryRequest query = new QueryRequest(TRAINING_SEQUENCES_INSERT.getName(), null);
        DataFactory.makePersistent(query);
    }
}
