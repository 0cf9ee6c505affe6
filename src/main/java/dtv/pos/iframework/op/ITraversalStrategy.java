package dtv.pos.iframework.op;

import dtv.pos.iframework.event.IXstEvent;

/**
 * Defines the common interface that is used by classes defining a traversal strategy to control what
 * the next op that should be processed along with any processing that should occur when an Op
 * completes processing.
 *
 */
public interface ITraversalStrategy {

    public TraversalStrategyType getTraversalStrategyType();

    /**
     * May throw CancelOpException to cancel the op instead of returning a response.
     */
    public IOpResponse handleExec(ITraversableChain argChain, IOperation argOp, IXstEvent argEvent)
            throws CancelOpException;

    /**
     * Supplies the response when the chain has no further op to run.
     */
    public IOpResponse handleNoNextOp(ITraversableChain argChain);

    /**
     * This should be called whenever an Op has completed processing.
     *
     * @param argChain
     * @param argOp
     */
    public void handleOpCompleted(ITraversableChain argChain, IOperation argOp);

    public void init();

    public boolean isChainComplete(ITraversableChain argChain);

    /**
     * Advances the chain to its next op and can also cancel.
     */
    public void setNextOp(ITraversableChain argChain) throws CancelOpException;

    public void setOpChainProcessor(IOpChainProcessor argOpChainProcessor);


}
