package dtv.pos.framework.op;

import dtv.i18n.FormattableFactory;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.IOperationImpl;
import dtv.pos.iframework.op.OpApplicability;
import dtv.pos.iframework.security.StationState;

import java.io.Serializable;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base class of every operation. An op is one step of an op chain: the engine calls
 * {@link #handleOpExec(IXstEvent)} with the event that started the chain, and again with each
 * event the user answers with while the op is not complete. The op keeps its progress in its
 * {@link #getOpState() op state}.
 */
public abstract class Operation implements IOperationImpl, Serializable {

    private static final long serialVersionUID = 1L;
    private static final Logger _logger = LogManager.getLogger(Operation.class);

    /** Builds the responses ops return. */
    protected static final OpResponseHelper HELPER = new OpResponseHelper();

    @Inject
    protected transient FormattableFactory _formattables;
    @Inject
    protected transient StationState _stationState;
    @Inject
    protected transient TransactionScope _transactionScope;
    @Inject
    protected transient Provider<IModeController> _modeProvider;
    @Inject
    private transient DefaultScope _defaultScope;

    private final boolean _waitsForInput;
    private IOpState _opState;
    private OpApplicability _applicabilityState = OpApplicability.UNKNOWN;

    /**
     * Creates an op that runs once per event it is given.
     */
    protected Operation() {
        this(false);
    }

    /**
     * Creates an op.
     *
     * @param argWaitsForInput true for an op that waits for input from outside its chain (for
     *        example a menu choice): the engine then hands it every event that does not start a
     *        chain of its own
     */
    protected Operation(boolean argWaitsForInput) {
        _waitsForInput = argWaitsForInput;
    }

    /** {@inheritDoc} */
    @Override
    public abstract IOpResponse handleOpExec(IXstEvent argEvent);

    /**
     * {@inheritDoc} Ops apply by default.
     */
    @Override
    public boolean isOperationApplicable() {
        return true;
    }

    /**
     * Tells whether this op can be reversed when the user steps back over it. Ops that implement
     * {@link dtv.pos.iframework.op.IReversibleOp} are reversible by default.
     *
     * @return true if the op can be reversed
     */
    public boolean isApplicableToReverse() {
        return this instanceof dtv.pos.iframework.op.IReversibleOp;
    }

    /**
     * Sets a configured parameter. The base class knows none; unknown parameters are logged.
     *
     * @param argName the name of the parameter
     * @param argValue its value
     */
    @Override
    public void setParameter(String argName, String argValue) {
        _logger.warn("{} has no parameter named '{}' (value '{}'); ignored", getClass().getName(), argName,
                argValue);
    }

    /** {@inheritDoc} */
    @Override
    public OpApplicability getApplicabilityState() {
        return _applicabilityState;
    }

    /** {@inheritDoc} */
    @Override
    public void setApplicabilityState(OpApplicability argApplicabilityState) {
        _applicabilityState = (argApplicabilityState == null) ? OpApplicability.UNKNOWN : argApplicabilityState;
    }

    /**
     * Gets the state this op is in; null before the op first ran.
     *
     * @return the op state
     */
    public IOpState getOpState() {
        return _opState;
    }

    /**
     * Sets the state this op is in.
     *
     * @param argOpState the op state; null puts the op back to its start
     */
    public void setOpState(IOpState argOpState) {
        _opState = argOpState;
    }

    /**
     * Tells whether this op waits for input from outside its chain.
     *
     * @return true if the op waits for input
     */
    public boolean isWaitingForInput() {
        return _waitsForInput;
    }

    /**
     * Puts this op back to its start so it can run again in a new pass of its chain.
     */
    public void resetOp() {
        _opState = null;
        _applicabilityState = OpApplicability.UNKNOWN;
    }

    /**
     * Gets a value shared by the ops of the running chains.
     *
     * @param argKey the key of the value
     * @return the value, or null
     */
    protected <T> T getScopedValue(ValueKey<T> argKey) {
        return _defaultScope.getValue(argKey);
    }

    /**
     * Shares a value with the ops of the running chains.
     *
     * @param argKey the key of the value
     * @param argValue the value
     */
    protected <T> void setScopedValue(ValueKey<? super T> argKey, T argValue) {
        _defaultScope.setValue(argKey, argValue);
    }

    /**
     * Clears a shared value.
     *
     * @param argKey the key of the value
     */
    protected void clearScopedValue(ValueKey<?> argKey) {
        _defaultScope.clearValue(argKey);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ((_opState == null) ? "" : "[" + _opState.getName() + "]");
    }
}
