package dtv.pos.iframework.op;

/**
 * Provides a means for separating interface from implementation methods.
 *
 *
 */
public interface IOperationImpl extends IOperation {

    /**
     * returns applicability state similar as validation state. It is introduces as performance
     * improvement and detection OpApplicability.UNKNOWN indicates isOperationApplicable was not
     * called yet
     *
     * @return OpApplicability
     */
    OpApplicability getApplicabilityState();

    /**
     * set applicability state similar as validation state. It is introduces as performance
     * improvement and detection OpApplicability.UNKNOWN indicates isOperationApplicable was not
     * called yet.
     *
     *
     * @param argValidationState
     */
    void setApplicabilityState(OpApplicability argValidationState);
}
