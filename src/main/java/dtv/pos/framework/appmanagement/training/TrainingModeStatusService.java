/*
 * IPC service that answers any request with a one-entry map whose "isTrainingMode" key holds
 * "true" or "false" from the training-mode helper; the request itself is not read.
 */
package dtv.pos.framework.appmanagement.training;

import dtv.data2.ITrainingModeHelper;
import dtv.ipc.server.IIpcService;
import dtv.ipc.server.IpcRequest;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * IPC service that reports whether training mode is active.
 */

public class TrainingModeStatusService implements IIpcService {

    @Inject
    private ITrainingModeHelper _trainingModeHelper;

    @Override
    public Map<String, String> invoke(IpcRequest request) {
        Map<String, String> retMap = new HashMap<String, String>();
        retMap.put("isTrainingMode", String.valueOf(_trainingModeHelper.isTrainingMode()));
        return retMap;
    }
}
