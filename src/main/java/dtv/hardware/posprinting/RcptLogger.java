/*
 * Each receipt action becomes one info entry on a logger looked up by name rather than by class,
 * so it can be routed apart from the program log. Each entry starts with the station in brackets;
 * barcodes and images are logged as angle-bracket placeholders listing their parameters, giving a
 * text copy of the paper in print order.
 */
package dtv.hardware.posprinting;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Records printed receipts in the log <code>dtv.hardware.posprinting.RCPT</code>.
 */
public class RcptLogger
    implements IRcptLogger {

  private static final Logger _receiptLog = LogManager.getLogger("dtv.hardware.posprinting.RCPT");

  /** {@inheritDoc} */
  @Override
  public void cutPaper(int argPercentage) {
    // A dashed separator marks the cut; for example, 50 is logged as "---------- cut 50%
    // ----------".
    _receiptLog.info("---------- cut {}% ----------", argPercentage);
  }

  /** {@inheritDoc} */
  @Override
  public void print(int argStation, String argData) {
    _receiptLog.info("[{}] {}", argStation, argData);
  }

  /** {@inheritDoc} */
  @Override
  public void printBarCode(int argStation, String argData, int argSymbology, int argHeight, int argWidth,
      int argAlignment, int argTextPosition, String argPrefix) {
    // A null prefix is logged as nothing rather than the word null, so the placeholder follows the
    // station directly.
    _receiptLog.info("[{}] {}<barcode symbology={} height={} width={} alignment={} text={}: {}>", argStation,
        (argPrefix == null) ? "" : argPrefix, argSymbology, argHeight, argWidth, argAlignment, argTextPosition,
        argData);
  }

  /** {@inheritDoc} */
  @Override
  public void printBitmap(int argStation, String argFileName, int argWidth, int argAlignment) {
    _receiptLog.info("[{}] <image {} width={} alignment={}>", argStation, argFileName, argWidth, argAlignment);
  }
}
