/*
 * Builds the reply to a pending security request from the state that earlier security ops left
 * behind: login success from the security manager, the station user, and the access level in
 * scope. The reply is a custom op request inserted into this op's response. When the framework
 * runs it, it either fills an ACCEPT data action and sends it to the listener, or, for action type
 * 5, calls the request's own action directly. The op also clears the request-chain values from
 * scope, and it runs only when a request is in scope.
 */
package dtv.pos.framework.security.op;

import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.AbstractCustomOpRequest;
import dtv.pos.framework.op.req.SecurityRequest;
import dtv.pos.framework.op.req.SecurityResponse;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Generates a {@link SecurityResponse} and meters a {@link IXstDataAction}
 * containing that response to it's caller.
 * 
 */
public class GenerateSecurityResponseOp extends Operation {

    private static final Logger logger_ = LogManager.getLogger(GenerateSecurityResponseOp.class);

    @Inject
    private IXstActionFactory _actionFactory;
    @Inject
    private ISecurityMgr _securityMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // These finals are read when this op executes and are captured by the inner request. A
        // later change to the login flag or the station user therefore does not alter the reply.
        final SecurityRequest request = getScopedValue(ISecurityConstants.CURRENT_SECURITY_REQUEST);
        final boolean success = _securityMgr.isLoginSuccessful();
        final ISystemUser user = _stationState.getSystemUser();
        final IAccessLevel accessLevel = getScopedValue(ISecurityConstants.CURRENT_USER_ACCESS_LEVEL);
        
        IOpResponse response = null;

        // Action type 5 with a failed login completes outright; every other case returns a
        // complete-and-wait response.
        if (request.getActionType() == 5 && !success) {
            response = HELPER.completeResponse();
        } else {
            response = HELPER.completeWaitResponse();
        }

        final IXstDataAction action = _actionFactory.getDataAction(XstDataActionKey.ACCEPT);

        AbstractCustomOpRequest securityResponseRequest = new AbstractCustomOpRequest() {

            private static final long serialVersionUID = 1L;

            @Override
            public void handleRequest(IXstEventListener listener) {
                // Types 1 and 2 carry only the success flag, type 3 adds the user and type 4 adds
                // the access level. Type 5 notifies the request's action and returns without
                // sending the ACCEPT action. An unknown type is logged, but the action is still
                // sent, with no data set here.
                switch (request.getActionType()) {
                case 1:
                case 2:
                    action.setData(new SecurityResponse(request, success));
                    break;
                case 3:
                    action.setData(new SecurityResponse(request, success, user));
                    break;
                case 4:
                    action.setData(new SecurityResponse(request, success, accessLevel));
                    break;
                case 5:
                    if (success) {
                        request.getAction().notifyAccessGranted(
                                new SecurityResponse(request, true, accessLevel));
                    } else {
                        request.getAction().notifyAccessDenied(
                                new SecurityResponse(request, false, accessLevel));
                    }
                    return;
                default:
                    logger_.warn(
                            "Invalid request passed to Security Manager. [Unknown Action]");
                    break;
                }
                // Send data back to the caller.
                listener.handleXstEvent(action);
            }
        };

        response.insertOpRequest(securityResponseRequest);

        // The follow-up request is added only on success.
        if (success && request != null && request.getPostSuccessRequest() != null) {
            response.insertOpRequest(request.getPostSuccessRequest());
        }

        // Clear items that were set in context for op chain
        clearScopedValue(ISecurityConstants.CURRENT_SECURITY_REQUEST);
        // These clears run after the inner request has captured its values, so they do not change
        // the reply.
        clearScopedValue(ISecurityConstants.CURRENT_PRIVILEGES);
        clearScopedValue(ISecurityConstants.CURRENT_ADDITIONAL_SECURITY_USER);
        clearScopedValue(ISecurityConstants.CURRENT_SECOND_PROMPT_USER);
        clearScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP);

        return response;
    }

    @Override
    public boolean isOperationApplicable() {
        if (getScopedValue(ISecurityConstants.CURRENT_SECURITY_REQUEST) != null) {
            return true;
        }
        return false;
    }

}
