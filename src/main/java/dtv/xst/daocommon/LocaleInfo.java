package dtv.xst.daocommon;

/**
 * Locale facts the data objects share, such as the number of fraction digits of the local
 * currency.
 */
public final class LocaleInfo {

  private static volatile int _currencyFractionDigits = 2;

  private LocaleInfo() {
  }

  /** @return the number of fraction digits of the local currency */
  public static int getCurrencyFractionDigits() {
    return _currencyFractionDigits;
  }

  /**
   * Sets the number of fraction digits of the local currency.
   * @param argDigits the number of digits
   */
  public static void setCurrencyFractionDigits(int argDigits) {
    _currencyFractionDigits = argDigits;
  }
}
