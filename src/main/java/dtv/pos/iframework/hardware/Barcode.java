package dtv.pos.iframework.hardware;

import dtv.barcode.BarcodeType;

/**
 * A barcode read by a scanner.
 */
public class Barcode
    implements IInput {

  private final String _data;
  private final BarcodeType _barcodeType;
  private final IHardwareType _sourceType;

  /**
   * Creates a barcode.
   *
   * @param argData the data read
   * @param argBarcodeType the symbology, or <code>null</code> if unknown
   * @param argSourceType the device that read it
   */
  public Barcode(String argData, BarcodeType argBarcodeType, IHardwareType argSourceType) {
    _data = argData;
    _barcodeType = argBarcodeType;
    _sourceType = argSourceType;
  }

  /**
   * Gets the symbology of the barcode.
   *
   * @return the barcode type, or <code>null</code> if unknown
   */
  public BarcodeType getBarcodeType() {
    return _barcodeType;
  }

  /**
   * Gets the data read.
   *
   * @return the data
   */
  public String getData() {
    return _data;
  }

  @Override
  public IHardwareType getSourceType() {
    return _sourceType;
  }

  /**
   * A read without data is an error.
   */
  @Override
  public boolean isError() {
    return (_data == null) || _data.isEmpty();
  }

  @Override
  public String toString() {
    return "Barcode[" + _data + ", " + _barcodeType + ", " + _sourceType + "]";
  }
}
