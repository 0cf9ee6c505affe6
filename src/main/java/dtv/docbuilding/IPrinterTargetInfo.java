package dtv.docbuilding;

/**
 * The printer a document is printed on.
 */
public interface IPrinterTargetInfo {

  /**
   * Returns the type of the printer, e.g. "RECEIPT".
   *
   * @return the printer type
   */
  String getPrinterType();
}
