package dtv.util;

/**
 * Thrown when an object cannot be created or called by reflection.
 */
public class ReflectionException
    extends RuntimeException {

  private static final long serialVersionUID = 1L;

  /**
   * @param argMessage what failed
   * @param argCause why it failed (may be <code>null</code>)
   */
  public ReflectionException(String argMessage, Throwable argCause) {
    super(argMessage, argCause);
  }
}
