/*
 * Sets the scoped processing step to AUTOLOGOUT and then runs the SECURITY_LOGOUT chain, so ops in
 * that chain find the AUTOLOGOUT step in scope.
 */
package dtv.pos.framework.security.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.pos.iframework.security.ProcessingStep;

/**
 * Marks the processing step as auto-logout and routes to the logout chain.
 */
public class RouteAutoLogoutOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The step is set before the chain switch so that it is already in scope when the chain
        // starts.
        setScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP,
                ProcessingStep.AUTOLOGOUT);
        return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("SECURITY_LOGOUT"));
    }

}
