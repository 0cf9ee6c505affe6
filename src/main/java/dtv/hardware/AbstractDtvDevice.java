package dtv.hardware;

import dtv.hardware.config.DeviceConfig;
import dtv.hardware.types.HardwareType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base of the devices of the hardware layer: holds the hardware type, the hardware manager and
 * whether the device is present, and runs the startup and shutdown hooks in order.
 *
 * @param <A> the callback type of the hardware type
 */
public abstract class AbstractDtvDevice<A>
    implements IDtvDevice {

  private static final Logger _logger = LogManager.getLogger(AbstractDtvDevice.class);

  private final HardwareType<A> _type;
  private final String _name;
  private volatile IHardwareMgr _hardwareMgr;
  private volatile boolean _present = false;

  /**
   * Constructor.
   *
   * @param argType the hardware type the device serves
   * @param argName the name of the device
   */
  protected AbstractDtvDevice(HardwareType<A> argType, String argName) {
    _type = argType;
    _name = argName;
  }

  /** @return the hardware manager that started the device, or null before startup */
  public IHardwareMgr getHardwareMgr() {
    return _hardwareMgr;
  }

  /** {@inheritDoc} */
  @Override
  public String getName() {
    return _name;
  }

  /** {@inheritDoc} */
  @Override
  public HardwareType<A> getType() {
    return _type;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isPresent() {
    return _present;
  }

  /** {@inheritDoc} */
  @Override
  public synchronized void shutdown() {
    try {
      doShutdown();
    }
    catch (RuntimeException ex) {
      _logger.warn("{} did not shut down cleanly", _name, ex);
    }
    _present = false;
    afterShutdown();
  }

  /** {@inheritDoc} */
  @Override
  public synchronized void startup(IHardwareMgr argHardwareMgr) {
    _hardwareMgr = argHardwareMgr;
    beforeStartup();
    boolean started;
    // the configuration decides whether the device starts (a subclass may tell by
    // isDeviceEnabled whether its started control is enabled)
    DeviceConfig config = getDeviceConfig();
    if ((config != null) && !config.isEnabled()) {
      _logger.info("{} ({}) is disabled", _name, _type);
      started = false;
    }
    else {
      try {
        started = doStartup();
      }
      catch (RuntimeException ex) {
        _logger.error("{} ({}) failed to start", _name, _type, ex);
        started = false;
      }
    }
    _present = started;
    afterStartup();
  }

  /** {@inheritDoc} */
  @Override
  public String toString() {
    return getClass().getSimpleName() + "[" + _name + ", " + _type + "]";
  }

  /** Hook run after the device stopped. */
  protected void afterShutdown() {
    _logger.debug("{} stopped", _name);
  }

  /** Hook run after the device started (or failed to). */
  protected void afterStartup() {
    _logger.debug("{} present: {}", _name, _present);
  }

  /** Hook run before the device starts; the configuration is readable here. */
  protected void beforeStartup() {
    _logger.debug("starting {}", _name);
  }

  /** Stops the device; this base holds nothing to stop. */
  protected void doShutdown() {
    _logger.debug("{} has nothing to release", _name);
  }

  /**
   * Starts the device.
   *
   * @return true if the device is usable
   */
  protected boolean doStartup() {
    return true;
  }

  /**
   * Gets the configuration of this device in the hardware configuration.
   *
   * @return the device configuration, or null if there is none
   */
  protected DeviceConfig getDeviceConfig() {
    IHardwareMgr mgr = _hardwareMgr;
    if ((mgr == null) || (mgr.getHardwareConfig() == null)) {
      return null;
    }
    return mgr.getHardwareConfig().getHardwareRoot().getDeviceConfig(_type);
  }

  /** @return the device family this device belongs to (e.g. "CashDrawer") */
  protected abstract String getHardwareFamilyType();

  /** @return false if the device configuration disables this device */
  protected boolean isDeviceEnabled() {
    DeviceConfig config = getDeviceConfig();
    return (config == null) || config.isEnabled();
  }

  /**
   * Sets whether the device is usable (for devices that come and go while running).
   *
   * @param argPresent true if usable
   */
  protected void setPresent(boolean argPresent) {
    _present = argPresent;
  }
}
