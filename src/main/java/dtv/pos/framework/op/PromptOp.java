/*
 * Generic prompt with no default prompt key; any response to the prompt completes the operation.
 */
package dtv.pos.framework.op;

import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

public class PromptOp extends AbstractPromptOp {
    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }
}
