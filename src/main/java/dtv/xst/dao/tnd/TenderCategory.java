package dtv.xst.dao.tnd;

import java.util.Locale;

/**
 * The categories (type codes) of tenders.
 */
public enum TenderCategory {
  /** Local currency. */
  CURRENCY,
  /** Foreign currency. */
  FOREIGN_CURRENCY;

  /** @return the code of this category */
  public String getName() {
    return name();
  }

  /**
   * Tells whether a tender type code is this category.
   * @param argTypeCode the tender type code
   * @return <code>true</code> if it names this category (case ignored)
   */
  public boolean matches(String argTypeCode) {
    return (argTypeCode != null) && name().equals(argTypeCode.trim().toUpperCase(Locale.ROOT));
  }
}
