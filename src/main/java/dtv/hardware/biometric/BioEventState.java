package dtv.hardware.biometric;

/**
 * The progress and results a biometric device reports.
 */
public enum BioEventState {
  /** The device waits for a finger. */
  WAITING,
  /** A finger is being read. */
  IN_PROGRESS,
  /** An image of the finger was captured. */
  IMAGE_CAPTURED,
  /** A finger was enrolled. */
  ENROLLMENT_SUCCESS,
  /** Enrolling a finger failed. */
  ENROLLMENT_FAILED,
  /** A finger was identified. */
  IDENTIFY_SUCCESS,
  /** A finger was not identified. */
  IDENTIFY_FAILED
}
