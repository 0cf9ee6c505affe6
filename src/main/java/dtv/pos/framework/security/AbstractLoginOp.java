package dtv.pos.framework.security;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.PrivilegeType;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.ISecurityRequest;
import dtv.pos.iframework.security.ProcessingStep;

import javax.inject.Inject;

/**
 * Base operation that prompts for a user login through the security chain and checks the result.
 */
public abstract class AbstractLoginOp extends Operation {

    /**
     * Marks that the security chain has already been started, so the next pass through
     * handleOpExec checks the login result instead of prompting again.
     */
    private final IOpState POST_AUTHENTICATE = new OpState("POST_AUTHENTICATE");

    @Inject private ISecurityMgr _securityMgr;

    /**
     * Sets up the security prompt and runs the security chain, then handles the login result.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // A null state means first entry. The state is set before the chain is pushed so that
        // re-entry after the chain finishes lands in the POST_AUTHENTICATE branch.
        if (getOpState() == null) {
            setOpState(POST_AUTHENTICATE);
            //
            // set security values
            //
            setScopedValue(ISecurityConstants.CURRENT_PRIVILEGES, new String[] {getPrivilegeType().toString()});
            _securityMgr.setUserIdPromptKey(getUserIdPromptKey());
            _securityMgr.setUserPasswordPromptKey(getPasswordPromptKey());
            _securityMgr.setRequestType((byte) 15);
            // The retry count is reset for whatever user id is already in scope, which may not be
            // set yet.
            _securityMgr.resetRetryCount(getScopedValue(ISecurityConstants.ENTERED_USER_ID));
            _securityMgr.setSecondPromptSettings(SecondPromptSettings.NO_PROMPT);
            _securityMgr.setSecurityPromptMessage(null);
            _securityMgr.setSecurityPromptDescription(getLoginDescription());

            // The style is set only for one-step logins; otherwise the security manager's current
            // style is left unchanged.
            if (getOneStepAuthenticate()) {
                _securityMgr.setAuthenticationStyle(ISecurityRequest.AuthenticationStyle.ONE_STEP);
            }

            //
            // set the ProcessingStep before calling the security operation.
            //
            setScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP, ProcessingStep.INITIAL_STEP);

            // run the security chain and wait for it to finish
            return HELPER.getWaitStackChainResponse(OpChainKey.valueOf("SECURITY"));
        } else if (getOpState() == POST_AUTHENTICATE) {
            // Reached when the operation resumes after the security chain completes.
            return handleCurrentUser(argEvent);
        }
        return null;
    }


    protected abstract IFormattable getLoginDescription();

    /**
     * Return {@code true} if authentication should be one step rather than two step.
     */
    protected abstract boolean getOneStepAuthenticate();

    protected abstract String getPasswordPromptKey();

    protected abstract PrivilegeType getPrivilegeType();

    protected abstract String getUserIdPromptKey();

    /**
     * Returns an error response if the login failed, otherwise completes.
     */
    protected IOpResponse handleCurrentUser(IXstEvent argEvent) {
        if (!_securityMgr.isLoginSuccessful()) {
            // a user who was authenticated but not authorized does not stay signed in
            _stationState.setSystemUser(DefaultSystemUser.INSTANCE);
            return HELPER.getErrorResponse(_formattables.getSimpleFormattable("_promptmsg11", new IFormattable[] {_formattables.getLiteral("")}));
        }
        return HELPER.completeResponse();
    }

}
