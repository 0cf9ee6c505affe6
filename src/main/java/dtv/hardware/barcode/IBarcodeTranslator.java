package dtv.hardware.barcode;

import dtv.data2.access.IObjectId;

import java.util.Currency;

/**
 * Turns ids into the barcodes printed on documents and back.
 */
public interface IBarcodeTranslator {

  /**
   * Reads a barcode.
   *
   * @param argBarcode the barcode data
   * @return the id it stands for
   * @throws IllegalArgumentException if it is no barcode of this translator
   */
  Object decode(String argBarcode);

  /**
   * Makes the barcode of an id.
   *
   * @param argId the id (a transaction id)
   * @return the barcode data
   * @throws IllegalArgumentException for an id this translator has no barcode for
   */
  String encode(IObjectId argId);

  /**
   * Sets the currency amounts in barcodes are in.
   *
   * @param argCurrency the currency
   */
  void setLocalCurrency(Currency argCurrency);
}
