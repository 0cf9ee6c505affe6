package dtv.pos.iframework.type;

/**
 * The kinds of application exit.
 */
public enum ExitType {
  /** The application was shut down normally. */
  NORMAL,
  /** The application ended because of an error. */
  ERROR;
}
