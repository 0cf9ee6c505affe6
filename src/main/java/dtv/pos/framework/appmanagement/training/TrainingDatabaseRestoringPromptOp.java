/*
 * Prompt operation that applies only when the "Training" data source is offline and its offline
 * cause is a ForcedOfflineException. Answering the prompt completes the current chain.
 */
package dtv.pos.framework.appmanagement.training;

import dtv.data2.access.exception.ForcedOfflineException;
import dtv.data2.access.status.StatusMgr;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Prompts while the training data source is forced offline for a restore.
 */
public class TrainingDatabaseRestoringPromptOp extends AbstractPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "TRAINING_DATABASE_RESTORING";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeCurrentChainResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        boolean isTrainingOffline = !StatusMgr.getInstance().isOnline("Training");
        // The forced-offline cause separates this case from any other offline cause; both tests
        // must hold for the prompt to show.
        boolean isTrainingRefreshing = StatusMgr.getInstance().getOfflineCause("Training") instanceof ForcedOfflineException;

        return isTrainingOffline && isTrainingRefreshing;
    }
}
