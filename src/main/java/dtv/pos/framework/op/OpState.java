package dtv.pos.framework.op;

import dtv.pos.iframework.op.IOpState;

/**
 * A named state an operation is in while it runs over several events (for example "PROMPTING").
 * States are compared by identity, so each op keeps its own instances.
 */
public class OpState implements IOpState {

    private static final long serialVersionUID = 1L;

    private final String _name;

    /**
     * Creates a state.
     *
     * @param argName the name of the state
     */
    public OpState(String argName) {
        _name = argName;
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return _name;
    }

    @Override
    public String toString() {
        return "OpState[" + _name + "]";
    }
}
