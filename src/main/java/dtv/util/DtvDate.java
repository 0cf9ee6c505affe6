package dtv.util;

import java.util.Date;

/**
 * A date of the application (a business date for instance), copied from another date.
 */
public class DtvDate
    extends Date {

  private static final long serialVersionUID = 1L;

  /**
   * Creates a date at the same instant as <code>argDate</code>.
   */
  public DtvDate(Date argDate) {
    super(argDate.getTime());
  }
}
