package dtv.pos.framework.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.iframework.op.IOpChain;
import dtv.pos.iframework.op.IOperation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A configured chain of operations, run in order by the op-chain engine.
 */
public class OpChain implements IOpChain {

    private final OpChainKey _chainKey;
    private final List<IOperation> _operations;
    private final List<List<RunChainCondition>> _runConditions;

    /**
     * Creates a chain.
     *
     * @param argChainKey the key of the chain
     * @param argOperations its ops, in the order they run
     */
    public OpChain(OpChainKey argChainKey, List<IOperation> argOperations) {
        this(argChainKey, argOperations, Collections.emptyList());
    }

    /**
     * Creates a chain whose ops run only when their run conditions say so.
     *
     * @param argChainKey the key of the chain
     * @param argOperations its ops, in the order they run
     * @param argRunConditions the run conditions of each op, by the op's index
     */
    public OpChain(OpChainKey argChainKey, List<IOperation> argOperations,
            List<List<RunChainCondition>> argRunConditions) {
        _chainKey = argChainKey;
        _operations = Collections.unmodifiableList(new ArrayList<>(argOperations));
        _runConditions = new ArrayList<>(argRunConditions);
    }

    /**
     * Tells whether the run conditions of an op let it run.
     *
     * @param argIndex the index of the op
     * @return false if a condition of the op says it should not run
     */
    public boolean shouldRun(int argIndex) {
        if (argIndex < _runConditions.size()) {
            for (RunChainCondition condition : _runConditions.get(argIndex)) {
                if (!condition.shouldRun()) {
                    return false;
                }
            }
        }
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public OpChainKey getChainKey() {
        return _chainKey;
    }

    /** {@inheritDoc} */
    @Override
    public List<IOperation> getOperations() {
        return _operations;
    }

    @Override
    public String toString() {
        return "OpChain[" + _chainKey + ", " + _operations.size() + " ops]";
    }
}
