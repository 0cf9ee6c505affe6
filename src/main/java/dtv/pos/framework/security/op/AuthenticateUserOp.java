package dtv.pos.framework.security.op;

import dtv.i18n.IFormattable;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.security.SecurityMgr;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.Barcode;
import dtv.pos.iframework.hardware.IInput;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.ProcessingStep;
import dtv.util.crypto.EncString;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

/**
 * The sign-in step of the security chain: asks for the user id and the password (with the prompts
 * the security manager was given), checks them with the security manager, and makes the user the
 * station's user (or, on an override, the additional user). A cancelled prompt or a failed check
 * leaves the login unsuccessful for the ops after it.
 */
public class AuthenticateUserOp extends Operation {

    private static final long serialVersionUID = 1L;

    private final IOpState USER_ID_PROMPT = new OpState("USER_ID_PROMPT");
    private final IOpState PASSWORD_PROMPT = new OpState("PASSWORD_PROMPT");

    @Inject
    private transient ISecurityMgr _securityMgr;

    /**
     * {@inheritDoc} Applies when the security request asks for credentials: a sign-in, or an
     * override by another user.
     */
    @Override
    public boolean isOperationApplicable() {
        ProcessingStep step = getScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP);
        return (step != null) && (step.isAuthentication() || (step == ProcessingStep.OVERRIDE_AUTHORIZE));
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (getOpState() == null) {
            setOpState(USER_ID_PROMPT);
            return HELPER.getPromptResponse(getUserIdPromptKey(), new IFormattable[0]);
        }
        if (isCancel(argEvent)) {
            _securityMgr.setLoginSuccessful(false);
            return HELPER.completeResponse();
        }
        if (getOpState() == USER_ID_PROMPT) {
            Object data = argEvent.getData();
            // a scanned badge is the user id; other device input (a card swipe) is none
            if (data instanceof Barcode) {
                data = ((Barcode) data).getData();
            }
            else if (data instanceof IInput) {
                data = null;
            }
            if ((data == null) || data.toString().trim().isEmpty()) {
                return HELPER.getPromptResponse(getUserIdPromptKey(), new IFormattable[0]);
            }
            setScopedValue(ISecurityConstants.ENTERED_USER_ID, data.toString().trim());
            setOpState(PASSWORD_PROMPT);
            return HELPER.getPromptResponse(getPasswordPromptKey(), new IFormattable[0]);
        }
        Object data = argEvent.getData();
        EncString password = (data instanceof EncString) ? (EncString) data
                : EncString.valueOf((data == null) ? "" : data.toString());
        setScopedValue(ISecurityConstants.ENTERED_USER_PASSWORD, password);
        String userId = getScopedValue(ISecurityConstants.ENTERED_USER_ID);
        ISystemUser user = _securityMgr.authenticate(_stationState.getRetailLocationId(), userId, password, null, null);
        // a sign-in is logged here, an override once it is authorized (AuthorizeUserOp)
        boolean login = getScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP).isLogin();
        if (user == null) {
            if (login) {
                _securityMgr.logSecurityAction(false);
            }
            _securityMgr.setLoginSuccessful(false);
            return HELPER.completeResponse();
        }
        if (ProcessingStep.OVERRIDE_AUTHORIZE == getScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP)) {
            setScopedValue(ISecurityConstants.CURRENT_ADDITIONAL_SECURITY_USER, user);
        }
        else {
            _stationState.setSystemUser(user);
        }
        if (login) {
            _securityMgr.logSecurityAction(true);
        }
        _securityMgr.setLoginSuccessful(true);
        return HELPER.completeResponse();
    }

    private String getUserIdPromptKey() {
        return ((SecurityMgr) _securityMgr).getUserIdPromptKey();
    }

    private String getPasswordPromptKey() {
        return ((SecurityMgr) _securityMgr).getUserPasswordPromptKey();
    }

    private static boolean isCancel(IXstEvent argEvent) {
        return (argEvent instanceof IXstAction)
                && XstDataActionKey.CANCEL.equals(((IXstAction) argEvent).getActionKey());
    }
}
