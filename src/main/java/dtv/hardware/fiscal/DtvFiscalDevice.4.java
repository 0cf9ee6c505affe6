package dtv.hardware.fiscal;
import dtv.data2.ITrainingModeHelper;
import dtv.docbuilding.IDocElement;
import dtv.hardware.barcode.IBarcodeTranslator;
import dtv.hardware.fiscal.elements.FiscalDocElementCommand;
import dtv.hardware.fiscal.elements.FiscalJposCommand;
import dtv.hardware.fiscal.elements.FiscalTransBarcodeCommand;
import dtv.hardware.fiscal.request.FiscalPrinterRequest;
import dtv.hardware.statelevel.IStateLevelCallback;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.tender.ITenderHelper;
import dtv.util.StringUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import jpos.JposException;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DtvFiscalDevice extends AbstractDtvRemotableJposDevice<IStateLevelCallback>
    implements IDtvFiscalDevice, DtvFiscalPrinterConst {

  private static final Logger LOG = LogManager.getLogger(DtvFiscalDevice.class);

  @Inject
  private ITrainingModeHelper _trainingModeHelper;
  @Inject
  private IFiscalPrinterHub _fiscalPrinterHub;

  @Inject
  private IBarcodeTranslator _barcodeTranslator;
  
  protected ReceiptSectionType currentReceiptSection_ = ReceiptSectionType.SEC_RCPT_NON_FISCAL;
  protected FiscalReceiptMode currentFiscalReceiptMode_ = FiscalReceiptMode.RCPT_MODE_MIX_SALES_RETURNS;
  protected long currentFiscalReceiptModeTotal_ = 0;
  protected long currentFiscalReceiptModeTenderedTotal_ = 0;
  protected long currentFiscalReceiptReturnAmount_ = 0;
  protected boolean anyTenderIssued_ = false;
  
  protected boolean cleanReceiptEnabled_ = false;
  protected boolean manageRoundingAsTender_ = true;
  protected FiscalRoundingMode automaticTenderRoundingMode_ = FiscalRoundingMode.NO_AUTOMATIC;
  protected FiscalReceiptDigitalSendingMode digitalCopySendingMode_ = FiscalReceiptDigitalSendingMode.DISABLED;
  protected List<String> cashFiscalTenderIds_ = new ArrayList<String>();
  protected boolean splitSalesAndReturns_ = false;
  protected boolean printFpHeaderOnNonFiscalFlag_ = false;
  protected boolean setFpHeaderOnEachNonFiscalFlag_ = false;
  protected boolean useTrainingMode_ = false;
  protected boolean returnTransPrintFiscalReceipt_ = true;
  protected Map<ITenderLineItem, Long> tenderRoundingMap_ = new HashMap<ITenderLineItem, Long>();
  protected Map<ITenderLineItem, Long> tenderAdjustedMap_ = new HashMap<ITenderLineItem, Long>();
  protected boolean useDynamicErrorMsg_ = false;
  protected Integer gd_receiptDateTime_ = -36022;
  protected List<String> overTenderNotAllowedFiscalTenderIds_;
  protected boolean skipCheckForAnyOverTenderNotAllowedChangeTenderLineItem_ = false;
  protected int lotteryCodeSendMode_ = 0;
  protected int maxGetDataRetryAttempts_ = 0;
  protected boolean resetVatValues_ = false;
  protected int resetVatValuesInitialValue_ = 1;
  protected String resetVatValue_ = "0";

  @Inject
  protected ITenderHelper _tenderHelper;

  protected boolean anyOverTenderNotAllowedChangeTenderLineItem(IPosTransaction argTrans) {
    List<ITenderLineItem> lineItems = argTrans.getLineItems(ITenderLineItem.class);
    for (ITenderLineItem tenderLine : lineItems) {
      if (TenderStatus.CHANGE.matches(tenderLine) && !tenderLine.getVoid()) {
        Tender tender = _tenderHelper.getTenderByLine(tenderLine, tenderLine.getWorkstationId(), "");
        // Only the first tender options entry is read; an empty options list throws here.
        TenderOptions options = tender.getTenderOptions().get(0);
        String fiscalTenderId = options.getFiscalTenderId();
        if (fiscalTenderId != null) {
          // Decides on the first non-void change line that has a fiscal tender id; later change
          // lines are never checked. Lines whose id is null are passed over.
          return overTenderNotAllowedFiscalTenderIds_.contains(fiscalTenderId);
        }
      }
    }
    return false;
  }

  @Override
  protected void beforeStartup() {
    // The hub registration for this use is cleared before the configuration is read;
    // super.beforeStartup runs only after every setting below is loaded.
    _fiscalPrinterHub.setDtvFiscalDevice(getType().getUse(), null);
    cleanReceiptEnabled_ = getConfig().get("dtvCleanReceiptEnabled", false, false);
    LOG.debug(() -> "dtvCleanReceiptEnabled = " + cleanReceiptEnabled_);

    useDynamicErrorMsg_ = getConfig().get("dtvUseDynamicErrorMsg", false, false);
    LOG.debug(() -> "dtvUseDynamicErrorMsg = " + useDynamicErrorMsg_);

    returnTransPrintFiscalReceipt_ = getConfig().get("dtvReturnTransPrintFiscalReceipt", true, false);
    LOG.debug(() -> "dtvReturnTransPrintFiscalReceipt = " + returnTransPrintFiscalReceipt_);

    manageRoundingAsTender_ = getConfig().get("dtvManageRoundingAsTender", true, false);
    LOG.debug(() -> "dtvManageRoundingAsTender = " + manageRoundingAsTender_);

    splitSalesAndReturns_ = getConfig().get("dtvSplitSalesAndReturns", false, false);
    LOG.debug(() -> "dtvSplitSalesAndReturns = " + splitSalesAndReturns_);

    int automaticTenderRoundingMode =
        getConfig().get("dtvAutomaticTenderRoundingMode", FiscalRoundingMode.NO_AUTOMATIC.getValue(), false);
    automaticTenderRoundingMode_ = FiscalRoundingMode.fromValue(automaticTenderRoundingMode);
    LOG.debug(() -> "dtvAutomaticTenderRoundingMode = " + automaticTenderRoundingMode);

    int digitalCopySendingMode =
        getConfig().get("dtvDigitalCopySendingMode", FiscalReceiptDigitalSendingMode.DISABLED.getValue(), false);
    digitalCopySendingMode_ = FiscalReceiptDigitalSendingMode.fromValue(digitalCopySendingMode);

    LOG.debug(() -> "dtvDigitalCopySendingMode = " + digitalCopySendingMode);

    String cashFiscalTenderIds = getConfig().get("dtvCashFiscalTenderIds", "", false);
    LOG.debug(() -> "dtvCashFiscalTenderIds = " + cashFiscalTenderIds);
    // Tender ids are comma separated with no trimming here.
    cashFiscalTenderIds_ = Arrays.asList(StringUtils.split(cashFiscalTenderIds, ','));

    maxGetDataRetryAttempts_ = getConfig().get("dtvMaxGetDataRetryAttempts", 0, false);
    LOG.debug(() -> "dtvMaxGetDataRetryAttempts = " + maxGetDataRetryAttempts_);

    resetVatValues_ = getConfig().get("dtvResetVatValuesEnabled", false, false);
    LOG.debug(() -> "dtvResetVatValuesEnabled = " + resetVatValues_);

    resetVatValuesInitialValue_ = getConfig().get("dtvResetVatValuesInitialValue", 1, false);
    LOG.debug(() -> "dtvResetVatValuesInitialValue = " + resetVatValuesInitialValue_);

    resetVatValue_ = getConfig().get("dtvResetVatValue", "0", false);
    LOG.debug(() -> "dtvResetVatValue = " + resetVatValue_);

    super.beforeStartup();
  }

  protected void beforeTendering(IPosTransaction argTransaction, FiscalPrinterRequest argFiscalPrinterRequest)
      throws JposException {}

  protected void beginDay(IPosTransaction argTransaction, FiscalPrinterRequest argFiscalPrinterRequest)
      throws JposException {
    // Requests the same two data items that buildGetFiscalReceiptInformation reads after each
    // receipt.
    buildGetData(9, null, argFiscalPrinterRequest);
    buildGetData(7, null, argFiscalPrinterRequest);
  }

  protected void beginFiscalReceipt(boolean argPrintHeader) throws JposException {
    LOG.debug(() -> "getJposControl().beginFiscalReceipt(" + argPrintHeader);
    // Reset at the start of each fiscal receipt.
    anyTenderIssued_ = false;
    getJposControl().beginFiscalReceipt(argPrintHeader);
  }

  protected void beginFiscalReceipt(IPosTransaction argTransaction, FiscalPrinterRequest argFiscalPrinterRequest)
      throws JposException {

	this.preBeginFiscalReceipt(argTransaction,argFiscalPrinterRequest);  

    buildSetPrinterState(FiscalPrinterModeEnum.BEGIN_FISCALRECEIPT, true, argFiscalPrinterRequest);

    postBeginFiscalReceipt(argTransaction, argFiscalPrinterRequest);
  }

  protected void beginNonFiscal() throws JposException {
    // Does nothing when the printer has no non-fiscal mode. When configured, the header flag is
    // set again before each non-fiscal section.
    if (getJposControl().getCapNonFiscalMode()) {
      if (setFpHeaderOnEachNonFiscalFlag_) {
        setFpHeaderOnNonFiscalFlag(printFpHeaderOnNonFiscalFlag_);
      }
      LOG.debug("getJposControl().beginNonFiscal()");
      getJposControl().beginNonFiscal();
    }
  }

  protected void buildCloseReceiptWtoTenders(IPosTransaction argTransaction,
      FiscalPrinterRequest argFiscalPrinterRequest, long argTransTotal, long argPayment) throws JposException {
    // Both values are sent as absolute amounts, so return totals print as positive.
    printRecTotal(Math.abs(argTransTotal), Math.abs(argPayment), getEmptyTenderDescription(argTransaction),
        argFiscalPrinterRequest);
  }

  protected void buildFiscalReceipt(IPosTransaction argTransaction, FiscalPrinterRequest argFiscalPrinterRequest)
      throws JposException {
    try {

      // In training mode no fiscal receipt is built unless useTrainingMode_ is set.
      if (!useTrainingMode_ && _trainingModeHelper.isTrainingMode()) {
        return;
      }

      if (!hasValidItems(argTransaction)) {
        return;
      }

      initBuildFiscalReceipt(argTransaction, argFiscalPrinterRequest);

      // one pass for mixed receipts, or separate passes for sales and returns
      int endloop = 1;
      // Splitting prints two receipts, sales then returns. Without it the mode keeps its current
      // value, MIX_SALES_RETURNS at first.
      if (splitSalesAndReturns_) {
        endloop = 2;
      }
      for (int i = 0; i < endloop; i++) {
        // Reset for each pass before the totals for that mode are calculated.
        currentFiscalReceiptModeTotal_ = 0;
        if (splitSalesAndReturns_) {
          currentFiscalReceiptMode_ =
              i == 0 ? FiscalReceiptMode.RCPT_MODE_ONLY_SALES : FiscalReceiptMode.RCPT_MODE_ONLY_RETURNS;
        }

        if (preFiscalTransaction(argTransaction, argFiscalPrinterRequest)) {

          List<IRetailTransactionLineItem> lineItems = getSortedLineItems(argTransaction);

          // A pass with no lines opens no receipt and prints nothing.
          if (lineItems.isEmpty()) {
            LOG.debug("No lines for " + currentFiscalReceiptMode_);
          } else {
            calculateCurrentReceiptModeTotals(argTransaction, lineItems);
            // Order matters: calculateAdjustedTenderMap reads tenderRoundingMap_, so the rounding
            // map must be built first.
            calculateRoundingTenderMap(argTransaction);
            calculateAdjustedTenderMap(argTransaction);

            beginFiscalReceipt(argTransaction, argFiscalPrinterRequest);

            boolean tenderAdded = false;

            for (IRetailTransactionLineItem lineItem : lineItems) {
              if (lineItem instanceof ISaleReturnLineItem) {
                printLineItem((ISaleReturnLineItem) lineItem, argFiscalPrinterRequest);
              } else if (lineItem instanceof ITenderLineItem && shouldProcessTenderLine((ITenderLineItem) lineItem)) {
            	// Runs before the first processed tender only. In a sales-only pass with a
            	// negative return amount, that amount is printed first as a payment. Example:
            	// returns of -500 print as a payment of 500.
            	if (!tenderAdded) {
                  beforeTendering(argTransaction, argFiscalPrinterRequest);
                  manageTransactionRoundedAmount(argTransaction, argFiscalPrinterRequest);
                  if (currentFiscalReceiptMode_ == FiscalReceiptMode.RCPT_MODE_ONLY_SALES
                      && currentFiscalReceiptReturnAmount_ < 0) {
                    printRecTotal(currentFiscalReceiptModeTotal_, currentFiscalReceiptReturnAmount_ * -1,
                        getEmptyTenderDescription(argTransaction), argFiscalPrinterRequest);
                  }
                }
                tenderAdded = true;
                printTenderItem((ITenderLineItem) lineItem, argFiscalPrinterRequest);
              }
            }

            // With no processed tender, the receipt is closed through a total with an empty tender
            // description.
            if (!tenderAdded) {
              beforeTendering(argTransaction, argFiscalPrinterRequest);
              closeReceiptWtoTenders(argTransaction, argFiscalPrinterRequest);
            }

            evaluateTaxId(argTransaction, argFiscalPrinterRequest);
            
            // The lottery code is sent in the receipt only for mode 0.
            if (lotteryCodeSendMode_ == 0) {
              evaluateCustomerLotteryCode(argTransaction, argFiscalPrinterRequest);
            }

            printReceiptRounding(argTransaction, argFiscalPrinterRequest);

            printReceiptTrailer(argTransaction, argFiscalPrinterRequest);

            buildFiscalReceiptBarcode(argTransaction, argFiscalPrinterRequest);

            endFiscalReceipt(argTransaction, argFiscalPrinterRequest);

            buildGetFiscalReceiptInformation(argTransaction, argFiscalPrinterRequest);

            completeFiscalTransaction(argTransaction, argFiscalPrinterRequest);

            postFiscalTransaction(argTransaction, argFiscalPrinterRequest);
          }
        }
      }

      completeBuildFiscalReceipt(argTransaction, argFiscalPrinterRequest);

      postFiscalTransactionInfo(argFiscalPrinterRequest, null);

    } catch (JposException ex) {
      LOG.error("Error printing fiscal receipt", ex);
      // Logged here and rethrown, so callers still see the failure.
      throw ex;
    } finally {
      currentReceiptSection_ = ReceiptSectionType.SEC_RCPT_NON_FISCAL;
      tenderRoundingMap_.clear();
      tenderAdjustedMap_.clear();
    }
  }

  protected void buildFiscalReceiptBarcode(IPosTransaction argTransaction,
      FiscalPrinterRequest argFiscalPrinterRequest) {
  	FiscalTransBarcodeCommand command =
        new FiscalTransBarcodeCommand(_barcodeTranslator.encode(argTransaction.getObjectId()));

    argFiscalPrinterRequest.appendElement(command);
  }

  protected void buildGetFiscalReceiptInformation(IPosTransaction argTransaction,
      FiscalPrinterRequest argFiscalPrinterRequest) {

    buildGetData(20, null, null, false, true, argFiscalPrinterRequest);
    buildGetData(9, null, argFiscalPrinterRequest);
    buildGetData(7, null, argFiscalPrinterRequest);
    buildGetLastFiscalReceiptDate(argTransaction, argFiscalPrinterRequest);
  }

  protected void buildGetLastFiscalReceiptDate(IPosTransaction argTransaction,
      FiscalPrinterRequest argFiscalPrinterRequest) {
    // A null id turns off the date query, and end-of-day transactions never get it.
    if (gd_receiptDateTime_ != null && !TransactionType.WORKSTATION_END_DAY.matches(argTransaction)) {
      buildGetData(gd_receiptDateTime_.intValue(), null, null, false, true, argFiscalPrinterRequest);
    }
  }

  protected void buildPrintElement(IDocElement argElement,
      ReceiptSectionType secRcptType,
      FiscalPrinterRequest argFiscalPrinterRequest) {

    FiscalDocElementCommand command = new FiscalDocElementCommand(argElement, secRcptType);
    argFiscalPrinterRequest.appendElement(command);
  }

  protected void buildSetPrinterState(FiscalPrinterModeEnum argPrinterState,
      boolean argPrintHeader, FiscalPrinterRequest argFiscalPrinterRequest) {
    FiscalJposCommand command =
        new FiscalJposCommand("setPrinterState", String.valueOf(argPrinterState.getValue()));

    // The printer state command carries the header choice as "1" or "0".
    command.addAttribute("printheader", argPrintHeader ? "1" : "0");

    argFiscalPrinterRequest.appendElement(command);
  }

  protected void calculateAdjustedTenderMap(IPosTransaction argTransaction) {
    tenderAdjustedMap_.clear();
    if (overTenderNotAllowedFiscalTenderIds_ == null || overTenderNotAllowedFiscalTenderIds_.isEmpty()) {
      return;
    }

    long changeAmount = currentFiscalReceiptModeTenderedTotal_ - currentFiscalReceiptModeTotal_;
    long balance = 0;

    // Adjusts nothing unless the tendered total exceeds the receipt total and either the check is
    // skipped or a change line uses a restricted fiscal tender id.
    if (changeAmount > 0
        && (skipCheckForAnyOverTenderNotAllowedChangeTenderLineItem_
            || anyOverTenderNotAllowedChangeTenderLineItem(argTransaction))) {

      List<ITenderLineItem> tenders = argTransaction.getLineItems(ITenderLineItem.class);
      if (tenders.isEmpty()) {
        return;
      }
      for (int i = 0; i < tenders.size(); i++) {
        ITenderLineItem tenderLine = tenders.get(i);
        if (!tenderLine.getVoid() && shouldProcessTenderLine(tenderLine)) {
          long payment = Math.abs(convert(tenderLine.getAmount()));

          // Uses the rounded amount when rounding changed this tender, so the rounding map must be
          // filled before this method runs.
          if (tenderRoundingMap_.containsKey(tenderLine)) {
            long newPayment = tenderRoundingMap_.get(tenderLine);
            payment = newPayment;
          }

          Tender tender = _tenderHelper.getTenderByLine(tenderLine, tenderLine.getWorkstationId(), "");
          TenderOptions options = tender.getTenderOptions().get(0);
          String fiscalTenderId = options.getFiscalTenderId();
          boolean isOverTenderNotAllowed = false;
          if (fiscalTenderId != null) {
            isOverTenderNotAllowed = overTenderNotAllowedFiscalTenderIds_.contains(fiscalTenderId);
          }

          // cap the first tender that would exceed the receipt total
          if (isOverTenderNotAllowed) {
            // Caps only the first restricted tender that pushes the running balance past the
            // receipt total, then stops. Example: total 1000, an unrestricted 600 then a
            // restricted 700 gives diff 600 + 700 - 1000 = 300, so the 700 is sent as 400. Every
            // earlier tender counts toward the balance, whatever its type.
            long diff = balance + payment - currentFiscalReceiptModeTotal_;
            if (diff > 0) {
              tenderAdjustedMap_.put(tenderLine, payment - diff);
              break;
            }
          }
          balance += payment;
        }
      }
    }
  }

  protected long calculateBaseExtendedPrice(ISaleReturnLineItem argLineItem) {
    long extPrice = convert(argLineItem.getBaseExtendedPrice());

    // For quantity-scaled items, any gap between base and extended price not explained by
    // printable discounts is folded into the base price. Example: base 1000, extended 850, one 100
    // discount gives diff 150 - 100 = 50, so base 950; 950 - 100 = 850 then matches the extended
    // amount.
    if (isLineItemQtyScaled(argLineItem)) {
      long finalprice = convert(argLineItem.getExtendedAmount());
      long diffAmount = extPrice - finalprice;

      if (diffAmount != 0 && argLineItem.getRetailPriceModifiers() != null
          && !argLineItem.getRetailPriceModifiers().isEmpty()) {
        for (IRetailPriceModifier mod : argLineItem.getRetailPriceModifiers()) {
          if (shouldProcessDiscountLineItem(mod)) {
            long amt = convert(getDiscountAmount(mod));
            diffAmount -= amt;
          }
        }

        if (diffAmount != 0) {
          LOG.debug("Adjusting base extended price of " + extPrice + " by " + diffAmount);
          extPrice -= diffAmount;
        }
      }
    }

    return extPrice;
  }

  public enum FiscalReceiptMode {
    RCPT_MODE_MIX_SALES_RETURNS,
    RCPT_MODE_ONLY_SALES,
    RCPT_MODE_ONLY_RETURNS
  }

  public enum FiscalRoundingMode {
    NO_AUTOMATIC(0),
    AUTOMATIC_RT(1),
    CUSTOM(99);

    private final int value_;

    FiscalRoundingMode(int argValue) {
      value_ = argValue;
    }

    public int getValue() {
      return value_;
    }

    /**
     * Any value other than 1 or 99 falls back to NO_AUTOMATIC, so an unknown setting turns
     * automatic rounding off.
     */
    public static FiscalRoundingMode fromValue(int argValue) {
      switch (argValue) {
      case 1:
        return AUTOMATIC_RT;
      case 99:
        return CUSTOM;
      default:
        return NO_AUTOMATIC;
      }
    }
  }

  public enum FiscalReceiptDigitalSendingMode {
    DISABLED(0),
    DIGITAL_ONLY(1), 
    DIGITAL_AND_PAPER(2);

    private final int value_;

    FiscalReceiptDigitalSendingMode(int argValue) {
      value_ = argValue;
    }

    public int getValue() {
      return value_;
    }

    /**
     * Any value other than 1 or 2 falls back to DISABLED.
     */
    public static FiscalReceiptDigitalSendingMode fromValue(int argValue) {
      switch (argValue) {
      case 1:
        return DIGITAL_ONLY;
      case 2:
        return DIGITAL_AND_PAPER;
      default:
        return DISABLED;
      }
    }
  }
}
