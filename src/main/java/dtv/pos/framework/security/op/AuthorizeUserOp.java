/*
 * Decides whether the station's current user, or an additional security user placed in scope,
 * holds the privileges in scope, and records the result on the security manager as login success
 * or failure. The access level it gets is written back to scope for later operations. The first
 * run, with no op state, does the work. If that run shows a prompt, it sets POST_PROMPT or
 * INFORM_USER, and the rerun after the prompt skips the checks and ends either completed or with a
 * silent error.
 */
package dtv.pos.framework.security.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.ProcessingStep;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

/**
 * Authorization operation.
 */
public class AuthorizeUserOp extends Operation {

    private final IOpState POST_PROMPT = new OpState("POST_PROMPT");
    private final IOpState INFORM_USER = new OpState("INFORM_USER");

    @Inject
    private ISecurityMgr _securityMgr;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // A null state means the first pass. After a prompt the state is set, so only the tail
        // below runs.
        if (getOpState() == null) {
            // Clock-in check: a user who must clock in but has not fails here, before any
            // privilege check, and the retry count is raised for the entered ID.
            if (_sysConfig.getClockInRequiredForAuthorization()) {
                if (_securityMgr.isSecurityOverrideRequired(getScopedValue
                        (ISecurityConstants.CURRENT_USER_ACCESS_LEVEL))) {
                    ISystemUser emp = _stationState.getSystemUser();
                    if (emp != null && !emp.getClockInNotRequired()) {
                        if (!emp.getClockedIn()) {
                            _securityMgr.setLoginSuccessful(false);
                            _securityMgr.incrementRetryCount(getScopedValue(ISecurityConstants.ENTERED_USER_ID));
                            setOpState(POST_PROMPT);
                            return HELPER.getPromptResponse("OVERRIDE_LOGIN_NOT_CLOCKEDIN");
                        }
                    }
                }
            }

            ISystemUser additionalUser = getScopedValue(ISecurityConstants.CURRENT_ADDITIONAL_SECURITY_USER);
            // When an additional security user is present, that user is authorized instead of the
            // station user.
            ISystemUser userToAuthorize =
                    (additionalUser == null) ? _stationState.getSystemUser() : additionalUser;
            String[] privileges = getScopedValue(ISecurityConstants.CURRENT_PRIVILEGES);

            IAccessLevel accessLevel = _securityMgr.authorize(userToAuthorize, privileges);
            setScopedValue(ISecurityConstants.CURRENT_USER_ACCESS_LEVEL, accessLevel);

            // Only log security action once the override credentials 
            // have been entered.
            if (ProcessingStep.OVERRIDE_AUTHORIZE
                    == getScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP)) {
                _securityMgr.logSecurityAction(accessLevel.isGranted());
            }

            if (accessLevel.isGranted()) {
                _securityMgr.setLoginSuccessful(true);
            } else if (accessLevel.equals(AccessLevel.DENIED_OVERRIDABLE)
                    && _securityMgr
                    .isSecurityOverrideRequired(
                            getScopedValue(
                                    ISecurityConstants.CURRENT_USER_ACCESS_LEVEL))
                    && (ProcessingStep.OVERRIDE_AUTHORIZE
                        != getScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP))) {
                // Reached when the level is denied but overridable, the override check passes for
                // that same level (stored in scope just above), and this is not the override step.
                // In that case login is still marked successful.
                _securityMgr.setLoginSuccessful(true);
            } else {
                _securityMgr.setLoginSuccessful(false);
                // The manager's prompt message is shown only for a denial that no override can
                // lift. With a null message the op completes with login marked failed.
                if (!_securityMgr.isSecurityOverrideRequired(accessLevel)) {
                    IFormattable message = _securityMgr.getSecurityPromptMessage();
                    if (message != null) {
                        setOpState(INFORM_USER);
                        return HELPER.getPromptResponse("VALIDATION_ERROR_MESSAGE", new IFormattable[] {message});
                    }
                }
            }
        }
        // After the message prompt returns, the op ends with a silent error rather than
        // completing.
        if (getOpState() == INFORM_USER) {
            return HELPER.silentErrorResponse();
        }
        return HELPER.completeResponse();
    }
}
