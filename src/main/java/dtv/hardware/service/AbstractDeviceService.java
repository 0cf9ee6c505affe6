package dtv.hardware.service;

import jpos.JposConst;
import jpos.JposException;
import jpos.events.DataEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base of the simulated JavaPOS services that report power (JavaPOS 1.3 and later). The simulated
 * devices have no power reporting: the power state is unknown and notification can only stay
 * disabled. For the input devices it also holds the data waiting for delivery (AutoDisable,
 * DataCount, DataEventEnabled) and delivers it as a data event.
 */
public abstract class AbstractDeviceService
    extends AbstractJposService {

  private static final Logger logger_ = LogManager.getLogger(AbstractDeviceService.class);

  private int powerNotify_ = JposConst.JPOS_PN_DISABLED;
  private boolean autoDisable_ = false;
  private int dataCount_ = 0;
  private boolean dataEventEnabled_ = false;

  protected AbstractDeviceService(DtvJposEntry argEntry) {
    super(argEntry);
  }

  /** {@inheritDoc} */
  public boolean getAutoDisable()
      throws JposException {
    verifyOpen();
    return autoDisable_;
  }

  /** {@inheritDoc} */
  public int getCapPowerReporting()
      throws JposException {
    verifyOpen();
    return JposConst.JPOS_PR_NONE;
  }

  /** {@inheritDoc} */
  public int getDataCount()
      throws JposException {
    verifyOpen();
    return dataCount_;
  }

  /** {@inheritDoc} */
  public boolean getDataEventEnabled()
      throws JposException {
    verifyOpen();
    return dataEventEnabled_;
  }

  /** {@inheritDoc} */
  public int getPowerNotify()
      throws JposException {
    verifyOpen();
    return powerNotify_;
  }

  /** {@inheritDoc} */
  public int getPowerState()
      throws JposException {
    verifyOpen();
    return JposConst.JPOS_PS_UNKNOWN;
  }

  /** {@inheritDoc} */
  public void setAutoDisable(boolean argAutoDisable)
      throws JposException {
    verifyOpen();
    autoDisable_ = argAutoDisable;
  }

  /** {@inheritDoc} */
  public synchronized void setDataEventEnabled(boolean argDataEventEnabled)
      throws JposException {
    verifyOpen();
    dataEventEnabled_ = argDataEventEnabled;
    // data held while events were disabled is delivered now
    if (argDataEventEnabled && (dataCount_ > 0)) {
      fireHeldData();
    }
  }

  /** {@inheritDoc} */
  @Override
  public synchronized void setFreezeEvents(boolean argFreezeEvents)
      throws JposException {
    super.setFreezeEvents(argFreezeEvents);
    // data held while events were frozen is delivered once they thaw
    if (!argFreezeEvents && dataEventEnabled_ && (dataCount_ > 0)) {
      fireHeldData();
    }
  }

  /** {@inheritDoc} */
  public void setPowerNotify(int argPowerNotify)
      throws JposException {
    verifyOpen();
    if (getDeviceEnabled()) {
      throw new JposException(JposConst.JPOS_E_ILLEGAL, "power notify cannot change while enabled");
    }
    if ((argPowerNotify != JposConst.JPOS_PN_DISABLED) && (getCapPowerReporting() == JposConst.JPOS_PR_NONE)) {
      throw new JposException(JposConst.JPOS_E_ILLEGAL, getDeviceType() + " does not report power");
    }
    powerNotify_ = argPowerNotify;
  }

  /**
   * Delivers the waiting data to the application as a data event, unless events are frozen or
   * data events are disabled; the data then waits until they are enabled again. Delivery disables
   * data events and, with AutoDisable set, the device.
   *
   * @param argStatus the status of the data event
   */
  protected synchronized void fireDataEvent(int argStatus) {
    if (areEventsFrozen() || !dataEventEnabled_ || (getEventCallbacks() == null)) {
      logger_.debug("{} data held until data events are enabled", getDeviceType());
      return;
    }
    dataEventEnabled_ = false;
    dataCount_ = 0;
    if (autoDisable_) {
      try {
        setDeviceEnabled(false);
      }
      catch (JposException ex) {
        logger_.warn("could not auto-disable the {}", getDeviceType(), ex);
      }
    }
    getEventCallbacks().fireDataEvent(new DataEvent(this, argStatus));
  }

  /**
   * Delivers the data held while data events were disabled, once they are enabled again.
   */
  protected void fireHeldData() {
    fireDataEvent(0);
  }

  /**
   * Sets the number of data items waiting.
   *
   * @param argDataCount the count
   */
  protected void setDataCount(int argDataCount) {
    dataCount_ = argDataCount;
  }
}
