package dtv.pos.framework.op;

/**
 * Interface that provides conditional processing for OpChains.
 */
public interface RunChainCondition {
    /**
     * Indicates if the condition is inverted.
     */
    public static final String PARAM_INVERT = "Invert";

    /**
     * Sets a parameter value.
     *
     * @param argName - the parameter name.
     * @param argValue - the parameter value.
     */
    public void setParameter(String argName,
                             String argValue);

    /**
     * Indicates if the chain should run or not.
     *
     * @return true if the chain should run, false otherwise.
     */
    public boolean shouldRun();
}
