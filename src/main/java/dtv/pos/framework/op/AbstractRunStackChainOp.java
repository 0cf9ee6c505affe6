package dtv.pos.framework.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.IReversibleOp;

/**
 * Operation to run on a stacked chain.
 * Subclasses must provide the chain to run in {@link #getChainKey()}. Override {@link
 * #getDefaultResponse(IXstEvent)} to change the response used when there is no chain to run.
 */
public abstract class AbstractRunStackChainOp extends Operation implements IReversibleOp {
    private static final String PARAM_CHAIN_KEY_A = "CHAIN_KEY";
    private static final String PARAM_CHAIN_KEY_B = "ChainKey";
    private final IOpState _doneState = new OpState("DONE");
    private OpChainKey _chainKey = null;
    
    /**
     * Default constructor for when the key is set via a parameter only
     */
    public AbstractRunStackChainOp() {
        this(null);
    }
    
    /**
     * Constructor with the chain key.
     * 
     * @param argChainKey the chain to call
     */
    protected AbstractRunStackChainOp(OpChainKey argChainKey) {
        _chainKey = argChainKey;
    }
    
    /** {@inheritDoc} 
     * @see dtv.pos.iframework.op.IOperation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // A null state means this is the first execution. Once the stacked chain returns, the
        // state is DONE and the op completes.
        if (getOpState() == null) {
            OpChainKey chainToRun = getChainKey();
            if (chainToRun == null) {
                // The state stays null here, so every later execution checks for a chain again and
                // does not complete at once.
                return getDefaultResponse(argEvent);
            }
            // The state is set before waiting on the chain so that coming back after the chain
            // completes the op instead of running the chain again.
            setOpState(_doneState);
            return HELPER.getWaitStackChainResponse(getChainKey(),
                    argEvent);
        }
        
        return HELPER.completeResponse();
    }

    /** {@inheritDoc}
     * @see dtv.pos.iframework.op.IReversibleOp#handleOpReverse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Clearing the state means that stepping back into this op runs the chain again.
        setOpState(null);
        return HELPER.completeResponse();
    }

    /**
     * Set the named parameters.  "CHAIN_KEY" and "ChainKey" set the chain key.
     * @see dtv.pos.framework.op.Operation#setParameter(java.lang.String, java.lang.String)
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // Either name matches regardless of case, for example "chainkey". The last value set
        // replaces any key given to the constructor.
        if (PARAM_CHAIN_KEY_A.equalsIgnoreCase(argName) 
                || PARAM_CHAIN_KEY_B.equalsIgnoreCase(argName)) {
            _chainKey = OpChainKey.valueOf(argValue);
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Get the key of the chain to call
     * @return the chain key
     */
    protected OpChainKey getChainKey() {
        return _chainKey;
    }
    
    /**
     * Get the default response when the chain key is <code>null</code>
     * 
     * @param argEvent the event
     * @return the response to use (a complete response by default)
     */
    protected IOpResponse getDefaultResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }
}
