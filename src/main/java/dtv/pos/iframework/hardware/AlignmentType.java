package dtv.pos.iframework.hardware;

import jpos.POSPrinterConst;

/**
 * The horizontal alignments of printed images and barcodes.
 */
public enum AlignmentType {
  LEFT(POSPrinterConst.PTR_BM_LEFT),
  CENTER(POSPrinterConst.PTR_BM_CENTER),
  RIGHT(POSPrinterConst.PTR_BM_RIGHT);

  private final int _jposValue;

  private AlignmentType(int argJposValue) {
    _jposValue = argJposValue;
  }

  /**
   * Gets the JavaPOS printer constant of this alignment.
   *
   * @return the JavaPOS value
   */
  public int toJposEnum() {
    return _jposValue;
  }
}
