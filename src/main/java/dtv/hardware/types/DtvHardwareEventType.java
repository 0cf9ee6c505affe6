package dtv.hardware.types;

import dtv.pos.iframework.event.IXstEventType;

/**
 * Event types raised by devices themselves (rather than by input they read).
 */
public enum DtvHardwareEventType
    implements IXstEventType {

  /** A biometric device reports progress or a result. */
  BIO_EVENT;

  /** {@inheritDoc} */
  @Override
  public String getName() {
    return name();
  }
}
