package dtv.hardware.fiscal;

import java.util.Date;

/**
 * Identifies the fiscal receipt of a sale that items are returned from: its receipt number, the
 * session (Z report) it was printed in, the device that printed it and its date.
 */
public class FiscalOriginalDocumentReferenceForReturn {

  private final String _receiptNumber;
  private final String _sessionNumber;
  private final String _deviceId;
  private final Date _receiptDate;

  /**
   * Constructor.
   *
   * @param argReceiptNumber the receipt number
   * @param argSessionNumber the session (Z report) number
   * @param argDeviceId the printing device
   * @param argReceiptDate the receipt date
   */
  public FiscalOriginalDocumentReferenceForReturn(String argReceiptNumber, String argSessionNumber,
      String argDeviceId, Date argReceiptDate) {
    _receiptNumber = argReceiptNumber;
    _sessionNumber = argSessionNumber;
    _deviceId = argDeviceId;
    _receiptDate = (argReceiptDate == null) ? null : new Date(argReceiptDate.getTime());
  }

  /** @return the printing device */
  public String getDeviceId() {
    return _deviceId;
  }

  /** @return the receipt date */
  public Date getReceiptDate() {
    return (_receiptDate == null) ? null : new Date(_receiptDate.getTime());
  }

  /** @return the receipt number */
  public String getReceiptNumber() {
    return _receiptNumber;
  }

  /** @return the session (Z report) number */
  public String getSessionNumber() {
    return _sessionNumber;
  }

  /** {@inheritDoc} */
  @Override
  public String toString() {
    return "FiscalDocument[" + _deviceId + "/" + _sessionNumber + "/" + _receiptNumber + " " + _receiptDate + "]";
  }
}
