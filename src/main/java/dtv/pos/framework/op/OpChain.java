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

    /**
     * Creates a chain.
     *
     * @param argChainKey the key of the chain
     * @param argOperations its ops, in the order they run
     */
    public OpChain(OpChainKey argChainKey, List<IOperation> argOperations) {
        _chainKey = argChainKey;
        _operations = Collections.unmodifiableList(new ArrayList<>(argOperations));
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
