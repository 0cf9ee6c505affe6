package dtv.pos.framework.startup;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.config.HardwareConfigMgr;
import dtv.pos.framework.worker.WorkerAdapter;

import javax.inject.Inject;

/**
 * Starts up the hardware manager with the current hardware configuration.
 */
public class StartupHardwareWorker extends WorkerAdapter {
    @Inject
    private IHardwareMgr _hardwareMgr;

    @Override
    protected void performWorkImpl() {
        // Passes the configuration singleton, so the manager starts from whatever configuration is
        // currently loaded.
        _hardwareMgr.startup(HardwareConfigMgr.getInstance());
    }

}
