package dtv.i18n;

/**
 * The kinds of output text is produced for. Each has its own locale (see {@link LocaleManager}).
 */
public enum OutputContextType {
  /** Screens. */
  VIEW,
  /** The customer's pole display. */
  POLE_DISPLAY,
  /** Log files. */
  LOG,
  /** Documents such as reports and mail. */
  DOCUMENT,
  /** Printed receipts. */
  RECEIPT,
  /** Error messages. */
  ERROR;

  /**
   * Returns the name of this output context.
   *
   * @return the name
   */
  public String getName() {
    return name();
  }
}
