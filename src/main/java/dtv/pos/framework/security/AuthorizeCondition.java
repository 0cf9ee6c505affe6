package dtv.pos.framework.security;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.iframework.security.ISecurityLogModel;

/**
 * Condition for Authorize security events.
 */
public class AuthorizeCondition extends AbstractInvertableCondition {

    /**
     * Tests whether the source is a security log model whose processing step is an authorization.
     *
     * @param  argSource the object to test
     * @return true if the condition is met
     */
    protected boolean conditionMetImpl(Object argSource) {
        boolean met = false;
        // Sources that are not security log models never meet the condition.
        if (argSource instanceof ISecurityLogModel) {
            ISecurityLogModel logModel = (ISecurityLogModel)argSource;
            // A model with no processing step does not count as an authorization.
            if (logModel.getProcessingStep() != null && logModel.getProcessingStep().isAuthorization()) {
                met = true;
            }
        }
        return met;
    }

}
