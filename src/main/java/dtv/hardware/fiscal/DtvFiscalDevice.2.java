package dtv.hardware.fiscal;
import dtv.data2.ITrainingModeHelper;
import dtv.docbuilding.IDocElement;
import dtv.docbuilding.IPrintablePosDocument;
import dtv.event.Eventor;
import dtv.hardware.fiscal.elements.FiscalGetDataCommand;
import dtv.hardware.fiscal.elements.FiscalJposCommand;
import dtv.hardware.fiscal.request.FiscalPrinterRequest;
import dtv.hardware.posprinting.PageBreakException;
import dtv.hardware.posprinting.PosPrinterException;
import dtv.hardware.posprinting.PrintParser;
import dtv.hardware.statelevel.IStateLevelCallback;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.security.StationState;
import dtv.util.DateUtils;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;
import jpos.JposException;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implements a JPOS fiscal device
 *
 */
public class DtvFiscalDevice
    extends AbstractDtvRemotableJposDevice<IStateLevelCallback>
    implements IDtvFiscalDevice, DtvFiscalPrinterConst {
    private static final Logger LOG = LogManager.getLogger(DtvFiscalDevice.class);

  //Received by injection
  @Inject
  protected FormattableFactory _formattables;
  @Inject
  protected StationState _stationState;
  @Inject
  protected ILocationFactory _locationFactory;

  @Inject
  private ITrainingModeHelper _trainingModeHelper;
  @Inject
  private IFiscalPrinterHub _fiscalPrinterHub;

  /** Store the current receipt section */
  protected ReceiptSectionType currentReceiptSection_ = ReceiptSectionType.SEC_RCPT_NON_FISCAL;

  /** True to clean the receipt text removing cursors or line feed character to prevent errors on some fiscal devices  */
  protected boolean cleanReceiptEnabled_ = false;

  /** True to enable the z-reports running also on the training mode instead of the x-report*/
  protected boolean printZReportTrainingMode_;
  /**True if there is a non fiscal receipt opened */
  protected boolean isNonFiscalReceiptOpened_;

  /**If true the rounding lines are managed as tender lines */
  protected boolean manageRoundingAsTender_ = true;
  /** Flag to set the automatic tender line creation */
  protected FiscalRoundingMode automaticTenderRoundingMode_ = FiscalRoundingMode.NO_AUTOMATIC;

  /** Flag to enable the digital sending for a fiscal receipt mode */
  protected FiscalReceiptDigitalSendingMode digitalCopySendingMode_ = FiscalReceiptDigitalSendingMode.DISABLED;

  /**
   * True to increase by one the z-report number on the transaction information
   */
  protected boolean increaseZreportNumber_ = true;
  /**
   * If true, a z-report is printed only if the day is already opened on the fiscal printer
   */
  protected boolean printZReportOnlyOnDayOpened_ = false;

  /** The maximum line characters available for the header */
  protected int maxHeaderChars_ = 0;

  /** Store the images to store into the fiscal printer */
  protected Map<Integer, String> imagesToStoreMap_ = new HashMap<Integer, String>();
  /** The index to use for the logo printer memory */
  protected int logoImageIndex_ = 1;
  /**
   * If true the training mode is used to activate the fiscal-printer training mode.
   */
  protected boolean useTrainingMode_ = false;
  /**
   * If true the returnable transaction prints a fiscal receipt pointing to the original receipt
   */
  protected boolean returnTransPrintFiscalReceipt_ = true;
  /**
   * If true, the error message is retrieve from the error code to convert with the customized message
   */
  protected boolean useDynamicErrorMsg_ = false;
  /** Specify the decimal digit to use for the fiscal return/void receipt totals */
  protected int numberOfDecimalDigitsForTotals_ = 2;

  /** The code to specify Daily void totals (null to not use it)*/
  protected Integer gd_void_daily_total_;
  /** The code to specify the end of day is required check */
  protected Integer gd_end_of_day_required_;
  /** The data code where to retrieve the rounding mode from the fiscal printer */
  protected Integer gd_roundingMode_ = -36016;
  /** The data code where to retrieve the digital copy mode from the fiscal printer */
  protected Integer gd_digitalSendingMode_ = -36020;
  /** The data code where to retrieve the fiscal receipt datetime  */
  protected Integer gd_receiptDateTime_ = -36022;
  /** The format for reading the date from the fiscal device    */
  protected String datetimeformat_ = "ddMMyyyyHHmm";

  /**
   * Cleared on shutdown so the exclusive-use thread can stop.
   */
  private boolean exclusiveUseRunning_ = true;
  /** Length of the header */
  private int numHeaderLines_ = 0;
  private String printFiscalHeaderRcptId_;
  private final AtomicReference<Date> businessDate_ = new AtomicReference<Date>(null);

  //Keeps ref to the PrintParser for this device
  private final PrintParser disconnectedPrintParser_ = new SimplePrintParser(this);
  private PrintParser currentPrintParser_ = disconnectedPrintParser_;
  private Thread exclusiveUseThread_;

  public enum FiscalReceiptDigitalSendingMode {
    DISABLED(0),
    DIGITAL_ONLY(1),
    DIGITAL_AND_PAPER(2);

    private final int value_;

    /**
     * Return the enum entry by the integer value
     * @param  argValue the int value to retrieve the enum entry
     * @return the enum entry
     */
    public static FiscalReceiptDigitalSendingMode fromValue(int argValue) {
      // Any unknown value falls back to DISABLED.
      switch (argValue) {
        case 1:
          return DIGITAL_ONLY;
        case 2:
          return DIGITAL_AND_PAPER;
        case 0:
        default:
          return DISABLED;
      }
    }

    private FiscalReceiptDigitalSendingMode(int argValue) {
      this.value_ = argValue;
    }

    /**
     * @return the value
     */
    public int getValue() {
      return value_;
    }

  }

  public enum FiscalRoundingMode {
    NO_AUTOMATIC(0), AUTOMATIC_RT(1), CUSTOM(99);

    private final int value_;

    /**
     * Return the enum entry by the integer value
     * @param  argValue the int value to retrieve the enum entry
     * @return the enum entry
     */
    public static FiscalRoundingMode fromValue(int argValue) {
      // Any unknown value falls back to NO_AUTOMATIC.
      switch (argValue) {
        case 1:
          return AUTOMATIC_RT;
        case 99:
          return CUSTOM;
        case 0:
        default:
          return NO_AUTOMATIC;
      }
    }

    private FiscalRoundingMode(int argValue) {
      this.value_ = argValue;
    }

    /**
     * @return the value
     */
    public int getValue() {
      return value_;
    }
  }

  public BigDecimal getDailyTotal(Map<String, String> argResponseMap) {
    // data item 2: daily sales total
    String dailyTotalSales = argResponseMap.get(FiscalGetDataCommand.getKey(2, null));
    if (!StringUtils.isEmpty(dailyTotalSales)) {
      // The device reports an integer count of minor units, and the scale turns it into an amount:
      // "12345" with 2 decimal digits gives 123.45. A value that is not a number makes
      // Long.parseLong throw NumberFormatException, which is not caught here.
      BigDecimal value = BigDecimal.valueOf(Long.parseLong(dailyTotalSales), numberOfDecimalDigitsForTotals_);
      return value;
    }
    return null;
  }

  public BigDecimal getDailyVoidTotal(Map<String, String> argResponseMap) {
    // Returns null when no data code is configured or the device returned nothing.
    if (gd_void_daily_total_ != null) {
      String dailyTotalVoids = argResponseMap.get(FiscalGetDataCommand.getKey(gd_void_daily_total_, null));
      if (!StringUtils.isEmpty(dailyTotalVoids)) {
        BigDecimal value = BigDecimal.valueOf(Long.parseLong(dailyTotalVoids), numberOfDecimalDigitsForTotals_);
        return value;
      }
    }
    return null;
  }

  public String getData(int argDataItem, int[] argOptArgs, Map<String, String> argResponseMap) {
    String retval = argResponseMap.get(FiscalGetDataCommand.getKey(argDataItem, argOptArgs));
    // data item 7 is the z-report number: return the next number, keeping the original length
    if (argDataItem == 7 && increaseZreportNumber_ && StringUtils.isDigit(retval)) {
      int len = retval.length();
      Integer zRepNumber = NumberUtils.parseInteger(retval);
      if (zRepNumber != null) {
        retval = StringUtils.leftPadZeros(zRepNumber + 1, len);
      }
    }
    return retval;
  }

  public Date getDateTime(Map<String, String> argResponseMap) throws JposException {
    String date = argResponseMap.get("getDateTime");
    try {
      // A missing entry or a value not matching datetimeformat_ makes parse throw, and any such
      // failure is rethrown as JposException.
      return new SimpleDateFormat(datetimeformat_).parse(date);
    } catch (Throwable ex) {
      throw toJposException(ex);
    }
  }

  public String getErrorMessage(Exception argException) {
    String errorMessage = null;
    // Only JposException is accepted; any other exception type fails this cast.
    JposException ex = (JposException) argException;
    int errorCode = ex.getErrorCode();
    // 114: extended error
    if (errorCode == 114) {
      errorMessage = getMappedErrorMessage("dtvJPOS_ERR_", errorCode + "_" + ex.getErrorCodeExtended());
    } else {
      errorMessage = getMappedErrorMessage("dtvJPOS_ERR_", String.valueOf(errorCode));
    }
    if (!StringUtils.isEmpty(errorMessage)) {
      return errorMessage;
    }
    switch (errorCode) {
      case 101:
        errorMessage = "Attempt was made to access a closed device.";
        break;
      case 102:
        errorMessage = "Attempt was made to access a device that is claimed by another process.";
        break;
      case 103:
        errorMessage = "Attempt was made to access an exclusive-use device that must be claimed.";
        break;
      case 104:
        errorMessage = "The Control cannot communicate with the Service Object.";
        break;
      case 105:
        errorMessage = "Cannot perform operation while device is disabled.";
        break;
      case 106:
        errorMessage = "Attempt was made to perform an illegal or unsupported operation with the device, "
            + "or an invalid parameter value was used.";
        break;
      case 107:
        errorMessage = "The device is not connected to the system or is not powered on.";
        break;
      case 108:
        errorMessage = "The device is off-line.";
        break;
      case 109:
        errorMessage = "The file name (or other specified value) does not exist.";
        break;
      case 110:
        errorMessage = "The file name (or other specified value) already exists.";
        break;
      case 111:
        errorMessage = "The device cannot perform the requested procedure.";
        break;
      case 112:
        errorMessage = "The Service Object timed out waiting for a response from the device, "
            + "or the Control timed out waiting for a response from the Service Object.";
        break;
      case 113:
        errorMessage = "The current Service Object state does not allow this request.";
        break;
      case 114:
        errorMessage = getExtendedErrorMessage(ex.getErrorCodeExtended());
        break;
      // Codes with no built-in text are looked up as extended codes. If nothing is found, the
      // result falls back to "Unknown Error".
      default:
        errorMessage = getExtendedErrorMessage(errorCode);
        break;
    }
    if (StringUtils.isEmpty(errorMessage)) {
      errorMessage = "Unknown Error";
    }
    return errorMessage;
  }

  @Override
  public Eventor getEventor() {
    return null;
  }

  public int getFiscalMode(Map<String, String> argResponseMap) {
    // This read updates the rounding and digital-sending modes as a side effect and always returns
    // 0. Each value is applied only when the configured data code is set and the device returned
    // digits.
    if (gd_roundingMode_ != null) {
      String roundingMode = argResponseMap.get(FiscalGetDataCommand.getKey(gd_roundingMode_, null));
      if (!StringUtils.isEmpty(roundingMode) && StringUtils.isPositiveDigit(roundingMode)) {
        automaticTenderRoundingMode_ = FiscalRoundingMode.fromValue(ConfigUtils.asInt(roundingMode));
      }
    }
    if (gd_digitalSendingMode_ != null) {
      String digitalSendingMode = argResponseMap.get(FiscalGetDataCommand.getKey(gd_digitalSendingMode_, null));
      if (!StringUtils.isEmpty(digitalSendingMode) && StringUtils.isPositiveDigit(digitalSendingMode)) {
        digitalCopySendingMode_ = FiscalReceiptDigitalSendingMode.fromValue(ConfigUtils.asInt(digitalSendingMode));
      }
    }
    return 0;
  }

  public IFormattable getFormattableErrorMessage(Throwable argException) {
    if (useDynamicErrorMsg_) {
      String errorMessage = null;
      String msg = argException.getMessage();
      if (!StringUtils.isEmpty(msg)) {
        // Lookup order: a custom mapping for the message text first. Next, the standard code
        // lookup when the message is just the numeric error code. Otherwise the raw message is
        // used.
        String errMsg = getMappedErrorMessage("dtvJPOS_CUSTOM_ERR_", msg);
        if (!StringUtils.isEmpty(errMsg)) {
          errorMessage = errMsg;
        } else if ((argException instanceof JposException)
            && (String.valueOf(((JposException) argException).getErrorCode()).equals(msg))) {
          errorMessage = getErrorMessage((JposException) argException);
        } else {
          errorMessage = msg;
        }
      } else if (argException instanceof JposException) {
        errorMessage = getErrorMessage((JposException) argException);
      }
      if (!StringUtils.isEmpty(errorMessage)) {
        return _formattables.getSimpleFormattable(errorMessage);
      }
    }
    // Returned when dynamic messages are disabled or no text could be found.
    return IFormattable.EMPTY;
  }

  public boolean getIsReturnableFiscalInformation(FiscalOriginalDocumentReferenceForReturn argOriginalDocumentReference,
      Map<String, String> argResponseMap) {
    //Do nothing for default implementation
    return true;
  }

  public boolean getIsVoidableTransaction(IPosTransaction argTransaction, Map<String, String> argResponseMap) {
    return true;
  }

  public int getReceiptLineChars() {
    // The header width applies only while the header section is current and a positive limit is
    // set. Otherwise the message length for the current section is used.
    if (currentReceiptSection_ == ReceiptSectionType.SEC_RCPT_FISCAL_HEADER && maxHeaderChars_ > 0) {
      return maxHeaderChars_;
    }
    return getMessageLength(currentReceiptSection_ == ReceiptSectionType.SEC_RCPT_FISCAL_ITEM);
  }

  public boolean isCleanReceiptEnabled() {
    return cleanReceiptEnabled_;
  }

  public boolean isDayOpened() {
    try {
      return getJposControl().getDayOpened();
    } catch (JposException ex) {
      logException(ex);
      return false;
    }
  }

  public boolean isEndOfDayRequired(Map<String, String> argResponseMap) {
    if (gd_end_of_day_required_ != null) {
      String endOfDayRequired = argResponseMap.get(FiscalGetDataCommand.getKey(gd_end_of_day_required_, null));
      // The value comes from the response map; without a configured code the answer is always
      // false.
      return ConfigUtils.toBoolean(endOfDayRequired);
    }
    return false;
  }

  public boolean isManageRoundingAsTender() {
    return manageRoundingAsTender_;
  }

  public boolean isNewDayRequired(JposException argEx) {
    // Either the main or the extended code can carry 224.
    return argEx.getErrorCode() == 224
        || argEx.getErrorCodeExtended() == 224;
  }

  public boolean isPaperOut(JposException argEx) {
    // Only the extended code is checked for paper-out.
    return argEx.getErrorCodeExtended() == 201
        || argEx.getErrorCodeExtended() == 203;
  }

  public boolean isReturnTransPrintFiscalReceipt() {
    return returnTransPrintFiscalReceipt_;
  }

  public void logException(Exception argException) {
    JposException ex = (JposException) argException;
    String errorMessage = getErrorMessage(ex);
    getHardwareMgr().logJposException(errorMessage, this, ex);
  }

  public void print(IPrintablePosDocument argDocument, int argCopies, boolean argReprint,
      PageBreakException argPreviousException, boolean argToLog) throws PosPrinterException, PageBreakException {
    try {

      // Once inside the try, the finally block always runs postNonFiscalTransaction and unlocks.
      // This also happens on the early return for documents that need no printing.
      _processing.lock();

      preNonFiscalTransaction(argDocument);

      if (!isDocumentToPrint(argDocument, argReprint)) {
        return;
      }

      IDocElement[] docElements = argDocument.getElements();
      for (int i = 0, copiesCount = argCopies; i < copiesCount; ++i) {
        if (docElements.length > 0) {
          if (!argToLog) {
            // Clearing the flag forces each copy to open its own non-fiscal receipt, which
            // checkCloseNonFiscal then closes. When argToLog is set, no receipt is opened or
            // closed.
            isNonFiscalReceiptOpened_ = false;
            checkOpenNonFiscal();
          }
          for (IDocElement docElement : docElements) {
            printElement(docElement, argReprint, argToLog, ReceiptSectionType.SEC_RCPT_NON_FISCAL);
          }
          if (!argToLog) {
            checkCloseNonFiscal();
          }
        }
      }
    } catch (JposException ex) {
      logException(ex);
      try {
        // A failed reset is only logged, so the caller always gets the original device error
        // wrapped in PosPrinterException.
        resetPrinter();
      } catch (JposException e) {
        LOG.error("CAUGHT EXCEPTION on reset the printer", e);
      }
      throw new PosPrinterException(this, ex);
    } finally {
      postNonFiscalTransaction(argDocument);
      _processing.unlock();
    }
  }

  public void printMReport(FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
    // A non-null request means the command is queued on the request instead of being sent to the
    // device. The same pattern is used by the other report and setup methods.
    if (argFiscalPrinterRequest != null) {
      FiscalJposCommand command = new FiscalJposCommand("printMReport", "");
      argFiscalPrinterRequest.appendElement(command);
      return;
    }
    printMonthlyReport(argFiscalPrinterRequest);
  }

  public void printXReport(FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
    if (argFiscalPrinterRequest != null) {
      FiscalJposCommand command = new FiscalJposCommand("printXReport", "");
      argFiscalPrinterRequest.appendElement(command);
      return;
    }
    if (getJposControl().getCapXReport()) {
      LOG.debug("getJposControl().printXReport()");
      getJposControl().printXReport();
    } else {
      LOG.warn("getJposControl().printXReport() NOT SUPPORTED");
    }
  }

  public void printZReport(FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
    LOG.debug("getJposControl().printZReport()");
    boolean runZreport = true;
    // In training mode a z-report is only allowed when both the training flag and the z-report
    // training flag are set. Otherwise an x-report runs instead, and a queued request receives
    // printXReport too, because this check comes before the queue branch.
    if (_trainingModeHelper.isTrainingMode()) {
      if (!useTrainingMode_ || !printZReportTrainingMode_) {
        runZreport = false;
      }
    }
    if (!runZreport) {
      printXReport(argFiscalPrinterRequest);
      return;
    }
    if (argFiscalPrinterRequest != null) {
      FiscalJposCommand command = new FiscalJposCommand("printZReport", "");
      argFiscalPrinterRequest.appendElement(command);
      return;
    }
    // isDayOpened returns false when the query fails, so with this option a failed query also
    // skips the z-report.
    if (printZReportOnlyOnDayOpened_ && !isDayOpened()) {
      LOG.warn("Skipping z-report since the day is not opened on the fiscal printer");
    } else {
      getJposControl().printZReport();
    }
  }

  public void saveFiscalInformation(IPosTransaction argTransaction, Map<String, String> argResponseMap) {
    // data items: 20 receipt number, 9 printer id, 7 z-report number
    String receiptId = getData(20, null, argResponseMap);
    String printerId = getData(9, null, argResponseMap);
    String zReportId = getData(7, null, argResponseMap);
    String receiptDate = null;
    if (gd_receiptDateTime_ != null) {
      receiptDate = getData(gd_receiptDateTime_, null, argResponseMap);
    }
    if (receiptId != null) {
      saveReceiptId(argTransaction, receiptId);
    }
    if (printerId != null) {
      argTransaction.setDeviceId(printerId);
    }
    if (zReportId != null) {
      argTransaction.setFiscalSessionNumber(zReportId);
    }
    if (receiptDate != null) {
      saveReceiptDate(argTransaction, receiptDate);
    }
    BigDecimal dailyTotalSales = getDailyTotal(argResponseMap);
    if (dailyTotalSales != null) {
      argTransaction.setDecimalProperty("FP_DAILY_TOTAL_SALES", dailyTotalSales);
    }
    BigDecimal dailyTotalReturns = getDailyCreditNoteTotal(argResponseMap);
    if (dailyTotalReturns != null) {
      argTransaction.setDecimalProperty("FP_DAILY_TOTAL_RETURNS", dailyTotalReturns);
    }
    BigDecimal dailyTotalVoids = getDailyVoidTotal(argResponseMap);
    if (dailyTotalVoids != null) {
      argTransaction.setDecimalProperty("FP_DAILY_TOTAL_VOIDS", dailyTotalVoids);
    }
  }

  public void setBusinessDate(Date argDate) {
    businessDate_.set(argDate);
  }

  public void setImagesToPrinterStorage(FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
    if (_trainingModeHelper.isTrainingMode()) {
      return;
    }
    if (argFiscalPrinterRequest != null) {
      FiscalJposCommand command = new FiscalJposCommand("setImagesToPrinterStorage", "");
      argFiscalPrinterRequest.appendElement(command);
      return;
    }
    // Every configured image is downloaded before the logo index is selected.
    for (Integer imageIdx : imagesToStoreMap_.keySet()) {
      String path = imagesToStoreMap_.get(imageIdx);
      downloadImage(path, getImageType(path), imageIdx);
    }
    // set the default logo image
    setReceiptHeaderLogo(logoImageIndex_, null);
  }

  public void setPrinterDateTime(Date argDate, FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
    if (_trainingModeHelper.isTrainingMode()) {
      return;
    }
    if (argFiscalPrinterRequest != null) {
      // The queued command carries an ISO date-time, while direct calls use datetimeformat_.
      FiscalJposCommand command = new FiscalJposCommand("setPrinterDateTime", DateUtils.formatIsoDateTime(argDate));
      argFiscalPrinterRequest.appendElement(command);
      return;
    }
    String datetime = new SimpleDateFormat(datetimeformat_).format(argDate);
    getJposControl().setDate(datetime);
  }

  public void setPrinterPosId(String argPosId, FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
    if (_trainingModeHelper.isTrainingMode()) {
      return;
    }
    // With no request given, nothing is sent to the device.
    if (argFiscalPrinterRequest != null) {
      FiscalJposCommand command = new FiscalJposCommand("setPrinterPosID", argPosId);
      argFiscalPrinterRequest.appendElement(command);
    }
  }

  public void setPrinterReceiptHeader(FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
    if (_trainingModeHelper.isTrainingMode()) {
      return;
    }
    try {
      StringBuilder text = getReceiptInFiscal(_locationFactory.getStoreById(_stationState.getRetailLocationId()),
          printFiscalHeaderRcptId_, ReceiptSectionType.SEC_RCPT_FISCAL_HEADER, false, argFiscalPrinterRequest);
      String[] header = StringUtils.split(text.toString(), '\n');
      int startLine = getHeaderStartLine();
      // Header lines are 1-based and the first startLine of them are left untouched. With
      // numHeaderLines_ = 6, startLine = 1 and three text lines, headerLen = min(4, 6) = 4, so
      // lines 2 to 4 get the text and lines 5 and 6 are cleared. Text lines beyond numHeaderLines_
      // are dropped.
      int headerLen = Math.min(header.length + startLine, numHeaderLines_);
      if ((headerLen - startLine) > 0) {
        for (int i = startLine; i < headerLen; ++i) {
          setHeaderLine(i + 1, header[i - startLine], false, argFiscalPrinterRequest);
        }
        // clear the remaining header lines
        for (int k = headerLen; k < numHeaderLines_; ++k) {
          setHeaderLine(k + 1, "", false, argFiscalPrinterRequest);
        }
      } else {
        LOG.error("No fiscal receipt header len setup.");
      }
    } finally {
      // Always put the section back to non-fiscal, even on failure, so that getReceiptLineChars
      // stops returning the header width.
      currentReceiptSection_ = ReceiptSectionType.SEC_RCPT_NON_FISCAL;
    }
  }

  public void setPrinterVat(FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
    if (_trainingModeHelper.isTrainingMode()) {
      return;
    }
    // Without VAT table capabilities nothing is queued or set. The open-day check only logs and
    // does not stop the rates from being written.
    if (getJposControl().getCapHasVatTable() && getJposControl().getCapSetVatTable()) {
      if (argFiscalPrinterRequest != null) {
        FiscalJposCommand command = new FiscalJposCommand("setPrinterVat", "");
        argFiscalPrinterRequest.appendElement(command);
        return;
      }
      if (isDayOpened()) {
        LOG.error("The day is opened. You need to perform a fiscal closure before.");
      }
      // get tax code percentages
      Map<Integer, BigDecimal> taxCodePercentage = getTaxPercentages();
      setPrinterVatRates(taxCodePercentage);
    }
  }

  public void voidLine(IRetailTransactionLineItem argLine) throws JposException {

  }

  protected void addTenderLines(List<IRetailTransactionLineItem> argRetailLineItems,
      List<ITenderLineItem> argTenderLineItems) {
    argRetailLineItems.addAll(argTenderLineItems);
  }

  @Override
  protected void afterShutdown() {
    // Later prints go to the disconnected parser, and the hub no longer points at this device for
    // its use.
    this.currentPrintParser_ = this.disconnectedPrintParser_;
    _fiscalPrinterHub.setDtvFiscalDevice(getType().getUse(), null);
    // Clear the running flag before joining so the exclusive-use thread can leave its loop. The
    // join waits at most 5 seconds and then the reference is dropped either way.
    this.exclusiveUseRunning_ = false;
    if (this.exclusiveUseThread_ != null) {
      try {
        this.exclusiveUseThread_.join(5000);
      } catch (InterruptedException ex) {
        LOG.warn(ex);
      }
      this.exclusiveUseThread_ = null;
    }
    super.afterShutdown();
  }

}
