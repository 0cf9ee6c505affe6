package dtv.pos.iframework.op;

import dtv.util.IPooledObject;
import dtv.util.config.IConfigObject;

/**
 * This provides an object that can delegate by executing an Op, or undoing an op,
 * where to implement such logic in an Operation implementation is not appropriate,
 * for example an op that requires a potential processing path culminating in returning to
 * the invoking Op.
 * 
 * Implementations that can run multiple Op executions are expected to be Pooled.
 */
public interface IOpExecutor extends IReversibleOp, IPooledObject, IConfigObject {
    
    /**
     * Sets the op that will be executed or reversed, and may be called 
     * multiple times while being Pooled.
     * 
     * @param argOp The op to set 
     */
    void setOp(IOperation argOp);

}
