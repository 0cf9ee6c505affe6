package dtv.pos.storecalendar;

/**
 * Thrown when a date falls outside the dates a store calendar covers.
 */
public class DateOutOfRangeException
    extends Exception {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the exception.
   *
   * @param argMessage the message
   */
  public DateOutOfRangeException(String argMessage) {
    super(argMessage);
  }
}
