package dtv.pos.framework.reporting;

import java.io.IOException;

/**
 * A checked exception class used to indicate an error loading a report.
 */
public class DtvReportLoadException extends IOException {

  /** Version ID used during serialization */
  private static final long serialVersionUID = 1L;

  /**
   * Constructs a new instance of this class.
   */
  public DtvReportLoadException() {
  }

  /**
   * Constructs a new instance of this class with the specified message.
   *
   * @param argMessage error description
   */
  public DtvReportLoadException(String argMessage) {
    super(argMessage);
  }

  /**
   * Constructs a new instance of this class.
   *
   * @param argMessage error description
   * @param argCause cause of the exception
   */
  public DtvReportLoadException(String argMessage, Throwable argCause) {
    super(argMessage);
    // The cause is attached after construction; initCause may be called only once on this
    // instance.
    initCause(argCause);
  }

  /**
   * Constructs a new instance of this class.
   *
   * @param argCause cause of the exception
   */
  public DtvReportLoadException(Throwable argCause) {
    // No message is set, so getMessage returns null rather than the cause's text.
    initCause(argCause);
  }
}
