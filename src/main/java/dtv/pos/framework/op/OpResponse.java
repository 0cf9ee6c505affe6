package dtv.pos.framework.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.OpStatus;
import dtv.pos.iframework.op.req.IOpRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The answer of an operation to the op-chain engine: a status, the UI requests to show, and
 * optionally a chain to run on top of the current one.
 */
public class OpResponse implements IOpResponse {

    /** What the engine does with the current chain when it gets this response. */
    public enum ChainDirective {
        /** Keep running the current chain. */
        NONE,
        /** Stack the chain of {@link #getChainKey()} on top and come back to the op when it ends. */
        STACK_CHAIN,
        /** End the current chain and start the chain of {@link #getChainKey()} in its place. */
        START_CHAIN,
        /** End the current chain only. */
        END_CURRENT_CHAIN
    }

    private final OpStatus _status;
    private final List<IOpRequest> _requests = new ArrayList<>();
    private final ChainDirective _directive;
    private final OpChainKey _chainKey;
    private final IXstEvent _chainEvent;

    /**
     * Creates a response that only carries a status.
     *
     * @param argStatus the status
     */
    public OpResponse(OpStatus argStatus) {
        this(argStatus, ChainDirective.NONE, null, null);
    }

    /**
     * Creates a response that also tells the engine what to do with the chains.
     *
     * @param argStatus the status
     * @param argDirective what to do with the chains
     * @param argChainKey the chain to stack or start, if any
     * @param argChainEvent the event the stacked or started chain gets, if any
     */
    public OpResponse(OpStatus argStatus, ChainDirective argDirective, OpChainKey argChainKey,
            IXstEvent argChainEvent) {
        _status = argStatus;
        _directive = (argDirective == null) ? ChainDirective.NONE : argDirective;
        _chainKey = argChainKey;
        _chainEvent = argChainEvent;
    }

    /** {@inheritDoc} */
    @Override
    public void appendOpRequest(IOpRequest argRequest) {
        if (argRequest != null) {
            _requests.add(argRequest);
        }
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse derive(OpStatus argStatus) {
        OpResponse derived = new OpResponse(argStatus, _directive, _chainKey, _chainEvent);
        derived._requests.addAll(_requests);
        return derived;
    }

    /** {@inheritDoc} */
    @Override
    public List<IOpRequest> getOpRequests() {
        return Collections.unmodifiableList(_requests);
    }

    /** {@inheritDoc} */
    @Override
    public OpStatus getOpStatus() {
        return _status;
    }

    /** {@inheritDoc} */
    @Override
    public void insertOpRequest(IOpRequest argRequest) {
        if (argRequest != null) {
            _requests.add(0, argRequest);
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasRequests() {
        return !_requests.isEmpty();
    }

    /**
     * Gets what the engine does with the chains.
     *
     * @return the directive
     */
    public ChainDirective getChainDirective() {
        return _directive;
    }

    /**
     * Gets the chain to stack or start.
     *
     * @return the chain key, or null
     */
    public OpChainKey getChainKey() {
        return _chainKey;
    }

    /**
     * Gets the event the stacked or started chain gets.
     *
     * @return the event, or null
     */
    public IXstEvent getChainEvent() {
        return _chainEvent;
    }

    @Override
    public String toString() {
        return "OpResponse[" + _status + ", " + _directive + (_chainKey == null ? "" : " " + _chainKey)
                + ", requests=" + _requests + "]";
    }
}
