/*
 * Switches every light of a JavaPOS Lights control on in one color, or off. Nothing happens when
 * the device is absent, and JavaPOS failures are logged through the hardware manager instead of
 * thrown.
 */
package dtv.hardware.lights;

import dtv.event.Eventor;
import dtv.hardware.AbstractDtvJposDevice;
import dtv.hardware.types.HardwareType;

import jpos.JposException;
import jpos.Lights;
import jpos.LightsConst;

/**
 * Signal lights driven through a JavaPOS Lights control.
 */
public class DtvLights
    extends AbstractDtvJposDevice<Object>
    implements IDtvLights {

  private final Lights _lights = new Lights();

  /**
   * Constructor.
   *
   * @param argType the hardware type
   */
  @SuppressWarnings("unchecked")
  public DtvLights(HardwareType<?> argType) {
    super((HardwareType<Object>) argType, "Lights");
  }

  /** {@inheritDoc} */
  @Override
  public Eventor getEventor() {
    return null;
  }

  /** {@inheritDoc} */
  @Override
  public void turnOffAll() {
    if (!isPresent()) {
      return;
    }
    try {
      // JavaPOS numbers lights from 1, so for MaxLights 3 lights 1, 2 and 3 are switched. An
      // exception on one light leaves the later ones unchanged.
      for (int i = 1; i <= _lights.getMaxLights(); i++ ) {
        _lights.switchOff(i);
      }
    }
    catch (JposException ex) {
      getHardwareMgr().logJposException("could not switch the lights off", this, ex);
    }
  }

  /** {@inheritDoc} */
  @Override
  public void turnOnAll(JposLightColor argColor) {
    if (!isPresent()) {
      return;
    }
    try {
      for (int i = 1; i <= _lights.getMaxLights(); i++ ) {
        // Zero blink on and off cycle times give a steady light, with no alarm.
        _lights.switchOn(i, 0, 0, argColor.toJposEnum(), LightsConst.LGT_ALARM_NOALARM);
      }
    }
    catch (JposException ex) {
      getHardwareMgr().logJposException("could not switch the lights on in " + argColor, this, ex);
    }
  }

  /** {@inheritDoc} */
  @Override
  protected String getHardwareFamilyType() {
    return "Lights";
  }

  /** {@inheritDoc} */
  @Override
  protected Lights getJposControl() {
    claimOnDemandIfOpened();
    return _lights;
  }

  /**
   * Set while claimOnDemand runs, so a nested getJposControl call during the claim does not start
   * a second claim.
   */
  private boolean _claiming = false;

  private void claimOnDemandIfOpened() {
    if (!_claiming && isOpened() && isClaimOnDemand()) {
      _claiming = true;
      try {
        claimOnDemand();
      }
      finally {
        _claiming = false;
      }
    }
  }
}
