package dtv.barcode;

import jpos.ScannerConst;

/**
 * The barcode symbologies, with their JavaPOS codes (the scanner's <code>SCAN_SDT_</code> and the
 * printer's <code>PTR_BCS_</code> constants share them).
 */
public enum BarcodeType {
  UPCA("UPC-A", ScannerConst.SCAN_SDT_UPCA),
  UPCE("UPC-E", ScannerConst.SCAN_SDT_UPCE),
  EAN8("EAN-8", ScannerConst.SCAN_SDT_EAN8),
  EAN13("EAN-13", ScannerConst.SCAN_SDT_EAN13),
  STANDARD_2_OF_5("Standard 2 of 5", ScannerConst.SCAN_SDT_TF),
  INTERLEAVED_2_OF_5("Interleaved 2 of 5", ScannerConst.SCAN_SDT_ITF),
  CODABAR("Codabar", ScannerConst.SCAN_SDT_Codabar),
  CODE39("Code 39", ScannerConst.SCAN_SDT_Code39),
  CODE93("Code 93", ScannerConst.SCAN_SDT_Code93),
  CODE128("Code 128", ScannerConst.SCAN_SDT_Code128),
  UPCA_S("UPC-A with supplement", ScannerConst.SCAN_SDT_UPCA_S),
  UPCE_S("UPC-E with supplement", ScannerConst.SCAN_SDT_UPCE_S),
  EAN8_S("EAN-8 with supplement", ScannerConst.SCAN_SDT_EAN8_S),
  EAN13_S("EAN-13 with supplement", ScannerConst.SCAN_SDT_EAN13_S),
  EAN128("EAN-128", ScannerConst.SCAN_SDT_EAN128),
  OCRA("OCR-A", ScannerConst.SCAN_SDT_OCRA),
  OCRB("OCR-B", ScannerConst.SCAN_SDT_OCRB),
  GS1_DATABAR("GS1 DataBar", ScannerConst.SCAN_SDT_GS1DATABAR),
  GS1_DATABAR_EXPANDED("GS1 DataBar Expanded", ScannerConst.SCAN_SDT_GS1DATABAR_E),
  PDF417("PDF417", ScannerConst.SCAN_SDT_PDF417),
  MAXICODE("MaxiCode", ScannerConst.SCAN_SDT_MAXICODE),
  DATAMATRIX("Data Matrix", ScannerConst.SCAN_SDT_DATAMATRIX),
  QRCODE("QR Code", ScannerConst.SCAN_SDT_QRCODE),
  AZTEC("Aztec", ScannerConst.SCAN_SDT_AZTEC),
  /** RFID tags read by a Maglinq reader: not a JavaPOS symbology. */
  MAGLINQ_RFID("Maglinq RFID", ScannerConst.SCAN_SDT_OTHER, false);

  /**
   * Returns the barcode type of a JavaPOS symbology code.
   *
   * @param argJposEnum the JavaPOS code
   * @return the barcode type, or <code>null</code> if there is none for the code
   */
  public static BarcodeType forJposEnum(int argJposEnum) {
    for (BarcodeType type : values()) {
      if (type._jposSymbology && (type._jposEnum == argJposEnum)) {
        return type;
      }
    }
    return null;
  }

  /**
   * Returns the barcode type of a name, compared without regard to case with the constant name and
   * the display name.
   *
   * @param argName the name
   * @return the barcode type, or <code>null</code> if there is none of that name
   */
  public static BarcodeType forName(String argName) {
    if (argName == null) {
      return null;
    }
    String name = argName.trim();
    for (BarcodeType type : values()) {
      if (type.name().equalsIgnoreCase(name) || type._name.equalsIgnoreCase(name)) {
        return type;
      }
    }
    return null;
  }

  private final String _name;
  private final int _jposEnum;
  private final boolean _jposSymbology;

  BarcodeType(String argName, int argJposEnum) {
    this(argName, argJposEnum, true);
  }

  BarcodeType(String argName, int argJposEnum, boolean argJposSymbology) {
    _name = argName;
    _jposEnum = argJposEnum;
    _jposSymbology = argJposSymbology;
  }

  /**
   * Returns the display name of the symbology.
   *
   * @return the name
   */
  public String getName() {
    return _name;
  }

  /**
   * Returns the JavaPOS code of the symbology.
   *
   * @return the code
   */
  public int toJposEnum() {
    return _jposEnum;
  }
}
