/*
 * Operation that leaves training mode: it first closes every sequence type known to
 * SequenceFactory, then turns the training-mode helper off and completes.
 */
package dtv.pos.framework.appmanagement.training;

import dtv.data2.ITrainingModeHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.sequence.SequenceFactory;

import javax.inject.Inject;

/**
 * Operation called to set training mode off.
 *
 */
public class ExitTrainingModeOp extends Operation {

    @Inject
    private ITrainingModeHelper _trainingModeHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent event) {

        // Sequences are closed while training mode is still on, before the helper switches mode.
        closeAllSequences();

        _trainingModeHelper.setTrainingMode(false);

        return HELPER.completeResponse();
    }

    /**
     * Closes all sequences in SequenceFactory by type.
     */
    protected void closeAllSequences() {
        for (String type : SequenceFactory.getSequenceTypes()) {
            // Each type name is upper-cased before it is passed to close.
            SequenceFactory.close(type.toUpperCase());
        }
    }

}
