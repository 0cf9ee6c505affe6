package dtv.pos.framework.security;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.iframework.security.ISecurityLogModel;

/**
 * AuthenticateCondition.
 */
public class AuthenticateCondition extends AbstractInvertableCondition {

    /**
     * Tests whether the source is a security log model whose processing step is an authentication.
     *
     * @param  argSource the object to test
     * @return true if the condition is met
     */
    protected boolean conditionMetImpl(Object argSource) {
        boolean met = false;
        // Sources that are not security log models never meet the condition.
        if (argSource instanceof ISecurityLogModel) {
            ISecurityLogModel logModel = (ISecurityLogModel)argSource;
            // A model with no processing step does not count as an authentication.
            if (logModel.getProcessingStep() != null && logModel.getProcessingStep().isAuthentication()) {
              met = true;
            }
        }
        return met;
    }

}
