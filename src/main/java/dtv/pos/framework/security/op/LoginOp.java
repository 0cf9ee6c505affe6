/*
 * When the station has a system user, marks login as successful and logs a granted security
 * action. With no user, it marks login failed, logs an error and returns a silent error response.
 */
package dtv.pos.framework.security.op;

import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.security.ISecurityMgr;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Marks the current station user as successfully logged in.
 */
public class LoginOp extends Operation {

    private static final Logger logger_ = LogManager.getLogger(LoginOp.class);

    @Inject
    private ISecurityMgr _securityMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // A missing user cannot be logged in, so no security action is logged on this path.
        if (_stationState.getSystemUser() == null) {
            _securityMgr.setLoginSuccessful(false);
            logger_.error("No user was found on the operation.");
            return HELPER.silentErrorResponse();
        }

        _securityMgr.setLoginSuccessful(true);
        _securityMgr.logSecurityAction(true);

        return HELPER.completeResponse();
    }

}
