package dtv.hardware.posprinting;

/**
 * Records what is printed on receipts, in print order (an electronic copy of the paper).
 */
public interface IRcptLogger {

  /**
   * Records a paper cut.
   *
   * @param argPercentage how far the paper is cut
   */
  void cutPaper(int argPercentage);

  /**
   * Records printed text.
   *
   * @param argStation the printer station
   * @param argData the text
   */
  void print(int argStation, String argData);

  /**
   * Records a printed barcode.
   *
   * @param argStation the printer station
   * @param argData the barcode data
   * @param argSymbology the JavaPOS symbology
   * @param argHeight the height
   * @param argWidth the width
   * @param argAlignment the JavaPOS alignment
   * @param argTextPosition the JavaPOS text position
   * @param argPrefix the text printed before the barcode
   */
  void printBarCode(int argStation, String argData, int argSymbology, int argHeight, int argWidth, int argAlignment,
      int argTextPosition, String argPrefix);

  /**
   * Records a printed image.
   *
   * @param argStation the printer station
   * @param argFileName the image
   * @param argWidth the width
   * @param argAlignment the JavaPOS alignment
   */
  void printBitmap(int argStation, String argFileName, int argWidth, int argAlignment);
}
