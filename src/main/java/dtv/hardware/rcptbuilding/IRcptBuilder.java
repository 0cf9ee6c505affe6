package dtv.hardware.rcptbuilding;

/**
 * Builds receipts from document definitions.
 */
public interface IRcptBuilder {

  /**
   * Builds a receipt.
   *
   * @param argSource the object the receipt shows (e.g. a transaction)
   * @param argDocumentType the kind of document
   * @return the receipt, or null if no definition applies
   */
  IRcpt getRcpt(Object argSource, String argDocumentType);
}
