/*
 * Shows a confirmation prompt by default and turns the user's answer into a response: only a NO
 * action fails, and it fails silently; anything else completes.
 */
package dtv.pos.framework.op;

import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Prompts yes/no questions.
 */
public class PromptYesNoOp extends AbstractPromptOp {
    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "PROMPT_CONFIRM";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IOpResponse response = null;
        // Events that are not actions, and actions with any other key, leave response null and so
        // complete below.
        if (argEvent instanceof IXstAction) {
            IXstAction action = (IXstAction) argEvent;
            if (action.getActionKey().equals(XstDataActionKey.NO)) {
                response = HELPER.silentErrorResponse();
            }
        }
        return (response == null ? HELPER.completeResponse() : response);
    }
}
