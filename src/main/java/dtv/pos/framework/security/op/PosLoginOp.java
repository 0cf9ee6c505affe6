/*
 * Sets up the security manager for a POS login prompt, using parameters given through
 * setParameter. It then marks the processing step as the initial step and hands control to the
 * SECURITY op chain. The configured keys, title, description and optional privilege are held in
 * fields and pushed to the manager and scope each time the op runs.
 */
package dtv.pos.framework.security.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.security.SecondPromptSettings;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.ISecurityRequest;
import dtv.pos.iframework.security.ProcessingStep;
import dtv.util.config.ConfigUtils;

import javax.inject.Inject;

/**
 * Operation for performing POS prompt steps for validating a user.
 */
public class PosLoginOp extends Operation {

    private static final String PARAM_ID_PROMPT = "IdPrompt";  
    private static final String PARAM_PASSWORD_PROMPT = "PasswordPrompt";
    private static final String PARAM_ID_PASSWORD_FORM = "IdPasswordForm";
    private static final String PARAM_ONE_STEP_AUTHENTICATE = "OneStepAuthenticate";
    private static final String PARAM_LOGIN_DESCRIPTION = "LoginDescription";
    private static final String PARAM_LOGIN_TITLE = "LoginTitle";
    private static final String PARAM_PRIVILEGE = "PrivilegeType";

    /**
     * Parameters that are never set stay null and are passed to the manager as null.
     */
    private String _userIdPromptKey;
    private String _userPasswordPromptKey;
    private String _idPasswordFormKey;
    private boolean _oneStepAuthenticate;
    private IFormattable _loginDescription;
    private IFormattable _loginTitle;
    private String _privilege;

    @Inject
    protected ISecurityMgr _securityMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        _securityMgr.setUserIdPromptKey(_userIdPromptKey);
        _securityMgr.setUserPasswordPromptKey(_userPasswordPromptKey);
        _securityMgr.setUserIdPasswordFormKey(_idPasswordFormKey);
        // The manager supplies its own login request type; this op does not choose one.
        _securityMgr.setRequestType(_securityMgr.getLoginRequestType());
        _securityMgr.setSecurityPromptDescription(_loginDescription);
        _securityMgr.setSecurityPromptTitle(_loginTitle);
        // The retry count is reset for the ID already in scope, before the prompts run.
        _securityMgr.resetRetryCount(getScopedValue(ISecurityConstants.ENTERED_USER_ID));

        _securityMgr.setSecondPromptSettings(SecondPromptSettings.NO_PROMPT);

        // The style is set only when the flag is on. When it is false, any style already on the
        // manager is left as it is.
        if (_oneStepAuthenticate) {
            _securityMgr.setAuthenticationStyle(ISecurityRequest.AuthenticationStyle.ONE_STEP);
        }

        setScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP,
                ProcessingStep.INITIAL_STEP);

        // Without a configured privilege, any privileges already in scope stay in place.
        if (_privilege != null) {
            setScopedValue(ISecurityConstants.CURRENT_PRIVILEGES, new String[] {_privilege});
        }

        // Ends this op and runs the SECURITY chain.
        return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("SECURITY"));
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // Names match case-insensitively, so "onestepauthenticate" sets the one-step flag, and
        // names not listed go to the superclass. Values are stored as given, except that the flag
        // is read through ConfigUtils.asBool and the title and description are turned into simple
        // formattables.
        if (PARAM_ID_PROMPT.equalsIgnoreCase(argName)) {
            _userIdPromptKey = argValue;
        } else if (PARAM_PASSWORD_PROMPT.equalsIgnoreCase(argName)) {
            _userPasswordPromptKey = argValue;
        } else if (PARAM_ID_PASSWORD_FORM.equalsIgnoreCase(argName)) {
            _idPasswordFormKey = argValue;
        } else if (PARAM_ONE_STEP_AUTHENTICATE.equalsIgnoreCase(argName)) {
            _oneStepAuthenticate = ConfigUtils.asBool(argValue);
        } else if (PARAM_LOGIN_DESCRIPTION.equalsIgnoreCase(argName)) {
            _loginDescription = _formattables.getSimpleFormattable(argValue);
        } else if (PARAM_LOGIN_TITLE.equalsIgnoreCase(argName)) {
            _loginTitle = _formattables.getSimpleFormattable(argValue);
        } else if (PARAM_PRIVILEGE.equalsIgnoreCase(argName)) {
            _privilege = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }
}
