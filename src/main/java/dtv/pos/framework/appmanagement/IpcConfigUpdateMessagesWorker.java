package dtv.pos.framework.appmanagement;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.ITrainingModeHelper;
import dtv.pos.common.EnvironmentHelper;
import dtv.pos.framework.worker.WorkerAdapter;
import dtv.util.common.CommonConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class IpcConfigUpdateMessagesWorker extends WorkerAdapter {
    /**
     * Logger instance.
     */
    private static final Logger LOG = LogManager.getLogger(IpcConfigUpdateMessagesWorker.class);
    /**
     * Map of property name/value pairs to be passed to Xenvironment.
     */
    private Map<String, String> _propertyMap = new HashMap<>();
    /**
     * The training mode helper instance.
     */
    @Inject
    private ITrainingModeHelper _trainingModeHelper;
    /**
     * The environment helper instance.
     */
    @Inject
    private EnvironmentHelper _environmentHelper;
    /**
     * IPersistenceDefaults instance.
     */
    @Inject
    private IPersistenceDefaults _persistenceDefaults;
    /**
     * Flag to control whether or not the message is applicable only to the
     * primary terminal.
     */
    private boolean _primaryOnly;

    /**
     * Getter for instance variable.
     *
     * @return the property map
     */
    public Map<String, String> getPropertyMap() {
        // Returns the live map, so callers' changes affect the next message sent.
        return _propertyMap;
    }

    @Override
    public boolean isApplicable() {
        // Requires Xenvironment to be enabled and training mode to be off. When primaryOnly is
        // set, this workstation must also be the primary terminal.
        return (!isPrimaryOnly()
                || _persistenceDefaults.getWorkstationId().longValue() == CommonConstants.getPrimaryTerminalId())
                && _environmentHelper.isEnabled()
                && !_trainingModeHelper.isTrainingMode();
    }

    /**
     * Getter for instance variable.
     *
     * @return the primary only value
     */
    public boolean isPrimaryOnly() {
        return _primaryOnly;
    }

    /**
     * Setter for instance variable.
     *
     * @param argPrimaryOnly whether the message applies only to the primary terminal
     */
    public void setPrimaryOnly(boolean argPrimaryOnly) {
        _primaryOnly = argPrimaryOnly;
    }

    /**
     * Setter for instance variable.
     *
     * @param argPropertyMap the new map
     */
    public void setPropertyMap(Map<String, String> argPropertyMap) {
        // Stores the given map by reference, replacing the default empty map.
        _propertyMap = argPropertyMap;
    }

    /**
     * Sends the configured property map to Xenvironment as an IPC message.
     */
    @Override
    protected void performWorkImpl() {
        try {
            // Failures are only logged, so a failed send never propagates out of the worker.
            _environmentHelper.sendIpcMessage(_propertyMap, Optional.empty());
        } catch (Exception ex) {
            LOG.error("Unable to send the IPC message to Xenvironment", ex);
        }
    }

}
