package dtv.cheetah.hardware.service;

import dtv.hardware.HardwareMgr;
import dtv.hardware.IHardwareConfig;
import dtv.hardware.config.DeviceConfig;
import dtv.hardware.jposservice.protocol.Message;
import dtv.hardware.jposservice.protocol.MessageBuilder;
import dtv.pos.iframework.event.IExitListener;
import dtv.pos.iframework.security.StationState;
import dtv.util.StringUtils;
import dtv.util.config.StringConfig;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import jpos.config.JposEntry;
import jpos.config.JposEntryRegistry;
import jpos.config.simple.SimpleEntry;
import jpos.loader.JposServiceLoader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Hardware manager for the CheetahHardwareService. This implementation is used to manage the JPOS registry entries of a
 * jpos hardware application that does its play on a different location than the owner of the physical device.
 *
 */
public class CheetahHSHardwareMgr extends HardwareMgr {

    private static final Logger LOG = LogManager.getLogger(CheetahHSHardwareMgr.class);

    /**
     * Registry entries added for this session. shutdown removes them and clears the list, so the
     * next startup begins empty.
     */
    private final List<JposEntry> _sessionJposEntries = new LinkedList<>();

    private IHardwareConfig _clientConfig;
    private Map<String, String> _jposProxyMapping = new HashMap<>();
    private Map<String, String> _hardwareFamilyTypeMapping = new HashMap<>();
    /**
     * Default 60000 ms, or 60 seconds. It is only stored and returned here.
     */
    private int _initTimeoutMS = 60000;

    @Inject
    private CheetahHSConnector _cheetahHSConnector;

    @Inject
    private StationState _stationState;

    /**
     * Gets the modified hardware client configuration (initialized during startup). Only valid after start up of the
     * hardware layer.
     *
     * @return the {@link IHardwareConfig}
     */
    @Override
    public IHardwareConfig getHardwareConfig() {
        // Null until startup has run.
        return _clientConfig;
    }

    /**
     * Gets the mapping of family types local->remote
     *
     * @return map local_family->remote_family
     */
    public Map<String, String> getHardwareFamilyTypeMapping() {
        // Both the getter and the setter share the map itself rather than a copy, so caller
        // changes affect later device mapping.
        return _hardwareFamilyTypeMapping;
    }

    /**
     * Gets the amount of time to wait until the Jpos "open" call would time out.
     *
     * @return the timeout in ms
     */
    public int getInitTimeoutMS() {
        return _initTimeoutMS;
    }

    /**
     * Gets the mapping of jpos proxy factory types required to forward a request for a certain family.
     *
     * @return map family_type->required_jpos_factory_by_name
     */
    public Map<String, String> getJposProxyMapping() {
        return _jposProxyMapping;
    }

    /**
     * Sets the mapping of family types local->remote.
     *
     * @param argHardwareFamilyTypeMapping map local_family->remote_family
     */
    public void setHardwareFamilyTypeMapping(Map<String, String> argHardwareFamilyTypeMapping) {
        _hardwareFamilyTypeMapping = argHardwareFamilyTypeMapping;
    }

    /**
     * Sets the amount of time to wait until the Jpos "open" call would time out.
     *
     * @param argInitTimeoutMS the timeout in ms
     */
    public void setInitTimeoutMS(int argInitTimeoutMS) {
        _initTimeoutMS = argInitTimeoutMS;
    }

    /**
     * Sets the mapping of jpos proxy factory types required to forward a request for a certain family.
     *
     * @param argJposProxyMapping map family_type->required_jpos_factory_by_name
     */
    public void setJposProxyMapping(Map<String, String> argJposProxyMapping) {
        _jposProxyMapping = argJposProxyMapping;
    }

    @Override
    public void shutdown(boolean argIsRestarting) {
        // Remove the entries registered for this session from the JPOS registry
        JposEntryRegistry registry = JposServiceLoader.getManager().getEntryRegistry();

        // Removal runs under the registry lock that createDeviceConfig holds while adding, so
        // these two paths never interleave.
        synchronized (registry) {
            for (JposEntry entry : _sessionJposEntries) {
                registry.removeJposEntry(entry.getLogicalName());
            }

            _sessionJposEntries.clear();
        }

        // We do not really care for the success as we do not know whether the remote side is even connected.
        _cheetahHSConnector.sendMessage(MessageBuilder.createMessage("CONTROL", "Close"));

        // Base shutdown runs last, after the session entries are removed and the client has been
        // asked to close.
        super.shutdown(argIsRestarting);
    }

    @Override
    public synchronized void startup(IHardwareConfig argConfig) {
        // Debugging output of the local jpos registry
        LOG.debug("Devices in JPOS Registry: {}", getRegistryDevices());

        // Startup always begins with shutdown(true), so a repeated startup replaces the previous
        // session's registry entries instead of adding to them.
        LOG.debug("startup preaction: shutdown");

        // If we still have an open connection and a prior configuration, we need to shut down first.
        shutdown(true);

        String devices = null;
        Message deviceListResponse = sendRequest(MessageBuilder.createMessage("CONTROL", "ListAvailable"));

        // Here we override the hardware startup messages for the user. We use to display the message we had construct
        // during the baseclass startup, but now we overwrite it with something helpful for the user.
        String startupError = null;

        // With no response, devices stays null. Startup then continues with a config holding only
        // the copied settings and no devices.
        if (deviceListResponse == null) {
            startupError = "_hardwareServiceCommunicationError";
        } else {
            devices = deviceListResponse.getString("Devices");
        }

        // Remember the configuration of the client process locally so the hardware mgr can do its magic
        _clientConfig = createHardwareConfig(argConfig, devices);

        // Do real startup
        super.startup(_clientConfig);

        // After the real startup, we may emit the fictional messages
        if (startupError != null) {
            addStartupMessage(startupError);
        }
    }

    @Override
    protected IExitListener getExitListener() {
        return null; // remotely we don't have such.
    }

    /**
     * Gets a response message from the hardwareservice client that is running in a different session.
     *
     * @param argMessage the message to send
     * @return the response
     */
    protected Message sendRequest(Message argMessage) {
        try {
            return _cheetahHSConnector.sendRequest(argMessage);
        } catch (InterruptedException ex) {
            // An interrupt keeps the thread's interrupt flag set and is returned as no response.
            Thread.currentThread().interrupt();
            return null;
        }
    }

    private void addStartupMessage(String argMessage) {
        initStartupMessages();

        // If initStartupMessages leaves startupMessages_ null, the message is dropped.
        if (startupMessages_ != null) {
            startupMessages_.appendMessage(_formattableFactory.getSimpleFormattable(argMessage));
        }
    }

    private JposEntry cloneEntry(JposEntry argEntry) {
        return copyJposProperties(argEntry, new SimpleEntry());
    }

    /**
     * Properties from the source are added over those already in the target. A null source leaves
     * the target unchanged.
     */
    private JposEntry copyJposProperties(JposEntry argSource, JposEntry argTarget) {
        if (argSource != null) {
            Enumeration<?> entryNames = argSource.getPropertyNames();

            while (entryNames.hasMoreElements()) {
                String propName = (String) entryNames.nextElement();
                argTarget.addProperty(propName, argSource.getPropertyValue(propName));
            }
        }

        return argTarget;
    }

    /**
     * Returns null, after logging, when the usage code is empty or no proxy is mapped for the
     * family.
     */
    private DeviceConfig createDeviceConfig(String argJposName, String argFamilyType, String argUseCode, String argImplementationClass,
            boolean argEnabled) {
        if (!StringUtils.isEmpty(argUseCode)) {
            DeviceConfig devConfig = null;

            LOG.debug("Creating device configuration for '{}' family '{}' usage '{}'", argJposName, argFamilyType, argUseCode);

            // find the jpos service that should be created.
            String jposProxyConfig = getJposProxyMapping().get(argFamilyType);

            if (!StringUtils.isEmpty(jposProxyConfig)) {
                JposEntryRegistry registry = JposServiceLoader.getManager().getEntryRegistry();
                // The registry lock makes lookup, copy and add one step relative to shutdown. The
                // order matters: remote entry first, then the proxy entry over it, then the two
                // properties last. This way the unique logical name replaces the one copied from
                // the proxy entry.
                synchronized (registry) {
                    // Proxy "RemoteScanner", device "Scanner1", location 101 and workstation 3
                    // give "RemoteScanner[Scanner1]#101.3". This keeps workstations and devices
                    // apart in the shared registry.
                    String uniqueDeviceName = jposProxyConfig + "[" + argJposName + "]" + "#" + _stationState.getRetailLocationId() + "."
                            + _stationState.getWorkstationId();

                    // Find JPOS entry for the requested device on the remote CheetahHardwareServer
                    //
                    JposEntry entry = cloneEntry(registry.getJposEntry(argJposName));

                    // Overwrite with local configuration
                    //
                    entry = copyJposProperties(registry.getJposEntry(jposProxyConfig), entry);

                    // Map the jpos name to where the original device is configured.
                    entry.addProperty("oracle.remoteDevice", argJposName);

                    // Reset the logical name to a unique configuration for this process
                    entry.addProperty("logicalName", uniqueDeviceName);

                    // And put it into the registry
                    registry.addJposEntry(entry);

                    // Remember the registered device for later unregistration
                    //
                    _sessionJposEntries.add(entry);

                    // Build the device configuration
                    String mappedFamily = _hardwareFamilyTypeMapping.getOrDefault(argFamilyType, argFamilyType);

                    // Unmapped families are kept as they are. The DeviceConfig keeps the remote
                    // jpos name, while the unique registry name is stored under the mapped family
                    // key.
                    devConfig = new DeviceConfig(mappedFamily, argUseCode, argJposName);
                    // set the jpos node value, which is the name to use in the jpos registry.
                    devConfig.setConfigObject(mappedFamily, new StringConfig(uniqueDeviceName));

                    if (!StringUtils.isEmpty(argImplementationClass)) {
                        devConfig.setConfigObject("impl", new StringConfig(argImplementationClass));
                    }

                    devConfig.setEnabled(argEnabled);
                    devConfig.setClean();
                }

                return devConfig;
            } else {
                LOG.error("No jpos proxy device configured for family '{}' (device: '{}')", argFamilyType, argJposName);
            }
        } else {
            LOG.error("Empty usage code for device named '{}'", argJposName);
        }

        return null;
    }

    private IHardwareConfig createHardwareConfig(IHardwareConfig argServerConfig, String argDeviceList) {
        CheetahHSHardwareConfig config = new CheetahHSHardwareConfig(argServerConfig);

        if (!StringUtils.isEmpty(argDeviceList)) {
            // Entries are separated by ';', each in the form
            // "jposName:family:usage1,usage2:enabled[:implementation]". The limit of 5 keeps any
            // further colons inside the implementation field.
            String[] devices = argDeviceList.split(";");

            for (String device : devices) {
                String[] parts = device.split(":", 5);

                // A descriptor with fewer than four fields is logged and skipped; later
                // descriptors are still processed.
                if (parts.length >= 4) {
                    String jposname = parts[0];
                    String family = parts[1];
                    String[] usages = parts[2].split(",");
                    String enabled = parts[3];
                    String implementation = null;

                    if (parts.length >= 5) {
                        implementation = parts[4];
                    }

                    // Splitting "" gives one empty usage, which createDeviceConfig rejects. Only a
                    // value made entirely of commas, such as ",,", gives zero usages.
                    if (usages.length > 0) {
                        for (String usage : usages) {
                            // Any value other than "true", ignoring case, disables the device.
                            // Each usage produces its own registry entry and DeviceConfig.
                            DeviceConfig deviceConfig = createDeviceConfig(jposname, family, usage, implementation, Boolean.parseBoolean(enabled));

                            if (deviceConfig != null) {
                                // Device configs are added under an empty key.
                                config.setConfigObject("", deviceConfig);
                            }
                        }
                    } else {
                        LOG.error("Illegal usage codes for device descriptor \'{}\'", device);
                    }
                } else {
                    LOG.error("Illegal device descriptor: \'{}\'", device);
                }
            }
        }

        return config;
    }

    /**
     * Called only to build a debug message, but the argument is evaluated first. It costs a
     * request to the client on every startup, whatever the log level.
     */
    private String getRegistryDevices() {
        Message deviceRegistryResponse = sendRequest(MessageBuilder.createMessage("CONTROL", "ListRegistry"));

        if (deviceRegistryResponse != null) {
            return deviceRegistryResponse.getString("Devices");
        }

        return null;
    }

}
