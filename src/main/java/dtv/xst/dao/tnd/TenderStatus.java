package dtv.xst.dao.tnd;

import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.Locale;

/**
 * The statuses of tender line items: money taken, money refunded or change given.
 */
public enum TenderStatus {
  /** Money taken. */
  TENDER,
  /** Money refunded. */
  REFUND,
  /** Change given. */
  CHANGE;

  /** @return the code of this status */
  public String getName() {
    return name();
  }

  /**
   * Tells whether a tender line has this status.
   * @param argLine the tender line
   * @return <code>true</code> if its status code names this status (case ignored)
   */
  public boolean matches(ITenderLineItem argLine) {
    String code = argLine.getTenderStatusCode();
    return (code != null) && name().equals(code.trim().toUpperCase(Locale.ROOT));
  }
}
