/*
 * Caches whether an operation applies: UNKNOWN evaluates isOperationApplicable once and stores
 * APPLICABLE or INAPPLICABLE on the op, and those two answer at once.
 */
package dtv.pos.iframework.op;

/**
 * State of IOperation applicability. Similar to validation state enum it prevents reevaluation of isOperationApplicable()
 * state
 * 
 */
public enum OpApplicability {
    UNKNOWN {
        @Override
        public boolean isApplicable(IOperationImpl argOp) {
            boolean mApplicabilityState = argOp.isOperationApplicable();
            // Storing the result lets later checks through the op's stored state skip
            // re-evaluation.
            argOp.setApplicabilityState((mApplicabilityState ? APPLICABLE : INAPPLICABLE));
            return mApplicabilityState;
        }
    },

    APPLICABLE {
        @Override
        public boolean isApplicable(IOperationImpl argOp) {
            return true;
        }
    },

    INAPPLICABLE {
        @Override
        public boolean isApplicable(IOperationImpl argOp) {
            return false;
        }
    };

    public abstract boolean isApplicable(IOperationImpl argOp);

}
