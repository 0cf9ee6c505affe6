package dtv.hardware.biometric;

import dtv.hardware.IDtvDevice;

/**
 * A biometric (fingerprint) reader; it reports progress and results as
 * {@link IDtvBiometricEvent}s.
 */
public interface IDtvBiometricDevice
    extends IDtvDevice {

  /** @return true while the device enrolls fingers rather than identifying them */
  boolean isInEnrollmentMode();
}
