package dtv.hardware.service;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.loader.JposServiceInstance;
import jpos.services.BaseService;
import jpos.services.EventCallbacks;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base of the simulated JavaPOS services: keeps the device state (open, claimed, enabled), the
 * event callbacks and the registry entry, and calls the <code>do*</code> hooks of the subclass at
 * each state change.
 */
public abstract class AbstractJposService
    implements BaseService, JposServiceInstance {

  private static final Logger logger_ = LogManager.getLogger(AbstractJposService.class);
  private static final Pattern SERVICE_VERSION = Pattern.compile("^jpos\\.services\\.\\w+Service1(\\d+)$");

  private final DtvJposEntry entry_;
  private EventCallbacks eventCallbacks_;
  private String logicalName_;
  private int state_ = JposConst.JPOS_S_CLOSED;
  private boolean claimed_ = false;
  private boolean deviceEnabled_ = false;
  private boolean freezeEvents_ = false;
  private String checkHealthText_ = "";

  protected AbstractJposService(DtvJposEntry argEntry) {
    entry_ = argEntry;
  }

  /** {@inheritDoc} */
  @Override
  public synchronized void checkHealth(int argLevel)
      throws JposException {
    verifyEnabled();
    String level;
    switch (argLevel) {
      case JposConst.JPOS_CH_INTERNAL:
        level = "Internal";
        break;
      case JposConst.JPOS_CH_EXTERNAL:
        level = "External";
        break;
      case JposConst.JPOS_CH_INTERACTIVE:
        level = "Interactive";
        break;
      default:
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "illegal health check level " + argLevel);
    }
    checkHealthText_ = level + " HCheck: " + getActualHardwareName() + " is "
        + (getState() == JposConst.JPOS_S_ERROR ? "in error" : "working");
  }

  /** {@inheritDoc} */
  @Override
  public synchronized void claim(int argTimeout)
      throws JposException {
    verifyOpen();
    if (claimed_) {
      return;
    }
    try {
      doClaim(argTimeout);
    }
    catch (JposException ex) {
      throw ex;
    }
    catch (Exception ex) {
      throw makeFailedException(ex);
    }
    claimed_ = true;
  }

  /** {@inheritDoc} */
  @Override
  public synchronized void close()
      throws JposException {
    verifyOpen();
    if (claimed_) {
      release();
    }
    try {
      doClose();
    }
    catch (JposException ex) {
      throw ex;
    }
    catch (Exception ex) {
      throw makeFailedException(ex);
    }
    finally {
      state_ = JposConst.JPOS_S_CLOSED;
      eventCallbacks_ = null;
    }
  }

  /** {@inheritDoc} */
  @Override
  public void deleteInstance()
      throws JposException {
    if (state_ != JposConst.JPOS_S_CLOSED) {
      close();
    }
  }

  /** {@inheritDoc} */
  @Override
  public synchronized void directIO(int argCommand, int[] argData, Object argObject)
      throws JposException {
    verifyClaimed();
    try {
      doDirectIO(argCommand, argData, argObject);
    }
    catch (JposException ex) {
      throw ex;
    }
    catch (Exception ex) {
      throw makeFailedException(ex);
    }
  }

  /** {@inheritDoc} */
  @Override
  public String getCheckHealthText()
      throws JposException {
    verifyOpen();
    return checkHealthText_;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getClaimed()
      throws JposException {
    verifyOpen();
    return claimed_;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getDeviceEnabled()
      throws JposException {
    verifyOpen();
    return deviceEnabled_;
  }

  /** {@inheritDoc} */
  @Override
  public String getDeviceServiceDescription()
      throws JposException {
    verifyOpen();
    return getActualServiceDescription();
  }

  /**
   * Reports the version of the newest JavaPOS service interface this class implements, encoded as
   * major * 1000000 + minor * 1000 (1.4 gives 1004000).
   */
  @Override
  public int getDeviceServiceVersion()
      throws JposException {
    int minor = -1;
    for (Class<?> cls = getClass(); cls != null; cls = cls.getSuperclass()) {
      minor = Math.max(minor, findInterfaceVersion(cls.getInterfaces()));
    }
    return (minor < 0) ? 1002000 : 1000000 + (minor * 1000);
  }

  /** {@inheritDoc} */
  @Override
  public boolean getFreezeEvents()
      throws JposException {
    verifyOpen();
    return freezeEvents_;
  }

  /** {@inheritDoc} */
  @Override
  public String getPhysicalDeviceDescription()
      throws JposException {
    verifyOpen();
    return getActualHardwareDescription();
  }

  /** {@inheritDoc} */
  @Override
  public String getPhysicalDeviceName()
      throws JposException {
    verifyOpen();
    return getActualHardwareName();
  }

  /** {@inheritDoc} */
  @Override
  public int getState() {
    return state_;
  }

  /** {@inheritDoc} */
  @Override
  public synchronized void open(String argLogicalName, EventCallbacks argEventCallbacks)
      throws JposException {
    if (state_ != JposConst.JPOS_S_CLOSED) {
      throw new JposException(JposConst.JPOS_E_ILLEGAL, getDeviceType() + " is already open");
    }
    logicalName_ = argLogicalName;
    eventCallbacks_ = argEventCallbacks;
    try {
      doOpen(argLogicalName, argEventCallbacks);
    }
    catch (JposException ex) {
      eventCallbacks_ = null;
      throw ex;
    }
    catch (Exception ex) {
      eventCallbacks_ = null;
      throw makeFailedException(ex);
    }
    state_ = JposConst.JPOS_S_IDLE;
    claimed_ = false;
    deviceEnabled_ = false;
    freezeEvents_ = false;
  }

  /** {@inheritDoc} */
  @Override
  public synchronized void release()
      throws JposException {
    verifyClaimed();
    if (deviceEnabled_) {
      setDeviceEnabled(false);
    }
    try {
      doRelease();
    }
    catch (JposException ex) {
      throw ex;
    }
    catch (Exception ex) {
      throw makeFailedException(ex);
    }
    finally {
      claimed_ = false;
    }
  }

  /** {@inheritDoc} */
  @Override
  public synchronized void setDeviceEnabled(boolean argNewValue)
      throws JposException {
    verifyClaimed();
    if (deviceEnabled_ == argNewValue) {
      return;
    }
    try {
      doDeviceEnabled(argNewValue);
    }
    catch (JposException ex) {
      throw ex;
    }
    catch (Exception ex) {
      throw makeFailedException(ex);
    }
    deviceEnabled_ = argNewValue;
  }

  /** {@inheritDoc} */
  @Override
  public void setFreezeEvents(boolean argNewValue)
      throws JposException {
    verifyOpen();
    freezeEvents_ = argNewValue;
  }

  /**
   * Tells whether the application has frozen the delivery of events.
   *
   * @return true while events are frozen
   */
  protected boolean areEventsFrozen() {
    return freezeEvents_;
  }

  /** Hook run when the device is claimed. */
  protected void doClaim(int argTimeout)
      throws Exception {
    logger_.debug("{} claimed", logicalName_);
  }

  /** Hook run when the device is closed. */
  protected void doClose()
      throws Exception {
    logger_.debug("{} closed", logicalName_);
  }

  /** Hook run when the device is enabled or disabled. */
  protected void doDeviceEnabled(boolean argNewValue)
      throws Exception {
    logger_.debug("{} enabled: {}", logicalName_, argNewValue);
  }

  /** Hook for directIO commands; this service knows none. */
  protected void doDirectIO(int argCommand, int[] argData, Object argObject)
      throws Exception {
    throw makeNotSupportedException("directIO command " + argCommand);
  }

  /** Hook run when the device is opened. */
  protected void doOpen(String argLogicalDeviceName, EventCallbacks argEventCallbacks)
      throws Exception {
    logger_.debug("{} opened", argLogicalDeviceName);
  }

  /** Hook run when the device is released. */
  protected void doRelease()
      throws Exception {
    logger_.debug("{} released", logicalName_);
  }

  /** @return the description of the simulated hardware */
  protected abstract String getActualHardwareDescription();

  /** @return the name of the simulated hardware */
  protected abstract String getActualHardwareName();

  /** @return the description of this service */
  protected abstract String getActualServiceDescription();

  /** @return the JavaPOS device category of this service */
  protected abstract String getDeviceType();

  /**
   * Gets the callbacks through which events reach the device control.
   *
   * @return the callbacks given to open, or null while closed
   */
  protected EventCallbacks getEventCallbacks() {
    return eventCallbacks_;
  }

  /**
   * Gets the properties of the registry entry this service was created from.
   *
   * @return the entry properties
   */
  protected List<JposEntry.Prop> getJposEntry() {
    return entry_.getProps();
  }

  /** @return the logical name given to open */
  protected String getLogicalName() {
    return logicalName_;
  }

  /**
   * Gets a boolean property of the registry entry.
   *
   * @param argName the property name
   * @param argDefault the value used when it is not configured
   * @return the value
   */
  protected boolean getProp(String argName, boolean argDefault) {
    return entry_.get(argName, argDefault);
  }

  /**
   * Gets a boolean property of the registry entry, logging a missing required one.
   */
  protected boolean getProp(String argName, boolean argDefault, boolean argRequired) {
    checkRequired(argName, argRequired);
    return entry_.get(argName, argDefault);
  }

  /**
   * Gets an integer property of the registry entry.
   *
   * @param argName the property name
   * @param argDefault the value used when it is not configured
   * @return the value
   */
  protected int getProp(String argName, int argDefault) {
    return entry_.get(argName, argDefault);
  }

  /**
   * Gets an integer property of the registry entry, logging a missing required one.
   */
  protected int getProp(String argName, int argDefault, boolean argRequired) {
    checkRequired(argName, argRequired);
    return entry_.get(argName, argDefault);
  }

  /**
   * Gets a string property of the registry entry.
   *
   * @param argName the property name
   * @param argDefault the value used when it is not configured
   * @return the value
   */
  protected String getProp(String argName, String argDefault) {
    return entry_.get(argName, argDefault);
  }

  /**
   * Gets a string property of the registry entry, logging a missing required one.
   */
  protected String getProp(String argName, String argDefault, boolean argRequired) {
    checkRequired(argName, argRequired);
    return entry_.get(argName, argDefault);
  }

  /**
   * Wraps an exception as a JavaPOS failure.
   *
   * @param argException the cause
   * @return the exception to throw
   */
  protected JposException makeFailedException(Exception argException) {
    if (argException instanceof JposException) {
      return (JposException) argException;
    }
    return new JposException(JposConst.JPOS_E_FAILURE,
        getDeviceType() + " failure: " + argException.getMessage(), argException);
  }

  /**
   * Makes the exception thrown by an operation this service does not support.
   *
   * @return the exception to throw
   */
  protected JposException makeNotSupportedException() {
    return new JposException(JposConst.JPOS_E_ILLEGAL, "not supported by " + getActualServiceDescription());
  }

  /**
   * Makes the exception thrown by an operation this service does not support.
   *
   * @param argOperation the operation
   * @return the exception to throw
   */
  protected JposException makeNotSupportedException(String argOperation) {
    return new JposException(JposConst.JPOS_E_ILLEGAL,
        argOperation + " is not supported by " + getActualServiceDescription());
  }

  /**
   * Sets the device state (idle, busy, error).
   *
   * @param argState the JavaPOS state
   */
  protected void setState(int argState) {
    state_ = argState;
  }

  /**
   * Throws unless the device is claimed.
   */
  protected void verifyClaimed()
      throws JposException {
    verifyOpen();
    if (!claimed_) {
      throw new JposException(JposConst.JPOS_E_NOTCLAIMED, getDeviceType() + " is not claimed");
    }
  }

  /**
   * Throws unless the device is enabled.
   */
  protected void verifyEnabled()
      throws JposException {
    verifyClaimed();
    if (!deviceEnabled_) {
      throw new JposException(JposConst.JPOS_E_DISABLED, getDeviceType() + " is not enabled");
    }
  }

  /**
   * Throws unless the device is open.
   */
  protected void verifyOpen()
      throws JposException {
    if (state_ == JposConst.JPOS_S_CLOSED) {
      throw new JposException(JposConst.JPOS_E_CLOSED, getDeviceType() + " is not open");
    }
  }

  private void checkRequired(String argName, boolean argRequired) {
    if (argRequired && !entry_.has(argName)) {
      logger_.warn("required property [{}] is missing for {}; using its default", argName, logicalName_);
    }
  }

  private int findInterfaceVersion(Class<?>[] argInterfaces) {
    int minor = -1;
    for (Class<?> iface : argInterfaces) {
      Matcher m = SERVICE_VERSION.matcher(iface.getName());
      if (m.matches()) {
        minor = Math.max(minor, Integer.parseInt(m.group(1)));
      }
      minor = Math.max(minor, findInterfaceVersion(iface.getInterfaces()));
    }
    return minor;
  }
}
