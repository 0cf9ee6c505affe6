package dtv.pos.framework.appmanagement;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractRunStackChainOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.ProcessingStep;

import javax.inject.Inject;

/**
 *
 * Operation that runs up the operation chain to perform an immediate login verification.
 *
 */
public class LoginToNewAppOp extends AbstractRunStackChainOp {

    private static final String PARAM_ID_PROMPT = "IdPrompt";
    private static final String PARAM_PASSWORD_PROMPT = "PasswordPrompt";

    private String _userIdPromptKey;
    private String _userPasswordPromptKey;


    @Inject
    private ISecurityMgr _securityMgr;
    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Prompt keys come from the IdPrompt and PasswordPrompt parameters and stay null if they
        // are not configured.
        _securityMgr.setUserIdPromptKey(_userIdPromptKey);
        _securityMgr.setUserPasswordPromptKey(_userPasswordPromptKey);
        // The request type must be set to login before the SECURITY chain runs.
        _securityMgr.setRequestType(_securityMgr.getLoginRequestType());

        //Reset login retry count (ensures it is reset if the app changed to/from POS)
        _securityMgr.resetRetryCount(getScopedValue(ISecurityConstants.ENTERED_USER_ID));

        //setup the initial login click as being the first step in security processing with input clearing.
        setScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP, ProcessingStep.INITIAL_STEP);

        // Runs the SECURITY chain through the stack instead of completing, so verification happens
        // immediately. This uses the same key that getChainKey returns.
        return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("SECURITY"));
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        // Login is needed when configuration requires it on app change, or when the current system
        // user is the default user.
        return (_sysConfig.isAuthenticationRequiredOnAppChange()
                  || _securityMgr.isCurrentUserDefault(_stationState.getSystemUser()));
    }

    /** {@inheritDoc} */
    @Override
    public void setParameter(String argName, String argValue) {
        // Both names match case-insensitively; any other name is handled by the superclass.
        if (PARAM_ID_PROMPT.equalsIgnoreCase(argName)) {
            _userIdPromptKey = argValue;
        } else if (PARAM_PASSWORD_PROMPT.equalsIgnoreCase(argName)) {
            _userPasswordPromptKey = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected OpChainKey getChainKey() {
        return OpChainKey.valueOf("SECURITY");
    }
}
