package dtv.pos.framework.appmanagement;

import dtv.pos.common.EnvironmentHelper;
import dtv.pos.framework.worker.AbstractWorker;

import javax.inject.Inject;

public class BringXenvironmentUiToFrontWorker extends AbstractWorker {
    /**
     * This is an instance variable containing the utility class to help with Xenvironment
     * interactions.
     */
    @Inject
    private EnvironmentHelper _environmentHelper;
    /**
     * This is an instance of a reusable object that allows messages to be sent to Xenvironment via
     * IPC.
     */
    @Inject
    private IpcMessage _ipcMessage;

    @Override
    public boolean isApplicable() {
        // The worker runs only when the Xenvironment integration is enabled.
        return _environmentHelper.isEnabled();
    }

    /**
     * Sends the message to Xenvironment asking it to bring its UI to the front.
     */
    @Override
    protected void performWorkImpl() {
        // The same injected message object is reused, and its parameters are set again on every
        // run before invoke().
        _ipcMessage.setParameter("SERVICE", "xstore");
        _ipcMessage.setParameter("METHOD", "bring-ui-to-front");
        _ipcMessage.invoke();
    }
}
