package dtv.hardware.service.scanner;

import dtv.barcode.BarcodeType;

/**
 * A barcode symbology the simulated scanner can report: its JavaPOS scan data type, the matching
 * barcode type and the identifier the scanner puts in front of the label.
 */
public class Symbology {

  private final int jposType_;
  private final BarcodeType barcodeType_;
  private final String id_;

  /**
   * Constructor.
   *
   * @param argJposType the JavaPOS scan data type (ScannerConst.SCAN_SDT_*)
   * @param argBarcodeType the barcode type
   */
  public Symbology(int argJposType, BarcodeType argBarcodeType) {
    jposType_ = argJposType;
    barcodeType_ = argBarcodeType;
    id_ = "]" + argJposType + "]";
  }

  /** @return the barcode type */
  public BarcodeType getBarcodeType() {
    return barcodeType_;
  }

  /** @return the identifier prefixed to the label in the raw scan data */
  public String getID() {
    return id_;
  }

  /** @return the JavaPOS scan data type */
  public int getJposType() {
    return jposType_;
  }

  /** @return the barcode type name, as shown in the symbology list */
  @Override
  public String toString() {
    return barcodeType_.getName();
  }
}
