package dtv.pos.framework.reporting;

/**
 * Thrown when an exception occurs during the fill process.
 */
public class ReportFillException extends RuntimeException {

  /** Version ID used during serialization */
  private static final long serialVersionUID = 1L;

  /**
   * Null unless the Error constructor was used.
   */
  private Error _error;

  /**
   * Constructs a new instance of this class.
   *
   * @param argError error constant associated w/this error
   * @param argCause cause of the exception
   */
  public ReportFillException(Error argError, Throwable argCause) {
    // The message is taken from the cause's toString text.
    super(argCause);
    _error = argError;
  }

  /**
   * Constructs a new instance of this class.
   *
   * @param argMessage error description
   * @param argCause cause of the exception
   */
  public ReportFillException(String argMessage, Throwable argCause) {
    super(argMessage, argCause);
  }

  /**
   * Constructs a new instance of this class.
   *
   * @param argCause cause of the exception
   */
  public ReportFillException(Throwable argCause) {
    super(argCause);
  }

  /**
   * Gets an error constant associated w/this exception, if any.
   *
   * @return an error constant associated w/this exception, if any.
   */
  public Error getError() {
    // May return null, so callers must check before switching on it.
    return _error;
  }

  /**
   * Constants for use with this exception class.
   */
  public enum Error {
    /** Indicates that a query result with an unexpected size was returned */
    TOO_MANY_RESULTS
  };
}
