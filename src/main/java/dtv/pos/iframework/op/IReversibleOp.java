package dtv.pos.iframework.op;

import dtv.pos.iframework.event.IXstEvent;

/**
 * A component to allow undoing reversible operations.
 *
 *
 */
public interface IReversibleOp extends IOperation {

    public IOpResponse handleOpReverse(IXstEvent argEvent);

    /**
     * Tells whether handleOpReverse should be run for this op.
     */
    public boolean isApplicableToReverse();
}
