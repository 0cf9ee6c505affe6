package dtv.pos.iframework.security;

/**
 * The kinds of access to a secured object.
 */
public enum AccessType {
  /** Seeing the object. */
  READ,
  /** Changing the object. */
  WRITE;
}
