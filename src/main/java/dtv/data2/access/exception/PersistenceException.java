package dtv.data2.access.exception;

/**
 * Thrown when objects cannot be persisted.
 */
public class PersistenceException
    extends RuntimeException {

  private static final long serialVersionUID = 1L;

  /**
   * Constructs a <code>PersistenceException</code>.
   * @param argMessage the message
   * @param argCause the cause
   */
  public PersistenceException(String argMessage, Throwable argCause) {
    super(argMessage, argCause);
  }
}
