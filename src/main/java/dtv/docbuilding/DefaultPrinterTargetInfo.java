package dtv.docbuilding;

/**
 * Names the printer a document is printed on: the printer type and, optionally, one printer of that
 * type.
 */
public class DefaultPrinterTargetInfo
    implements IPrinterTargetInfo {

  private final String _printerType;
  private final String _printerId;

  /**
   * Constructor.
   *
   * @param argPrinterType the printer type, e.g. "RECEIPT"
   * @param argPrinterId the printer of that type, or null for the default one
   */
  public DefaultPrinterTargetInfo(String argPrinterType, String argPrinterId) {
    _printerType = argPrinterType;
    _printerId = argPrinterId;
  }

  @Override
  public String getPrinterType() {
    return _printerType;
  }

  /**
   * Returns the printer of the type, or null for the default one.
   *
   * @return the printer id
   */
  public String getPrinterId() {
    return _printerId;
  }

  @Override
  public String toString() {
    return (_printerId == null) ? _printerType : _printerType + ":" + _printerId;
  }
}
