package dtv.util;

import java.util.Date;

/**
 * Gives the date and time to use, e.g. for a transaction.
 */
public interface IDateTimeProvider {

  /**
   * Returns the date and time to use.
   */
  Date getDate();
}
