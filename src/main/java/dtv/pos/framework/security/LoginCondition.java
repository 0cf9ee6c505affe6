/*
 * Matches only a security log model whose processing step is a login; any other source, or a model
 * with no processing step, gives false from conditionMetImpl.
 */
package dtv.pos.framework.security;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.iframework.security.ISecurityLogModel;

public class LoginCondition extends AbstractInvertableCondition {
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        boolean met = false;
        if (argSource instanceof ISecurityLogModel) {
            ISecurityLogModel logModel = (ISecurityLogModel) argSource;
            if (logModel.getProcessingStep() != null && logModel.getProcessingStep().isLogin()) {
                met = true;
            }
        }
        return met;
    }
}
