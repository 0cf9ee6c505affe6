/*
 * Implements the bridge interface with no behavior: getData and poll return null and every other
 * method is empty, so requests, hardware messages, consumers and controllers passed in are
 * dropped, and no queue or thread is created.
 */
package dtv.cheetah;

import com.micros_retail.xm.cheetah.data.CheetahError;
import com.micros_retail.xm.cheetah.data.CheetahState;

import dtv.event.IEventSource;
import dtv.pos.framework.ModeController;
import dtv.pos.iframework.xstorem.ICheetahXstoreBridge;

import java.util.function.Consumer;

public class CheetahXstoreBridgeStub implements ICheetahXstoreBridge {

    @Override
    public BridgeData getData() {
        return null;
    }

    @Override
    public void notifyRequestReady(boolean argRevertBridgeData) {
    }

    /** {@inheritDoc} */
    @Override
    public CheetahState poll(int argLastReceivedScreenId) {
        // Returns null rather than throwing, so a caller that polls gets no state instead of an
        // exception.
        return null;
    }

    @Override
    public void queueHwdServiceMsg(String argSerializedHwdSvcMsg) {
    }

    @Override
    public void queueRequest(CheetahRequest argCommand) {
    }

    @Override
    public void registerEventListener(IEventSource argEventSource) {
    }

    @Override
    public void setModeController(ModeController argController) {
    }

    @Override
    public void setStateConsumer(Consumer<CheetahState> argConsumer) {
    }

    @Override
    public void shutdown(CheetahError argCheetahError) {
    }
}
