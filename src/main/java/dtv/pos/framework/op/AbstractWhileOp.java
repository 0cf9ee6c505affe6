package dtv.pos.framework.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;

/**
 * Repeats handleObject each cycle while the condition holds, and finishes when a cycle's response
 * is complete.
 */
public abstract class AbstractWhileOp extends Operation {
    private static final String PARAM_CHAIN_KEY = "ChainKey";

    private OpChainKey chainKey_ = null;
    private final IOpState PROCESSING = new OpState("PROCESSING");

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Starts as complete, so a cycle whose condition is false ends the operation without
        // calling handleObject.
        IOpResponse rsp = HELPER.completeResponse();

        // A null state marks the first run. Setting PROCESSING afterwards means handleInitialState
        // runs only once.
        if (getOpState() == null) {
            handleInitialState(argEvent);
            setOpState(PROCESSING);
        }

        if (getConditionResult(argEvent)) {
            rsp = handleObject(argEvent);
        }

        // Runs whether completion came from handleObject or from a false condition.
        if (rsp.getOpStatus().isComplete()) {
            handleCompletedState(argEvent);
        }

        return rsp;
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_CHAIN_KEY.equalsIgnoreCase(argName)) {
            chainKey_ = OpChainKey.valueOf(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Gets if the condition to execute the logic passed true or false
     *
     * @param argEvent the event provided to the operation
     * @return true if the condition is valid
     */
    protected abstract boolean getConditionResult(IXstEvent argEvent);

    /**
     * Invoked once the response of the operation is complete
     *
     * @param argEvent the event provided to the operation
     */
    protected void handleCompletedState(IXstEvent argEvent) {
    }

    /**
     * Invoked the first time this operation runs
     *
     * @param argEvent the event provided to the operation
     */
    protected void handleInitialState(IXstEvent argEvent) {
    }

    /**
     * Gets the object representing what should be executed for each cycle of the while
     *
     * @param argEvent the event provided to the operation
     * @return the response for this cycle
     */
    protected IOpResponse handleObject(IXstEvent argEvent) {
        // With no ChainKey configured, every cycle completes at once.
        if (chainKey_ != null) {
            return HELPER.getWaitStackChainResponse(chainKey_, argEvent);
        }
        return HELPER.completeResponse();
    }
}
