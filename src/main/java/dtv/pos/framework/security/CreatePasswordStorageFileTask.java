package dtv.pos.framework.security;

import dtv.data2.IPersistenceDefaults;
import dtv.pos.framework.worker.IWorker;
import dtv.util.common.CommonConstants;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Task for calling {@link CreatePasswordStorageFileWorker}.
 */
public class CreatePasswordStorageFileTask implements IScheduledEnvTask {
    private static final Logger LOG = LogManager.getLogger(CreatePasswordStorageFileTask.class);

    private IWorker _worker;
    @Inject private IPersistenceDefaults _persistenceDefaults;


    /**
     * Returns a value of no repeat.
     *
     * @return 0
     */
    @Override public long getRepeatInterval() {
        // Zero means the task runs once and is not rescheduled.
        return 0L;
    }

    /**
     * Returns if this workstation is the primary workstation
     *
     * @return true, if it is the primary workstation; else false
     */
    @Override public boolean isPrimaryTerminal() {
        try {
            // Any failure here, such as a null workstation id, is logged and treated as not
            // primary, so the worker is skipped instead of the task failing.
            return CommonConstants.getPrimaryTerminalId() == _persistenceDefaults.getWorkstationId().longValue();
        } catch (Exception ex) {
            LOG.catching(ex);
            return false;
        }
    }

    /**
     * Worker should be run on the primary workstation
     *
     * @see java.lang.Runnable#run()
     */
    @Override public void run() {
        // Other workstations do nothing, so only the primary terminal writes the password file.
        if (isPrimaryTerminal()) {
            _worker.performWork();
        }
    }

    /**
     * Sets the worker to be invoked when run.
     *
     * @param argWorker the worker
     */
    @Override public void setWorker(IWorker argWorker) {
        this._worker = argWorker;
    }

}
