package dtv.docbuilding;

import dtv.barcode.BarcodeTextType;
import dtv.barcode.BarcodeType;
import dtv.pos.iframework.hardware.AlignmentType;

/**
 * A barcode element of a document.
 */
public interface IBarcodeElement
    extends IDocElement {

  /** @return the data encoded in the barcode */
  String getContent();

  /** @return the symbology */
  BarcodeType getBarcodeType();

  /** @return text put before the data when the barcode is printed, or null */
  String getPrefix();

  /** @return the height in dots */
  int getHeight();

  /** @return the width in dots */
  int getWidth();

  /** @return the alignment on the paper */
  AlignmentType getAlignment();

  /** @return where the human readable text is printed */
  BarcodeTextType getTextPosition();
}
