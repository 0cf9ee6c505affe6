package dtv.hardware.service;

import jpos.JposConst;
import jpos.JposException;

/**
 * Base of the simulated JavaPOS services that report power (JavaPOS 1.3 and later). The simulated
 * devices have no power reporting: the power state is unknown and notification can only stay
 * disabled.
 */
public abstract class AbstractDeviceService
    extends AbstractJposService {

  private int powerNotify_ = JposConst.JPOS_PN_DISABLED;

  protected AbstractDeviceService(DtvJposEntry argEntry) {
    super(argEntry);
  }

  /** {@inheritDoc} */
  public int getCapPowerReporting()
      throws JposException {
    verifyOpen();
    return JposConst.JPOS_PR_NONE;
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
}
