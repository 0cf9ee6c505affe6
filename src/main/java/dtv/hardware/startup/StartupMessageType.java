package dtv.hardware.startup;

/**
 * Kinds of messages shown while the hardware starts.
 */
public enum StartupMessageType {
  /** A step begins. */
  START,
  /** A step ended. */
  END
}
