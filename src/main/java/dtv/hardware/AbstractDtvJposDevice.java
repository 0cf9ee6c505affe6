package dtv.hardware;

import dtv.hardware.types.HardwareType;

import jpos.BaseJposControl;
import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.config.JposEntryRegistry;
import jpos.loader.JposServiceLoader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base of the devices driven through a JavaPOS control: opens the control on the registry entry
 * named by the device configuration at startup, claims and enables it (at once, or on first use
 * when the device claims on demand), and closes it at shutdown.
 *
 * @param <A> the callback type of the hardware type
 */
public abstract class AbstractDtvJposDevice<A>
    extends AbstractDtvDevice<A>
    implements IDtvJposDevice {

  private static final Logger _logger = LogManager.getLogger(AbstractDtvJposDevice.class);
  private static final int CLAIM_TIMEOUT_MS = 5000;

  /**
   * Wraps a failure as a JavaPOS exception.
   *
   * @param argErrorCode the JavaPOS error code
   * @param argMessage the description
   * @param argCause the failure
   * @return the exception
   */
  public static JposException toJposException(int argErrorCode, String argMessage, Throwable argCause) {
    if (argCause instanceof JposException) {
      return (JposException) argCause;
    }
    Exception origin = (argCause instanceof Exception) ? (Exception) argCause : new Exception(argCause);
    return new JposException(argErrorCode, argMessage, origin);
  }

  /**
   * Wraps a failure as a JavaPOS failure exception.
   *
   * @param argCause the failure
   * @return the exception
   */
  public static JposException toJposException(Throwable argCause) {
    return toJposException(JposConst.JPOS_E_FAILURE, String.valueOf(argCause), argCause);
  }

  private final String _defaultJposEntryKey;
  private volatile JposDeviceConfig _config;
  private volatile boolean _opened = false;

  /**
   * Constructor.
   *
   * @param argType the hardware type the device serves
   * @param argDefaultJposEntryKey the registry entry opened when the configuration names none
   */
  protected AbstractDtvJposDevice(HardwareType<A> argType, String argDefaultJposEntryKey) {
    super(argType, argDefaultJposEntryKey);
    _defaultJposEntryKey = argDefaultJposEntryKey;
  }

  /**
   * Gets the settings of the device.
   *
   * @return the registry entry properties overridden by the device configuration
   */
  public JposDeviceConfig getConfig() {
    JposDeviceConfig config = _config;
    if (config == null) {
      config = new JposDeviceConfig(getName(), lookUpJposEntry(), getDeviceConfig());
      _config = config;
    }
    return config;
  }

  /** {@inheritDoc} */
  @Override
  public String getJposEntryKey() {
    IHardwareMgr mgr = getHardwareMgr();
    if ((mgr == null) || (mgr.getHardwareConfig() == null)) {
      return _defaultJposEntryKey;
    }
    return mgr.getHardwareConfig().getHardwareRoot().getJposEntryKey(getHardwareFamilyType(), getType(),
        _defaultJposEntryKey);
  }

  /**
   * Claims and enables the control if it is open and not claimed yet. A failed claim is logged;
   * the next use of the device tries again.
   */
  protected void claimOnDemand() {
    BaseJposControl control = getJposControl();
    try {
      if (_opened && !control.getClaimed()) {
        control.claim(CLAIM_TIMEOUT_MS);
        control.setDeviceEnabled(true);
      }
    }
    catch (JposException ex) {
      IHardwareMgr mgr = getHardwareMgr();
      if (mgr != null) {
        mgr.logJposException("could not claim " + getJposEntryKey(), this, ex);
      }
      else {
        _logger.error("could not claim {}", getJposEntryKey(), ex);
      }
    }
  }

  /** {@inheritDoc} */
  @Override
  protected void beforeStartup() {
    _config = null;
    super.beforeStartup();
  }

  /** Releases and closes the control. */
  @Override
  protected void doShutdown() {
    if (!_opened) {
      return;
    }
    BaseJposControl control = getJposControl();
    try {
      if (control.getClaimed()) {
        if (control.getDeviceEnabled()) {
          control.setDeviceEnabled(false);
        }
        control.release();
      }
    }
    catch (JposException ex) {
      _logger.warn("could not release {}", getJposEntryKey(), ex);
    }
    try {
      control.close();
    }
    catch (JposException ex) {
      _logger.warn("could not close {}", getJposEntryKey(), ex);
    }
    _opened = false;
  }

  /**
   * Opens the control; unless the device claims on demand, also claims and enables it.
   */
  @Override
  protected boolean doStartup() {
    String key = getJposEntryKey();
    BaseJposControl control = getJposControl();
    try {
      control.open(key);
      _opened = true;
      if (!isClaimOnDemand()) {
        control.claim(CLAIM_TIMEOUT_MS);
        control.setDeviceEnabled(true);
      }
      return true;
    }
    catch (JposException ex) {
      IHardwareMgr mgr = getHardwareMgr();
      if (mgr != null) {
        mgr.logJposException("could not start " + key, this, ex);
      }
      else {
        _logger.error("could not start {}", key, ex);
      }
      return false;
    }
  }

  /** @return the control of the device */
  protected abstract BaseJposControl getJposControl();

  /**
   * Tells whether the device is claimed on first use rather than at startup; set by the setting
   * "dtvClaimOnDemand".
   *
   * @return true to claim on demand
   */
  protected boolean isClaimOnDemand() {
    return getConfig().get("dtvClaimOnDemand", false, false);
  }

  /** @return true while the control is open */
  protected boolean isOpened() {
    return _opened;
  }

  /**
   * Finds the registry entry of the device, with the overrides of the configuration applied.
   *
   * @return the entry, or null if the registry has none
   */
  protected JposEntry lookUpJposEntry() {
    String key = getJposEntryKey();
    try {
      JposEntryRegistry registry = JposServiceLoader.getManager().getEntryRegistry();
      JposEntry entry = registry.getJposEntry(key);
      IHardwareMgr mgr = getHardwareMgr();
      if ((entry != null) && (mgr != null) && (mgr.getHardwareConfig() != null)) {
        entry = mgr.getHardwareConfig().getHardwareRoot().lookUpOverrides(key, entry);
      }
      return entry;
    }
    catch (RuntimeException | LinkageError ex) {
      _logger.warn("JavaPOS registry not readable for {}", key, ex);
      return null;
    }
  }
}
