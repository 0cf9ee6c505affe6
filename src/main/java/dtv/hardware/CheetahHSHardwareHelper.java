/*
 * Turns hardware configuration operations into "CONTROL" request messages sent through the
 * injected hardware service connector, and reads the hardware root configuration from the injected
 * hardware manager. Each operation builds a message with an action name and its arguments, then
 * sends it. A null response or any result other than success becomes a RuntimeException. An
 * InterruptedException thrown by sendRequest is also rethrown as a RuntimeException that names the
 * action.
 */
package dtv.hardware;

import dtv.cheetah.hardware.service.CheetahHSConnector;
import dtv.cheetah.hardware.service.CheetahHSHardwareMgr;
import dtv.hardware.config.HardwareRootConfig;
import dtv.hardware.jposservice.protocol.Message;
import dtv.hardware.jposservice.protocol.MessageBuilder;

import javax.inject.Inject;

/**
 * Hardware helper that enables/disables devices, saves changes to a file, etc. through the hardware service.
 *
 */
public class CheetahHSHardwareHelper extends HardwareHelper {

    /** Reference to hardware mgr */
    @Inject
    private CheetahHSHardwareMgr _hardwareMgr;

    /** Reference to hardware service connector */
    @Inject
    private CheetahHSConnector _cheetahHSConnector;

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDeviceEnabled(String argHardwareType, Boolean argEnabled) {
        // The key sent to the service is the configured device name for the given hardware type,
        // so the type must have a device config.
        String deviceKey = getDeviceConfig(argHardwareType).getName();
        // argEnabled is a Boolean that is unboxed here, so a null value throws
        // NullPointerException before any request is sent.
        String enableOrDisable = argEnabled ? "EnableDevice" : "DisableDevice";
        try {
            Message response = _cheetahHSConnector
                    .sendRequest(MessageBuilder.createMessage("CONTROL", enableOrDisable, new String[] { "Device",
                            deviceKey, }));

            // A missing response and a failed result are treated alike, so callers only learn that
            // the action did not succeed, not why.
            if (response == null || !Message.RESULT_SUCCESS.equals(response.getResult())) {
                String enableOrDisableStr = argEnabled ? "enable" : "disable";
                throw new RuntimeException("Couldn't " + enableOrDisableStr + " device [ + " + deviceKey
                        + "].");
            }
        } catch (InterruptedException ex) {
            // The interrupted request surfaces as an unchecked exception, so callers of
            // setDeviceEnabled need no InterruptedException handling.
            throw new RuntimeException("Requested operation (" + enableOrDisable + ") was interrupted.");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void deleteFile() {
        try {
            Message response = _cheetahHSConnector
                    .sendRequest(MessageBuilder.createMessage("CONTROL", "DeleteOverride", new String[] {}));
            // DeleteOverride takes no arguments, and it succeeds only when the response result
            // equals Message.RESULT_SUCCESS.
            if (response == null || !Message.RESULT_SUCCESS.equals(response.getResult())) {
                throw new RuntimeException("Requested operation (DeleteOverride) did not succeed.");
            }
        } catch (InterruptedException ex) {
            throw new RuntimeException("Requested operation (DeleteOverride) was interrupted.");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected HardwareRootConfig getHardwareRoot() {
        // The root config comes from the hardware manager on each call, not from a cached copy
        // held here.
        return _hardwareMgr.getHardwareConfig().getHardwareRoot();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void reloadConfigs() {
        try {
            Message response = _cheetahHSConnector
                    .sendRequest(MessageBuilder.createMessage("CONTROL", "ReinitEnabledStates", new String[] {}));
            // ReinitEnabledStates is checked the same way as the other requests: null or
            // non-success throws.
            if (response == null || !Message.RESULT_SUCCESS.equals(response.getResult())) {
                throw new RuntimeException("Requested operation (ReinitEnabledStates) did not succeed.");
            }
        } catch (InterruptedException ex) {
            throw new RuntimeException("Requested operation (ReinitEnabledStates) was interrupted.");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void saveChangesToFile() {
        try {
            Message response = _cheetahHSConnector.sendRequest(MessageBuilder.createMessage("CONTROL",
                    "SaveOverride", new String[] {}));
            // SaveOverride throws on a null or non-success response, so a failed save is never
            // silently ignored.
            if (response == null || !Message.RESULT_SUCCESS.equals(response.getResult())) {
                throw new RuntimeException("Requested operation (SaveOverride) did not succeed.");
            }
        } catch (InterruptedException ex) {
            throw new RuntimeException("Requested operation (SaveOverride) was interrupted.");
        }
    }
}
