package dtv.xst.dao.trl;

/**
 * The sale/return type codes of sale lines.
 */
public enum SaleItemType {
  /** A sale. */
  SALE,
  /** A return. */
  RETURN;

  /**
   * Tells whether a type code is this type.
   * @param argTypeCode the type code
   * @return <code>true</code> if it names this type (case ignored)
   */
  public boolean matches(String argTypeCode) {
    return (argTypeCode != null) && name().equalsIgnoreCase(argTypeCode.trim());
  }
}
