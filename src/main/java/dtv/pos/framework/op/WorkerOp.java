package dtv.pos.framework.op;

import dtv.pos.framework.worker.IWorker;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * The place of a worker in an op chain (element <code>Worker</code> of the op-chain configuration):
 * it runs when the worker applies, does the worker's work and completes. A failed work fails the
 * chain.
 */
public class WorkerOp extends Operation {

    private static final long serialVersionUID = 1L;

    private final transient IWorker _worker;

    /**
     * Creates the op of a worker.
     *
     * @param argWorker the worker
     */
    public WorkerOp(IWorker argWorker) {
        _worker = argWorker;
    }

    /** {@inheritDoc} The op applies when its worker does. */
    @Override
    public boolean isOperationApplicable() {
        return _worker.isApplicable();
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        _worker.performWork();
        return HELPER.completeResponse();
    }

    @Override
    public String toString() {
        return "WorkerOp[" + _worker.getClass().getSimpleName() + "]";
    }
}
