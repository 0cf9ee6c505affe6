package dtv.hardware;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.hardware.cashdrawer.ip.IDtvIpCashDrawer;
import dtv.hardware.config.DeviceConfig;
import dtv.hardware.jposservice.connector.IHardwareConnector;
import dtv.hardware.lights.IDtvLights;
import dtv.hardware.lights.NotPresentLights;
import dtv.hardware.posprinting.IRcptLogger;
import dtv.hardware.posprinting.RcptLogger;
import dtv.hardware.service.JposServiceFrame;
import dtv.hardware.startup.StartupMessages;
import dtv.hardware.types.HardwareType;
import dtv.i18n.FormattableFactory;
import dtv.pos.iframework.ShutdownManager;
import dtv.pos.iframework.event.IExitListener;
import dtv.util.DtvThreadFactory;
import dtv.util.common.CommonConstants;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jpos.JposException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Starts the devices named by the hardware configuration, holds them by hardware type, and stops
 * them at shutdown or when the application exits.
 */
public class HardwareMgr
    implements IHardwareMgr, IHardwareFamilyTypeMgr {

  private static final Logger _logger = LogManager.getLogger(HardwareMgr.class);
  private static final Logger _hardwareLog = LogManager.getLogger("dtv.hardware.HARDWARE_LOG");
  private static final String JPOS_POPULATOR_FILE_PROPERTY = "jpos.config.populatorFile";
  private static final IQueryKey<IIpCashDrawerDevice> IP_CASH_DRAWER_DEVICES =
      new QueryKey<>("IP_CASH_DRAWER_DEVICES", IIpCashDrawerDevice.class);

  static {
    locateJposRegistry();
  }

  /**
   * Points the JavaPOS loader at the device registry jpos.xml on the classpath, unless a registry
   * file is already named by the system property jpos.config.populatorFile. (The loader itself looks
   * in the working directory first.) Must run before the loader is first used.
   */
  static void locateJposRegistry() {
    if (System.getProperty(JPOS_POPULATOR_FILE_PROPERTY) != null) {
      return;
    }
    java.net.URL url = HardwareMgr.class.getClassLoader().getResource("jpos.xml");
    if ((url != null) && "file".equals(url.getProtocol())) {
      try {
        System.setProperty(JPOS_POPULATOR_FILE_PROPERTY, new java.io.File(url.toURI()).getAbsolutePath());
      }
      catch (java.net.URISyntaxException ex) {
        _logger.warn("JavaPOS registry {} cannot be used", url, ex);
      }
    }
    else if (url != null) {
      _logger.warn("JavaPOS registry {} is not a file; the loader reads jpos.xml from the working directory or the classpath", url);
    }
  }

  /** Makes the texts of the startup messages. */
  protected final FormattableFactory _formattableFactory = FormattableFactory.getInstance();
  /** Messages for the user collected during startup; null until the first one. */
  protected StartupMessages startupMessages_;

  private final Map<HardwareType<?>, IDtvDevice> _devices = new LinkedHashMap<>();
  private final Map<String, String> _familyImplementations = new HashMap<>();
  private final ThreadGroup _threadGroup = new ThreadGroup("hardware");
  private final IRcptLogger _rcptLogger = new RcptLogger();
  private final IDtvLights _noLights = new NotPresentLights();
  private volatile IHardwareConfig _config;
  private volatile IHardwareConnector _connector;
  private IExitListener _registeredExitListener;

  /** Constructor; the device families of this layer get their implementations as defaults. */
  public HardwareMgr() {
    _familyImplementations.put("FISCAL", "dtv.hardware.fiscal.DtvFiscalDevice");
    _familyImplementations.put("LINEDISPLAY", "dtv.hardware.custdisplay.DtvCustDisplay");
    _familyImplementations.put("LIGHTS", "dtv.hardware.lights.DtvLights");
  }

  /** @return the connector to the remote hardware service, or null */
  public IHardwareConnector getConnector() {
    return _connector;
  }

  /** {@inheritDoc} */
  @Override
  public Class<?> getDefaultImplementationClass(String argFamilyType) {
    String className = _familyImplementations.get(String.valueOf(argFamilyType).toUpperCase());
    if (className == null) {
      return null;
    }
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      _logger.error("default implementation {} of family {} not found", className, argFamilyType, ex);
      return null;
    }
  }

  /** {@inheritDoc} */
  @Override
  public synchronized <T> T getDevice(HardwareType<?> argType, Class<T> argClass) {
    IDtvDevice device = _devices.get(argType);
    return argClass.isInstance(device) ? argClass.cast(device) : null;
  }

  /** @return the started devices */
  public synchronized List<IDtvDevice> getDevices() {
    return new ArrayList<>(_devices.values());
  }

  /** {@inheritDoc} */
  @Override
  public IHardwareConfig getHardwareConfig() {
    return _config;
  }

  /** {@inheritDoc} */
  @Override
  public ThreadGroup getHardwareThreadGroup() {
    return _threadGroup;
  }

  /** {@inheritDoc} */
  @Override
  public synchronized IDtvLights getLights() {
    for (IDtvDevice device : _devices.values()) {
      if ((device instanceof IDtvLights) && device.isPresent()) {
        return (IDtvLights) device;
      }
    }
    return _noLights;
  }

  /** {@inheritDoc} */
  @Override
  public IRcptLogger getRcptLogger() {
    return _rcptLogger;
  }

  /** @return the messages collected during startup, or null if there were none */
  public StartupMessages getStartupMessages() {
    return startupMessages_;
  }

  /** {@inheritDoc} */
  @Override
  public void logJposException(String argMessage, IDtvDevice argDevice, JposException argException) {
    String device = (argDevice == null) ? "?" : argDevice.getName() + " (" + argDevice.getType() + ")";
    _hardwareLog.error("{}: {} [JavaPOS error {}/{}]", device, argMessage, argException.getErrorCode(),
        argException.getErrorCodeExtended(), argException);
  }

  /**
   * Restarts the devices on a new thread, with the configuration of the last startup.
   *
   * @return the restarting thread
   */
  public Thread restartAsync() {
    Thread thread = DtvThreadFactory.makeForDaemons(_threadGroup, "HardwareRestart").newThread(() -> {
      IHardwareConfig config = _config;
      shutdown(true);
      if (config != null) {
        startup(config);
      }
    });
    thread.start();
    return thread;
  }

  /**
   * Sets the connector to the remote hardware service.
   *
   * @param argConnector the connector, or null
   */
  public void setConnector(IHardwareConnector argConnector) {
    _connector = argConnector;
  }

  /**
   * Sets the default implementations of device families, in addition to (or instead of) the
   * built-in ones.
   *
   * @param argFamilyImplementations family type to class name
   */
  public void setFamilyImplementations(Map<String, String> argFamilyImplementations) {
    for (Map.Entry<String, String> entry : argFamilyImplementations.entrySet()) {
      _familyImplementations.put(entry.getKey().toUpperCase(), entry.getValue());
    }
  }

  /** {@inheritDoc} */
  @Override
  public synchronized void shutdown(boolean argIsRestarting) {
    List<IDtvDevice> devices = new ArrayList<>(_devices.values());
    java.util.Collections.reverse(devices);
    for (IDtvDevice device : devices) {
      try {
        device.shutdown();
      }
      catch (RuntimeException ex) {
        _logger.error("{} failed to shut down", device, ex);
      }
    }
    _devices.clear();
    if (!argIsRestarting && (_registeredExitListener != null)) {
      ShutdownManager.getInstance().removeExitListener(_registeredExitListener);
      _registeredExitListener = null;
    }
  }

  /** {@inheritDoc} */
  @Override
  public synchronized void startup(IHardwareConfig argConfig) {
    _config = argConfig;
    startupMessages_ = null;
    if (argConfig == null) {
      _logger.warn("no hardware configuration; no devices are started");
      return;
    }
    for (DeviceConfig deviceConfig : argConfig.getHardwareRoot().getDevices()) {
      if (!deviceConfig.isEnabled()) {
        _logger.info("device {} is disabled", deviceConfig);
        continue;
      }
      HardwareType<?> type = HardwareType.forUse(deviceConfig.getFamily(), deviceConfig.getUse());
      Class<?> implementation = argConfig.getImplementationClass(type, this);
      if (implementation == null) {
        _logger.warn("no implementation for device {}", deviceConfig);
        addStartupMessage("_hardwareNoImplementation", deviceConfig.getName());
        continue;
      }
      IDtvDevice device = createDevice(implementation, type);
      if (device == null) {
        addStartupMessage("_hardwareStartupFailed", deviceConfig.getName());
        continue;
      }
      if (device instanceof IDtvIpCashDrawer) {
        setIpDevice((IDtvIpCashDrawer) device);
      }
      device.startup(this);
      _devices.put(type, device);
      if (!device.isPresent()) {
        addStartupMessage("_hardwareStartupFailed", deviceConfig.getName());
      }
    }
    // the simulated devices claimed above have put their panels into the window; show it
    JposServiceFrame.makeVisible();
    if (_registeredExitListener == null) {
      _registeredExitListener = getExitListener();
      if (_registeredExitListener != null) {
        ShutdownManager.getInstance().addExitListener(_registeredExitListener);
      }
    }
  }

  /**
   * Gets the listener that stops the devices when the application exits.
   *
   * @return the listener, or null if the devices are not stopped on exit
   */
  protected IExitListener getExitListener() {
    return argEvent -> shutdown(false);
  }

  /** Creates the startup messages if there are none yet. */
  protected synchronized void initStartupMessages() {
    if (startupMessages_ == null) {
      startupMessages_ = new StartupMessages();
    }
  }

  private void addStartupMessage(String argKey, String argDevice) {
    initStartupMessages();
    startupMessages_.appendMessage(
        _formattableFactory.getTranslatable(argKey, _formattableFactory.getSimpleFormattable(argDevice)));
  }

  /**
   * Hands a network cash drawer the drawer of this station: the first row of table
   * CTL_IP_CASH_DRAWER_DEVICE for its store and workstation (none leaves the drawer not present).
   */
  protected void setIpDevice(IDtvIpCashDrawer argDrawer) {
    Map<String, Object> params = new HashMap<>();
    params.put("argRetailLocationId", CommonConstants.getRetailLocationId());
    params.put("argWorkstationId", CommonConstants.getWorkstationId());
    List<IIpCashDrawerDevice> drawers = DataFactory.getObjectByQueryNoThrow(IP_CASH_DRAWER_DEVICES, params);
    if (drawers.isEmpty()) {
      _logger.warn("no network cash drawer is recorded for workstation {} of store {}", params.get("argWorkstationId"),
          params.get("argRetailLocationId"));
      return;
    }
    argDrawer.setIpDevice(drawers.get(0));
  }

  /** Creates a device and fills its <code>@Inject</code> members from the running Spring context. */
  private IDtvDevice createDevice(Class<?> argImplementation, HardwareType<?> argType) {
    try {
      IDtvDevice device;
      try {
        device = (IDtvDevice) argImplementation.getConstructor(HardwareType.class).newInstance(argType);
      }
      catch (NoSuchMethodException ex) {
        device = (IDtvDevice) argImplementation.getConstructor().newInstance();
      }
      InjectionHammer.forceAtInjectProcessing(device);
      return device;
    }
    catch (Exception ex) {
      _logger.error("could not create device {} for {}", argImplementation.getName(), argType, ex);
      return null;
    }
  }
}
