/*
 * Supplies an op executor for a given executor name.
 */
package dtv.pos.iframework.op;

/**
 * Operation Executor Factory
 * 
 */
public interface IOpExecutorFactory {
    
    public IOpExecutor getOpExecutor(String argExecutrName);

}
