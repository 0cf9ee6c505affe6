package dtv.pos.iframework.xstorem;

import com.micros_retail.xm.cheetah.data.CheetahError;
import com.micros_retail.xm.cheetah.data.CheetahState;

import dtv.cheetah.BridgeData;
import dtv.cheetah.CheetahRequest;
import dtv.pos.framework.IHasFlowEventListener;
import dtv.pos.framework.ModeController;

import java.util.function.Consumer;

/**
 * Bridge between the Xstore flow and a Cheetah implementation. Callers queue requests and service
 * messages, but nothing finishes unless poll is called repeatedly, since polling is what drives
 * the bridge to conclusion. Each poll returns the current CheetahState, and getData exposes
 * whatever was read or created.
 */
public interface ICheetahXstoreBridge extends IHasFlowEventListener {
    /**
     * Sets the dtv.pos.framework.ModeController
     */
    void setModeController(ModeController controller);

    /**
     * Sets the state consumer implementation that will be used to react to state changes
     *
     * @param consumer The consumer
     */
    void setStateConsumer(Consumer<CheetahState> consumer);

    /**
     * Queues a new dtv.cheetah.CheetahRequest for the bridge to process with the underlying
     * implementation
     */
    void queueRequest(CheetahRequest request);

    /**
     * Notifies the bridge whether a request is ready
     */
    void notifyRequestReady(boolean ready);

    /**
     * Queues a service message to query a device
     *
     * @param msg The message to queue
     */
    void queueHwdServiceMsg(String msg);

    /**
     * Shuts down the bridge
     *
     * @param error The error that caused the shutdown
     */
    void shutdown(CheetahError error);

    /**
     * Polls the bridge. You must poll the bridge in order to drive it to conclusion.
     *
     * @param timeout The number of milliseconds to poll the bridge
     * @return The state
     */
    CheetahState poll(int timeout);

    /**
     * Retrieves the underlying data that the bridge has read/created
     *
     * @return The data
     */
    BridgeData getData();
}
