package dtv.hardware.fiscal;

/**
 * The document state changes of a fiscal printer; the value is the code carried by a queued
 * "setPrinterState" command.
 */
public enum FiscalPrinterModeEnum {
  BEGIN_FISCALRECEIPT(1), END_FISCALRECEIPT(2), BEGIN_NONFISCAL(3), END_NONFISCAL(4), BEGIN_TRAINING(5),
  END_TRAINING(6);

  /**
   * Gets the state change of a code.
   *
   * @param argValue the code
   * @return the state change
   * @throws IllegalArgumentException for an unknown code
   */
  public static FiscalPrinterModeEnum fromValue(int argValue) {
    for (FiscalPrinterModeEnum mode : values()) {
      if (mode.value_ == argValue) {
        return mode;
      }
    }
    throw new IllegalArgumentException("unknown fiscal printer mode " + argValue);
  }

  private final int value_;

  FiscalPrinterModeEnum(int argValue) {
    value_ = argValue;
  }

  /** @return the code */
  public int getValue() {
    return value_;
  }
}
