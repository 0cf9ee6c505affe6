/*
 * Clears the entered user ID and password from scope. It also resets the security manager's prompt
 * title, description, form and prompt keys and authentication style to null, so the next security
 * prompt starts without this one's settings.
 */
package dtv.pos.framework.security.op;

import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.pos.iframework.security.ISecurityMgr;

import javax.inject.Inject;

/**
 * Clears the state data used during security processing.
 */
public class CleanupSecurityProcessingOp extends Operation {

    @Inject
    private ISecurityMgr _securityMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        clearScopedValue(ISecurityConstants.ENTERED_USER_ID);
        clearScopedValue(ISecurityConstants.ENTERED_USER_PASSWORD);
        
        // Setting null removes the settings that a login op such as PosLoginOp put on the manager
        // for this prompt.
        _securityMgr.setSecurityPromptTitle(null);
        _securityMgr.setSecurityPromptDescription(null);
        _securityMgr.setUserIdPasswordFormKey(null);
        _securityMgr.setUserIdPromptKey(null);
        _securityMgr.setUserPasswordPromptKey(null);
        _securityMgr.setAuthenticationStyle(null);

        return HELPER.completeResponse();
    }
}
