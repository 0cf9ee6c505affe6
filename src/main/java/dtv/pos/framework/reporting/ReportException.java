package dtv.pos.framework.reporting;

/**
 * Indicates an exception while processing a report.
 */
public class ReportException extends Exception {

  /** Version ID used during serialization */
  private static final long serialVersionUID = 1L;

  /**
   * Constructs a new instance of this class.
   */
  public ReportException() {
  }

  /**
   * Constructs a new instance of this class with the specified message.
   *
   * @param argMessage error description
   */
  public ReportException(String argMessage) {
    super(argMessage);
  }

  /**
   * Constructs a new instance of this class with the specified message and initiating cause.
   *
   * @param argMessage error description
   * @param argCause cause of the exception
   */
  public ReportException(String argMessage, Throwable argCause) {
    // Keeps the given message and makes the cause available through getCause.
    super(argMessage, argCause);
  }

  /**
   * Constructs a new instance of this class with the initiating cause.
   *
   * @param argCause cause of the exception
   */
  public ReportException(Throwable argCause) {
    // With only a cause, the message becomes the cause's toString text.
    super(argCause);
  }
}
