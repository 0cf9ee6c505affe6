package dtv.pos.framework.appmanagement;

import dtv.cheetah.CheetahSessionStatusTracker;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * Operation that notifies any listening components that the mobile client has successfully connected to the server.
 * This allows listeners to know that listener registration has occurred on this operation node before attempting
 * to use it.
 */
public class MobileClientInitializedOp extends Operation {

    @Inject
    private CheetahSessionStatusTracker _cheetahSessionStatusTracker;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The session is flagged as initialized only once this op is reached, so listeners
        // registered on this node exist before anyone relies on them.
        _cheetahSessionStatusTracker.setSessionInitialized(true);
        return HELPER.completeResponse();
    }
}
