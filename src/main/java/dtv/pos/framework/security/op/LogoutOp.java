package dtv.pos.framework.security.op;

import dtv.pos.framework.op.Operation;
import dtv.pos.framework.security.DefaultSystemUser;
import dtv.pos.framework.security.SecurityMgr;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.pos.iframework.security.ProcessingStep;

import javax.inject.Inject;

/**
 * This operation performs the logout functionality.  This performs all necessary operations such
 * as logging or notifications as well as setting the {@link DefaultSystemUser} within the {@link
 * IStationState} as the current user and dispatching a user logout notification.
 */
public class LogoutOp extends Operation {

    @Inject
    private SecurityMgr _securityMgr;

    /**
     * Sets the security manager into a logged out state.
     * 
     * @param argEvent The triggering event.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Logging and notification happen only when a real user is logged out. Logging out the
        // default user just resets flags.
        if (!_securityMgr.isCurrentUserDefault(_stationState.getSystemUser())) {
            // The step is put in scope before logSecurityAction so that call runs with LOGOUT as
            // the current step.
            setScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP, ProcessingStep.LOGOUT);
            _securityMgr.logSecurityAction(true);

            _stationState.setSystemUser(DefaultSystemUser.INSTANCE);
            _securityMgr.notifyUserLogout();
        }

        ProcessingStep step = getScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP);

        // The authentication style is cleared only when no step is in scope. After a real logout
        // the step is LOGOUT, so the style is kept.
        if (step == null) {
            _securityMgr.setAuthenticationStyle(null);
        }

        // Logout always reports success, even when no user was logged out.
        _securityMgr.setLoginSuccessful(true);

        return HELPER.completeResponse();
    }
}
