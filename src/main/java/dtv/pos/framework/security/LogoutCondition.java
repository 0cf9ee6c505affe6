/*
 * Matches a security log model whose processing step is either a logout or an automatic logout.
 * Any other source, or a model with no processing step, gives false from conditionMetImpl.
 */
package dtv.pos.framework.security;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.iframework.security.ISecurityLogModel;

public class LogoutCondition extends AbstractInvertableCondition {

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        boolean met = false;
        if (argSource instanceof ISecurityLogModel) {

            ISecurityLogModel logModel = (ISecurityLogModel) argSource;
            if (logModel.getProcessingStep() != null
                    && (logModel.getProcessingStep().isLogout() || logModel.getProcessingStep().isAutoLogout())) {
                met = true;
            }
        }
        return met;
    }
}
