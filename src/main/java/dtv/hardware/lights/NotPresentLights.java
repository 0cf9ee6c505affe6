/*
 * Implements IDtvLights for a lane without lights. isPresent is always false, getType returns one
 * shared type, and every lifecycle or switching call only writes a debug line. Callers can
 * therefore use it like real lights without null checks.
 */
package dtv.hardware.lights;

import dtv.event.Eventor;
import dtv.hardware.IHardwareMgr;
import dtv.hardware.types.HardwareType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The lights of a lane that has none configured: never present, and switching them does nothing.
 */
public class NotPresentLights
    implements IDtvLights {

  private static final Logger _logger = LogManager.getLogger(NotPresentLights.class);
  /**
   * Created once for the class, so every instance reports the same type object.
   */
  private static final HardwareType<?> TYPE = HardwareType.forUse("Lights", "NONE");

  /** {@inheritDoc} */
  @Override
  public Eventor getEventor() {
    // Absent lights raise no events, so callers get null rather than an eventor.
    return null;
  }

  /** {@inheritDoc} */
  @Override
  public String getName() {
    return "no lights";
  }

  /** {@inheritDoc} */
  @Override
  public HardwareType<?> getType() {
    return TYPE;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isPresent() {
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public void shutdown() {
    _logger.debug("no lights to shut down");
  }

  /** {@inheritDoc} */
  @Override
  public void startup(IHardwareMgr argHardwareMgr) {
    _logger.debug("no lights to start");
  }

  /** {@inheritDoc} */
  @Override
  public void turnOffAll() {
    _logger.debug("no lights to switch off");
  }

  /** {@inheritDoc} */
  @Override
  public void turnOnAll(JposLightColor argColor) {
    _logger.debug("no lights to switch on in {}", argColor);
  }
}
