/*
 * Handles an IPC request by raising the station's application frame above other windows and
 * bringing it to the front, returning null as its result map.
 */
package dtv.pos.framework;

import dtv.ipc.server.IIpcService;
import dtv.ipc.server.IpcRequest;

import java.util.Map;

/**
 * Simple service that can be used to restore focus to Xstore.
 */
public class BringXstoreToFrontService implements IIpcService {

    @Override
    public Map<String, String> invoke(IpcRequest argRequest) {
        boolean wasAlwaysOnTop = StationController.getAppFrame().getFrameComponent().isAlwaysOnTop();
        // Turning always-on-top on and then restoring the saved flag lifts the window above others
        // while leaving its own setting unchanged.
        StationController.getAppFrame().getFrameComponent().setAlwaysOnTop(true);
        StationController.getAppFrame().getFrameComponent().setAlwaysOnTop(wasAlwaysOnTop);
        StationController.getAppFrame().getFrameComponent().toFront();
        return null;
    }

}
