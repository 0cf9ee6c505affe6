package dtv.hardware.fiscal.elements;

/**
 * Prints the barcode that identifies a transaction on its receipt.
 */
public class FiscalTransBarcodeCommand
    extends AbstractFiscalCommand {

  private final String _barcodeData;

  /**
   * Constructor.
   *
   * @param argBarcodeData the barcode data
   */
  public FiscalTransBarcodeCommand(String argBarcodeData) {
    _barcodeData = argBarcodeData;
  }

  /** {@inheritDoc} */
  @Override
  public String describe() {
    return "transBarcode(" + _barcodeData + ")";
  }

  /** @return the barcode data */
  public String getBarcodeData() {
    return _barcodeData;
  }
}
