/*
 * Sends the IPC message only when rolling close is enabled, on top of every applicability check of
 * the parent.
 */
package dtv.pos.framework.appmanagement;

import dtv.pos.common.ConfigurationMgr;

/**
 * Send IPC message if Rolling Close
 */
public class SendIpcMessageRollingCloseOp extends SendIpcMessageOp {
    @Override
    public boolean isOperationApplicable() {
        return super.isOperationApplicable() && ConfigurationMgr.getRollingCloseType().enabled();
    }
}
