/*
 * Operation that turns training mode on through the injected helper and completes; if the helper
 * throws, it returns an error response with the "_trainingmodeNotAvailable" message instead of
 * passing the exception on.
 */
package dtv.pos.framework.appmanagement.training;

import dtv.data2.ITrainingModeHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * Operation called to set training mode.
 *
 */
public class EnterTrainingModeOp extends Operation {

    @Inject
    private ITrainingModeHelper _trainingModeHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent event) {

        try {
            _trainingModeHelper.setTrainingMode(true);
        } catch (Exception e) {
            return HELPER.getErrorResponse(_formattables.getSimpleFormattable("_trainingmodeNotAvailable"));
        }

        return HELPER.completeResponse();
    }
}
