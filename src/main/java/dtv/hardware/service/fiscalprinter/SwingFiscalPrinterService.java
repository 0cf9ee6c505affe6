/*
 * Emulates a JavaPOS fiscal printer by turning each printer call into one or two text lines on a
 * FiscalPrinterViewPanel, prefixed by optional debug banners. doOpen reads the configuration:
 * amount and quantity decimal places, sequence names, device id and the claim-on-demand folder.
 * doClaim builds the panel, adds it to the shared service frame and opens file output, so print
 * calls work only after a claim; doRelease undoes this. Receipt and Z report numbers come from
 * named sequences. endFiscalReceipt advances the receipt sequence, printZReport advances the Z
 * sequence and resets the receipt sequence, and getData and getDayOpened read them back without
 * advancing.
 */
package dtv.hardware.service.fiscalprinter;

import dtv.hardware.service.DtvJposEntry;
import dtv.hardware.service.JposServiceFrame;
import dtv.util.FileUtils;
import dtv.util.StringUtils;
import dtv.util.sequence.SequenceFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.channels.FileLock;
import java.util.Arrays;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.EventCallbacks;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SwingFiscalPrinterService
  extends AbstractFiscalPrinterService {

  private static final Logger logger_ = LogManager.getLogger(SwingFiscalPrinterService.class);

  private final static String SEPARATOR = " - ";

  private JposServiceFrame view_;

  private FiscalPrinterViewPanel panel_;

  /**
   * Divisor for monetary longs, equal to ten to the power of dtvAmountDecimalPlaces; it stays ONE
   * if doOpen fails to compute it.
   */
  private BigDecimal priceMultiplicand_ = BigDecimal.ONE;

  private BigDecimal qtyMultiplicand_ = BigDecimal.ONE;

  private boolean printDebugLine_ = false;

  /**
   * Sequence name for receipt numbers; an empty value turns off every sequence operation on
   * receipts.
   */
  private String seq_rcpt_num_ = "";

  private String seq_zreport_num_ = "";

  private String deviceId_ = "";

  private boolean claimOnDemandEnabled_ = false;

  /**
   * Minimum digit count for the sequence numbers that getData returns; it is used for both receipt
   * and Z report numbers.
   */
  private int rcptZeroPadLen_ = 4;

  /**
   * Per-device file, named after deviceId_, whose exclusive lock stands for the claim when
   * claim-on-demand is on.
   */
  private File claimOnDemandFile_ = null;

  private FileLock claimOnDemandLock_ = null;

  /**
   * Kept open between claims so that doClaim can lock its channel again; it is closed only in
   * doClose.
   */
  private FileOutputStream claimOnDemandOutStream_ = null;

  public SwingFiscalPrinterService(DtvJposEntry jposEntry) {
    super(jposEntry);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void beginFiscalDocument(int documentAmountAdjustment) throws JposException {
    printDebugLine("-- BEGIN FISCAL DOCUMENT --");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void beginFiscalReceipt(boolean printHeader) throws JposException {
    printDebugLine("-- BEGIN FISCAL RECEIPT --");
    // Always printed, unlike the debug banner above, which appears only when
    // dtvDebugHeaderLineEnabled is set.
    panel_.printText("-- BEGIN FISCAL RECEIPT --");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void beginFixedOutput(int station, int documentType) throws JposException {
    printDebugLine("-- BEGIN FIXED OUTPUT --");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void beginInsertion(int timeout) throws JposException {
    printDebugLine("-- BEGIN INSERTION --");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void beginItemList(int vatID) throws JposException {
    printDebugLine("-- BEGIN ITEM LIST --");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void beginNonFiscal() throws JposException {
    printDebugLine("-- BEGIN NON FISCAL RECEIPT --");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void beginTraining() throws JposException {
    printDebugLine("-- BEGIN TRAINING RECEIPT --");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void clearOutput() throws JposException {
    panel_.clearOutput();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void endFiscalDocument() throws JposException {
    printDebugLine("-- END FISCAL DOCUMENT --");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void endFiscalReceipt(boolean printHeader) throws JposException {
    printDebugLine("-- END FISCAL RECEIPT --");
    // Advancing here means that getData for receipt numbers afterwards reports the receipt that
    // just ended.
    if (!StringUtils.isEmpty(seq_rcpt_num_)) {
      SequenceFactory.getNextStringValue(seq_rcpt_num_);
    }
    panel_.printText("-- END FISCAL RECEIPT --");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void endFixedOutput() throws JposException {
    printDebugLine("-- END FIXED OUTPUT --");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void endInsertion() throws JposException {
    printDebugLine("-- END INSERTION --");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void endItemList() throws JposException {
    printDebugLine("-- END ITEM LIST --");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void endNonFiscal() throws JposException {
    printDebugLine("-- END NON FISCAL RECEIPT --");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void endTraining() throws JposException {
    printDebugLine("-- END TRAINING RECEIPT --");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getAdditionalHeader() throws JposException {
    return "Additional Header";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getAdditionalTrailer() throws JposException {
    return "Aditional Trailer";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean getCapAdditionalHeader() throws JposException {
    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean getCapAdditionalLines() throws JposException {
    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean getCapAdditionalTrailer() throws JposException {
    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean getCapAmountAdjustment() throws JposException {
    return false;
  }

  /**
   * Echoes the request as "type - optArgs - data" and then fills data[0] for three types; data
   * must have at least one slot for those types. Any other type leaves data unchanged and prints
   * only the echo.
   */
  public void getData(int dataType, int[] optArgs, String[] data) throws JposException {
    printDebugLine("-- getData --");
    StringBuilder sb = new StringBuilder();
    sb.append(dataType);
    sb.append(SEPARATOR);
    sb.append(Arrays.toString(optArgs));
    sb.append(SEPARATOR);
    sb.append(Arrays.toString(data));
    panel_.printText(sb.toString());
    long retval;
    switch (dataType) {
      // Z report number
      case 7:
        if (!StringUtils.isEmpty(seq_zreport_num_)) {
          // Peek minus one is the last value issued, without using a new one. For example, a next
          // value of 13 with a pad length of 4 gives "0012". With no sequence configured, data[0]
          // is left as it was.
          retval = SequenceFactory.peekNextLongValue(seq_zreport_num_) - 1;
          data[0] = StringUtils.leftPadZeros(retval, rcptZeroPadLen_);
          sb = new StringBuilder();
          sb.append("retval");
          sb.append(SEPARATOR);
          sb.append(Arrays.toString(data));
          panel_.printText(sb.toString());
        }
        break;
      // receipt number
      case 20:
        if (!StringUtils.isEmpty(seq_rcpt_num_)) {
          retval = SequenceFactory.peekNextLongValue(seq_rcpt_num_) - 1;
          data[0] = StringUtils.leftPadZeros(retval, rcptZeroPadLen_);
          sb = new StringBuilder();
          sb.append("retval");
          sb.append(SEPARATOR);
          sb.append(Arrays.toString(data));
          panel_.printText(sb.toString());
        }
        break;
      // printer id
      case 9:
        // Unlike the numbers above, the device id is returned without being echoed.
        data[0] = deviceId_;
        break;
    }
  }

  /**
   * With a receipt sequence, the day counts as open unless the next value is one (1 - 1 = 0), that
   * is, until a receipt has advanced the sequence. Without a sequence, the superclass decides.
   */
  @Override
  public boolean getDayOpened() throws JposException {
    boolean retval = true;
    if (!StringUtils.isEmpty(seq_rcpt_num_)) {
      retval = SequenceFactory.peekNextLongValue(seq_rcpt_num_) - 1 != 0;
    }
    else {
      retval = super.getDayOpened();
    }
    return retval;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void printDuplicateReceipt() throws JposException {
    printDebugLine("-- Duplicate Receipt Printed --");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void printFiscalDocumentLine(String documentLine) throws JposException {
    printDebugLine("-- FiscalDocumentLine Printed --");
    StringBuilder sb = new StringBuilder();
    sb.append(documentLine.trim());
    panel_.printText(sb.toString());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void printFixedOutput(int documentType, int lineFeed, String data) throws JposException {
    printDebugLine("-- FixedOutput Printed --");
    final StringBuilder sb = new StringBuilder();
    // The integer arguments pass through convertQty, so they show unscaled only when
    // dtvQuantityDecimalPlaces is 0; with 3, a documentType of 2 prints as 0.002.
    sb.append(convertQty(documentType));
    sb.append(SEPARATOR);
    sb.append(convertQty(lineFeed));
    sb.append(SEPARATOR);
    sb.append(data.trim());
    panel_.printText(sb.toString());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void printNormal(int station, String data) throws JposException {
    printDebugLine("-- Normal Line Printed --");
    final StringBuilder sb = new StringBuilder();
    sb.append(convertQty(station));
    sb.append(SEPARATOR);
    sb.append(data.trim());
    panel_.printText(sb.toString());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void printPeriodicTotalsReport(String date1, String date2) throws JposException {
    printDebugLine("-- PeriodicTotals Printed --");
    StringBuilder sb = new StringBuilder();
    sb.append(date1.trim());
    sb.append(SEPARATOR);
    sb.append(date2.trim());
    panel_.printText(sb.toString());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void printPowerLossReport() throws JposException {
    printDebugLine("-- Powerloss Report Printed --");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void printRecCash(long d) throws JposException {
    printDebugLine("-- RecCash Printed --");
    StringBuilder sb = new StringBuilder();
    sb.append(convert(d));
    panel_.printText(sb.toString());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void printRecItem(String description, long price, int quantity, int vatInfo,
      long unitPrice, String unitName) throws JposException {
    // Writes two lines: the figures first (quantity, unit price, price) and then the description,
    // VAT info and unit name. unitName is not trimmed, so a null prints as "null".
    printDebugLine("-- RecItem Printed --");
    StringBuilder sb = new StringBuilder();
    sb.append(convertQty(quantity).toString());
    sb.append(SEPARATOR);
    sb.append(convert(unitPrice));
    sb.append(SEPARATOR);
    sb.append(convert(price));
    panel_.printText(sb.toString());
    sb = new StringBuilder();
    sb.append(description.trim());
    sb.append(SEPARATOR);
    sb.append(convertQty(vatInfo));
    sb.append(SEPARATOR);
    sb.append(unitName);
    panel_.printText(sb.toString());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void printRecItemAdjustment(int adjustmentType, String description, long vatAdjustment,
      int amountToAdjustmentOrPercent) throws JposException {
    printDebugLine("-- RecItemAdjustment Printed --");
    StringBuilder sb = new StringBuilder();
    sb.append(convertQty(adjustmentType));
    sb.append(SEPARATOR);
    sb.append(description.trim());
    sb.append(SEPARATOR);
    sb.append(convert(vatAdjustment));
    sb.append(SEPARATOR);
    sb.append(convertQty(amountToAdjustmentOrPercent));
    panel_.printText(sb.toString());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void printRecItemAdjustmentVoid(int adjustmentType, String description, long vatAdjustment,
      int vatInfo) throws JposException {
    printDebugLine("-- RecItemAdjustmentVoid Printed --");
    StringBuilder sb = new StringBuilder();
    sb.append(convertQty(adjustmentType));
    sb.append(SEPARATOR);
    sb.append(description.trim());
    sb.append(SEPARATOR);
    sb.append(convert(vatAdjustment));
    sb.append(SEPARATOR);
    sb.append(convertQty(vatInfo));
    panel_.printText(sb.toString());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void printRecItemVoid(String description, long price, int quantity, int vatInfo,
      long unitPrice, String unitName) throws JposException {
    printDebugLine("-- RecItemVoid Printed --");
    StringBuilder sb = new StringBuilder();
    sb.append(description.trim());
    sb.append(SEPARATOR);
    sb.append(convert(price));
    sb.append(SEPARATOR);
    sb.append(convertQty(quantity));
    sb.append(SEPARATOR);
    sb.append(convertQty(vatInfo));
    sb.append(SEPARATOR);
    sb.append(convert(unitPrice));
    sb.append(SEPARATOR);
    sb.append(unitName.trim());
    panel_.printText(sb.toString());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void printRecMessage(String message) throws JposException {
    printDebugLine("-- RecMessage Printed --");
    StringBuilder sb = new StringBuilder();
    sb.append(message.trim());
    panel_.printText(sb.toString());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void printRecNotPaid(String description, long amount) throws JposException {
    printDebugLine("-- RecNotPaid Printed --");
    StringBuilder sb = new StringBuilder();
    sb.append(description.trim());
    sb.append(SEPARATOR);
    sb.append(convert(amount));
    panel_.printText(sb.toString());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void printRecPackageAdjustment(int adjustmentType, String vatAdjustmentTag,
      String description) throws JposException {
    printDebugLine("-- RecPackageAdjustment Printed --");
    StringBuilder sb = new StringBuilder();
    sb.append(convertQty(adjustmentType));
    sb.append(SEPARATOR);
    sb.append(vatAdjustmentTag.trim());
    sb.append(SEPARATOR);
    sb.append(description.trim());
    panel_.printText(sb.toString());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void printRecPackageAdjustVoid(int adjustmentType, String vatAdjustmentTag)
      throws JposException {
    printDebugLine("-- RecPackageAdjustVoid Printed --");
    StringBuilder sb = new StringBuilder();
    sb.append(convertQty(adjustmentType));
    sb.append(SEPARATOR);
    sb.append(vatAdjustmentTag.trim());
    panel_.printText(sb.toString());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void printRecRefund(String description, long amount, int vatInfo) throws JposException {
    printDebugLine("-- RecRefund Printed --");
    StringBuilder sb = new StringBuilder();
    sb.append(description.trim());
    sb.append(SEPARATOR);
    sb.append(convertQty(vatInfo));
    sb.append(SEPARATOR);
    sb.append(convert(amount));
    panel_.printText(sb.toString());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void printRecRefundVoid(String description, long amount, int vatInfo) throws JposException {
    printDebugLine("-- RecRefundVoid Printed --");
    StringBuilder sb = new StringBuilder();
    sb.append(description.trim());
    sb.append(SEPARATOR);
    sb.append(convert(amount));
    sb.append(SEPARATOR);
    sb.append(convertQty(vatInfo));
    panel_.printText(sb.toString());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void printRecSubtotal(long amount) throws JposException {
    printDebugLine("-- RecSubtotal Printed --");
    StringBuilder sb = new StringBuilder();
    sb.append(convert(amount));
    panel_.printText(sb.toString());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void printRecSubtotalAdjustment(int adjustmentType, String description, long amount)
      throws JposException {
    printDebugLine("-- RecSubtotalAdjustment Printed --");
    StringBuilder sb = new StringBuilder();
    sb.append(convertQty(adjustmentType));
    sb.append(SEPARATOR);
    sb.append(description.trim());
    sb.append(SEPARATOR);
    sb.append(convert(amount));
    panel_.printText(sb.toString());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void printRecSubtotalAdjustVoid(int adjustmentType, long vatAdjustment)
      throws JposException {
    printDebugLine("-- RecSubtotalAdjustVoid Printed --");
    StringBuilder sb = new StringBuilder();
    sb.append(convertQty(adjustmentType));
    sb.append(SEPARATOR);
    sb.append(convert(vatAdjustment));
    panel_.printText(sb.toString());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void printRecTaxID(String taxID) throws JposException {
    printDebugLine("-- Tax ID Printed --");
    StringBuilder sb = new StringBuilder();
    sb.append(taxID.trim());
    panel_.printText(sb.toString());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void printRecTotal(long total, long payment, String description) throws JposException {
    printDebugLine("-- RecTotal Printed --");
    StringBuilder sb = new StringBuilder();
    sb.append(description.trim());
    sb.append(SEPARATOR);
    sb.append(convert(payment));
    sb.append(SEPARATOR);
    sb.append(convert(total));
    panel_.printText(sb.toString());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void printRecVoid(String description) throws JposException {
    printDebugLine("-- RecVoid Printed --");
    StringBuilder sb = new StringBuilder();
    sb.append(description.trim());
    panel_.printText(sb.toString());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void printRecVoidItem(String description, long amount, int quantity, int adjustmentType,
      long adjustment, int vatInfo) throws JposException {
    printDebugLine("-- RecVoidItem Printed --");
    StringBuilder sb = new StringBuilder();
    sb.append(description.trim());
    sb.append(SEPARATOR);
    sb.append(convert(amount));
    sb.append(SEPARATOR);
    sb.append(convertQty(quantity));
    sb.append(SEPARATOR);
    sb.append(convertQty(adjustmentType));
    sb.append(SEPARATOR);
    sb.append(convert(adjustment));
    sb.append(SEPARATOR);
    sb.append(convertQty(vatInfo));
    panel_.printText(sb.toString());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void printReport(int reportType, String startNum, String endNum) throws JposException {
    printDebugLine("-- Report Printed --");
    StringBuilder sb = new StringBuilder();
    sb.append(convertQty(reportType));
    sb.append(SEPARATOR);
    sb.append(startNum.trim());
    sb.append(SEPARATOR);
    sb.append(endNum.trim());
    panel_.printText(sb.toString());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void printXReport() throws JposException {
    printDebugLine("-- X Report Printed --");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void printZReport() throws JposException {
    // The Z sequence is advanced before the receipt sequence is reset, so getData then reports the
    // new Z number, and getDayOpened reads the reset receipt sequence.
    if (!StringUtils.isEmpty(seq_zreport_num_)) {
      SequenceFactory.getNextStringValue(seq_zreport_num_);
    }
    if (!StringUtils.isEmpty(seq_rcpt_num_)) {
      SequenceFactory.reset(seq_rcpt_num_);
    }
    printDebugLine("-- Z Report Printed --");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void resetPrinter() throws JposException {
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void verifyItem(String itemName, int vatID) throws JposException {
    printDebugLine("-- Verify Item --");
    StringBuilder sb = new StringBuilder();
    sb.append(convertQty(vatID));
    sb.append(SEPARATOR);
    sb.append(itemName.trim());
    panel_.printText(sb.toString());
  }

  /**
   * Scales a fixed-point amount into decimals: with 2 decimal places, 12345 becomes 123.45.
   * Dividing by a power of ten always terminates, so the result is exact.
   */
  protected BigDecimal convert(long number) {
    return new BigDecimal(number).divide(priceMultiplicand_);
  }

  /**
   * Same scaling for quantities: with 3 decimal places, 3000 becomes 3, and with 0 the value is
   * unchanged.
   */
  protected BigDecimal convertQty(long number) {
    return new BigDecimal(number).divide(qtyMultiplicand_);
  }

  @Override
  protected void doClaim(int timeout) throws Exception {
    logger_.debug("entering doClaim");
    // The stream is created on the first claim only; later claims reuse it and try to lock it
    // again.
    if (claimOnDemandEnabled_) {
      if (claimOnDemandOutStream_ == null) {
        claimOnDemandOutStream_ = new FileOutputStream(claimOnDemandFile_);
      }
      final FileLock lock = claimOnDemandOutStream_.getChannel().tryLock();
      // A null lock means another process holds the file, so the claim is refused with
      // JPOS_E_NOTCLAIMED before any panel is built.
      if (lock == null) {
        throw new JposException(JposConst.JPOS_E_NOTCLAIMED, "The " + getDeviceType()
            + " is not claimed.");
      }
      claimOnDemandLock_ = lock;
    }
    final int lineChars =
        (Integer) getProp("dtvLineChars", 40, false);
    final int width =
        (Integer) getProp("dtvFiscalReceiptBoxWidth", 350, false);
    final int height =
        (Integer) getProp("dtvFiscalReceiptBoxHeight", 500, false);
    // A new panel is built on each claim, with a default of 40 characters per line and a 350 by
    // 500 box.
    panel_ = new FiscalPrinterViewPanel(lineChars, width, height);
    view_ = JposServiceFrame.getInstance();
    view_.addComponent(panel_);
    // File output opens after the panel is added; if opening fails, output still reaches the
    // screen.
    panel_.openFileOutput();
    logger_.debug("exiting doClaim");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void doClose() throws Exception {
    if (claimOnDemandOutStream_ != null) {
      // Closing the stream also closes its channel, which releases any lock still held; setting it
      // to null makes the next doClaim open a new stream.
      claimOnDemandOutStream_.close();
      claimOnDemandOutStream_ = null;
    }
    super.doClose();
  }

  @Override
  protected void doDirectIO(int command, int[] data, Object object) throws Exception {
    printDebugLine("-- Direct IO --");
    StringBuilder sb = new StringBuilder();
    // The command passes through convertQty and the object through String.valueOf, so null arrays
    // and objects print as "null".
    sb.append(convertQty(command));
    sb.append(SEPARATOR);
    sb.append(Arrays.toString(data));
    sb.append(SEPARATOR);
    sb.append(String.valueOf(object));
    panel_.printText(sb.toString());
  }

  @Override
  protected void doOpen(String logicalName, EventCallbacks callbacks) throws Exception {
    logger_.debug("entering doOpen");
    final Integer amountDecimalPlaces =
        (Integer) getProp("dtvAmountDecimalPlaces", 2, false);
    final Integer qtyDecimalPlaces =
        (Integer) getProp("dtvQuantityDecimalPlaces", 0, false);
    // An empty default for either sequence name turns off its numbering, and getData and
    // getDayOpened then fall back as described there.
    seq_rcpt_num_ = getProp("dtvSequenceNameForRcptNum", "", false);
    seq_zreport_num_ = getProp("dtvSequenceNameForZReportNum", "", false);
    deviceId_ = getProp("dtvDeviceId", "XS12345678", false);
    rcptZeroPadLen_ = (Integer) getProp("dtvRcptZeroPadLen", 4, false);
    this.claimOnDemandEnabled_ =
        (Boolean) getProp("dtvClaimOnDemand", false, false);
    // Whether claim-on-demand is enabled is passed as the third getProp argument for the folder
    // lookup only.
    final String claimOnDemandFileFolder =
        getProp("dtvClaimOnDemandFileFolder", null,
            claimOnDemandEnabled_);
    if (claimOnDemandEnabled_) {
      claimOnDemandFile_ = new File(claimOnDemandFileFolder, deviceId_ + ".txt");
      // A missing lock file is created, together with its folder, holding a single character; an
      // IOException here is ignored, and doClaim opens the file itself anyway.
      if (!FileUtils.exists(claimOnDemandFile_)) {
        try {
          FileUtils.makeDir(new File(claimOnDemandFileFolder));
          FileUtils.writeFile(claimOnDemandFile_, "k");
        }
        catch (IOException ioe) {
          // fail silently
        }
      }
    }
    // A negative decimal count makes pow throw. The error is logged, the multiplicand that failed
    // and any later in the block keep their earlier value (ONE after construction), and the debug
    // flag is not read.
    try {
      priceMultiplicand_ = BigDecimal.TEN.pow(amountDecimalPlaces);
      qtyMultiplicand_ = BigDecimal.TEN.pow(qtyDecimalPlaces);
      printDebugLine_ =
          (Boolean) getProp("dtvDebugHeaderLineEnabled", false, false);
    }
    catch (Exception ex) {
      logger_.error("CAUGHT EXCEPTION", ex);
    }
    logger_.debug("exiting doOpen");
  }

  @Override
  protected void doRelease() throws Exception {
    logger_.debug("entering doRelease");
    // File output is closed and the panel removed before the lock is released; the next doClaim
    // builds a new panel.
    panel_.closeFileOutput();
    view_.removeComponent(panel_);
    view_ = null;
    logger_.debug("exiting doRelease");
    // Only the lock is released here; the stream remains open until doClose, so a later doClaim
    // can lock it again.
    if (claimOnDemandEnabled_ && claimOnDemandLock_ != null) {
      logger_.debug("releasing lock");
      claimOnDemandLock_.release();
      claimOnDemandLock_ = null;
      logger_.debug("released lock");
    }
  }

  @Override
  protected String getActualHardwareDescription() {
    return "Acme POS Swing FiscalPrinter";
  }

  @Override
  protected String getActualHardwareName() {
    return "Acme POS Swing FiscalPrinter";
  }

  @Override
  protected String getActualServiceDescription() {
    return "Acme POS Swing FiscalPrinter";
  }

  @Override
  protected String getDeviceType() {
    return "FiscalPrinter";
  }

  /**
   * Debug banners appear only when dtvDebugHeaderLineEnabled is true; the panel must already
   * exist, which means doClaim has run.
   */
  protected void printDebugLine(String msg) {
    if (printDebugLine_) {
      panel_.printText(msg);
    }
  }
}
