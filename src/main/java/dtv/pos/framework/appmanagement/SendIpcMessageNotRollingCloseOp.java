package dtv.pos.framework.appmanagement;

import dtv.pos.common.ConfigurationMgr;

/**
 * Send IPC message if not Rolling Close
 */
public class SendIpcMessageNotRollingCloseOp extends SendIpcMessageOp {
    @Override
    public boolean isOperationApplicable() {
        // Applies only when rolling close is disabled; this is the complement of
        // SendIpcMessageRollingCloseOp.
        return super.isOperationApplicable() && !ConfigurationMgr.getRollingCloseType().enabled();
    }
}
