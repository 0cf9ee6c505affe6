package dtv.xst.dao.trl;

/**
 * Why the price of a sale line was changed.
 */
public enum RetailPriceModifierReasonCode {
  /** A deal applied. */
  DEAL(false),
  /** A discount on the line. */
  LINE_ITEM_DISCOUNT(false),
  /** A share of a transaction discount. */
  TRANSACTION_DISCOUNT(false),
  /** A share of a group discount. */
  GROUP_DISCOUNT(false),
  /** A manufacturer coupon. */
  MANUFACTURER_COUPON(false),
  /** An entitlement (customer program) discount. */
  ENTITLEMENT(false),
  /** A price entered by hand in place of the item price. */
  PRICE_OVERRIDE(true);

  private final boolean _override;

  RetailPriceModifierReasonCode(boolean argOverride) {
    _override = argOverride;
  }

  /**
   * Returns the reason of a code.
   * @param argCode the code (case ignored)
   * @return the reason, or <code>null</code> for an unknown or null code
   */
  public static RetailPriceModifierReasonCode forName(String argCode) {
    if (argCode == null) {
      return null;
    }
    for (RetailPriceModifierReasonCode code : values()) {
      if (code.matches(argCode)) {
        return code;
      }
    }
    return null;
  }

  /**
   * Tells whether the price change replaces the price rather than discounting it.
   * @return <code>true</code> for an override
   */
  public boolean isOverride() {
    return _override;
  }

  /**
   * Tells whether a code is this reason.
   * @param argCode the code
   * @return <code>true</code> if it names this reason (case ignored)
   */
  public boolean matches(String argCode) {
    return (argCode != null) && name().equalsIgnoreCase(argCode.trim());
  }
}
