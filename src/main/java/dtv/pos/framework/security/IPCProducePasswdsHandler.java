package dtv.pos.framework.security;

import dtv.data2.IPersistenceDefaults;
import dtv.ipc.server.IIpcService;
import dtv.ipc.server.IpcRequest;
import dtv.pos.framework.worker.IWorker;
import dtv.util.common.CommonConstants;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handles IPC messages asking the primary store server to produce the password storage file.
 */
public class IPCProducePasswdsHandler implements IIpcService {

    /**
     * Failures while checking primary status are logged only at debug level.
     */
    private static final Logger _logger = LogManager.getLogger(IPCProducePasswdsHandler.class);

    @Inject
    private IPersistenceDefaults _persistenceDefaults;
    @Inject
    @Named("createPasswordStorageFileWorker")
    private Provider<IWorker> _worker;

    /**
     * Runs the worker only on the primary store server and always returns null.
     */
    @Override
    public Map<String, String> invoke(IpcRequest argRequest) {
        if (isPrimary()) {
            // A fresh worker is requested from the provider for each request.
            _worker.get().performWork();
        }
        return null;
    }

    /**
     * Determines if this workstation is the primary store server.
     * 
     * @return <code>true</code> if this workstation is the primary store server, <code>false</code> otherwise.
     */
    protected boolean isPrimary() {
        // Any exception, including a missing workstation id, counts as "not primary", so the work
        // is skipped rather than failing the request.
        try {
            return CommonConstants.getPrimaryTerminalId() == _persistenceDefaults.getWorkstationId().longValue();
        } catch (Exception ex) {
            _logger.debug("CAUGHT EXCEPTION", ex);
            return false;
        }
    }
}
