package dtv.hardware.fiscal;

import dtv.barcode.BarcodeType;
import dtv.data2.ITrainingModeHelper;
import dtv.hardware.barcode.IBarcodeTranslator;
import dtv.hardware.fiscal.elements.FiscalGetDataCommand;
import dtv.hardware.fiscal.elements.FiscalJposCommand;
import dtv.hardware.fiscal.request.FiscalPrinterRequest;
import dtv.hardware.posprinting.PrintParser;
import dtv.hardware.rcptbuilding.IRcptBuilder;
import dtv.hardware.statelevel.IStateLevelCallback;
import dtv.hardware.types.HardwareType;
import dtv.i18n.FormattableFactory;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.framework.tender.ITenderHelper;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.security.StationState;
import dtv.util.DtvThreadFactory;
import dtv.util.IDateTimeProvider;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import jpos.FiscalPrinter;
import jpos.JposException;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DtvFiscalDevice extends AbstractDtvRemotableJposDevice<IStateLevelCallback>
        implements IDtvFiscalDevice, DtvFiscalPrinterConst {

    /**
     * digital sending modes
     *
     */
    public enum FiscalReceiptDigitalSendingMode {
        /**
         * Each constant carries the integer code that fromValue maps back, so a code and its case
         * label must change together.
         */
        DISABLED(0), DIGITAL_ONLY(1), DIGITAL_AND_PAPER(2);

        private final int value_;

        /**
         * Used to retrieve the value
         * @param argValue the value to retrieve
         * @return the enumeration equivalent
         */
        public static FiscalReceiptDigitalSendingMode fromValue(int argValue) {
            FiscalReceiptDigitalSendingMode result;

            // Any value other than 1 or 2, including 0, negatives and unknown codes, maps to
            // DISABLED and is never rejected.
            switch (argValue) {
                case 1:
                    result = DIGITAL_ONLY;
                    break;
                case 2:
                    result = DIGITAL_AND_PAPER;
                    break;
                default:
                    result = DISABLED;
                    break;
            }

            return result;
        }

        /**
         * Constructor
         *
         * @param argValue the created object's value
         */
        private FiscalReceiptDigitalSendingMode(int argValue) {
            value_ = argValue;
        }

        /**
         * Gets the value represented by this enumeration
         *
         * @return the values representation of this enumeration
         */
        public int getValue() {
            return value_;
        }
    }

    /**
     * Possible receipt modes
     *
     */
    public enum FiscalReceiptMode {
        RCPT_MODE_MIX_SALES_RETURNS, RCPT_MODE_ONLY_SALES, RCPT_MODE_ONLY_RETURNS
    }

    /**
     * Payment rounding modes
     *
     */
    public enum FiscalRoundingMode {
        /**
         * CUSTOM uses 99, not 2, so the codes are not a continuous range.
         */
        NO_AUTOMATIC(0), AUTOMATIC_RT(1), CUSTOM(99);

        private final int value_;

        /**
         * Used to retrieve the value
         * @param argValue the value to retrieve
         * @return the enumeration equivalent
         */
        public static FiscalRoundingMode fromValue(int argValue) {
            FiscalRoundingMode result;

            // Only 1 and 99 are recognised. Every other value, including 0, falls back to
            // NO_AUTOMATIC.
            switch (argValue) {
                case 1:
                    result = AUTOMATIC_RT;
                    break;
                case 99:
                    result = CUSTOM;
                    break;
                default:
                    result = NO_AUTOMATIC;
                    break;
            }

            return result;
        }

        /**
         * Constructor
         *
         * @param argValue the created object's value
         */
        private FiscalRoundingMode(int argValue) {
            value_ = argValue;
        }

        /**
         * Gets the value represented by this enumeration
         *
         * @return the values representation of this enumeration
         */
        public int getValue() {
            return value_;
        }
    }

    protected static final String GET_DATA_SEPARATOR = "!";
    private static final Logger LOG = LogManager.getLogger(DtvFiscalDevice.class);
    /**
     * Default date time format
     */
    private static final String JPOS_DATE_FORMAT = "ddMMyyyyHHmm";
    private static final int DEFAULT_DESCRIPTION_LEN = 32;
    private static final int DEFAULT_MESSAGE_LEN = 40;
    private static final String DEFAULT_RCPT_SET_RECEIPT_HEADER = "FISCAL.SET_RECEIPT_HEADER";
    private static final String DEFAULT_RCPT_LINE_ITEM_PRE = "FISCAL.LINE_ITEM_PRE";
    private static final String DEFAULT_RCPT_LINE_ITEM_SKIP_DISC_PRE = "FISCAL.LINE_ITEM_SKIP_DISC_PRE";
    private static final String DEFAULT_RCPT_LINE_ITEM_POST = "FISCAL.LINE_ITEM_POST";
    private static final String DEFAULT_RCPT_ROUNDING_INFO = "FISCAL.ROUNDING_INFO";
    private static final String DEFAULT_RCPT_TRANS_FOOTER = "FISCAL.TRANS_FOOTER";
    private static final String DEFAULT_RCPT_DISCOUNT_DESCRIPTION = "FISCAL.DISCOUNT_DESCRIPTION";
    private static final String DEFAULT_RCPT_LINE_ITEM_DESCRIPTION = "FISCAL.LINE_ITEM_DESCRIPTION";
    private static final String DEFAULT_RCPT_TENDER_DESCRIPTION = "FISCAL.TENDER_DESCRIPTION";
    @Inject
    protected FormattableFactory _formattables;
    @Inject
    protected IRcptBuilder _rcptBuilder;
    @Inject
    protected StationState _stationState;
    @Inject
    protected ILocationFactory _locationFactory;
    @Inject
    private ITrainingModeHelper _trainingModeHelper;
    @Inject
    private IDateTimeProvider _transDateProvider;
    @Inject
    private IFiscalPrinterHub _fiscalPrinterHub;
    @Inject
    private IBarcodeTranslator _barcodeTranslator;
    @Inject
    private SysConfigAccessor _sysConfig;
    /**
     * Zero means no workstation holds exclusive use; the worker thread reads this value.
     */
    protected AtomicInteger currentWorkstationId_ = new AtomicInteger(0);
    protected ReceiptSectionType currentReceiptSection_ = ReceiptSectionType.SEC_RCPT_NON_FISCAL;
    /**
     * Sales and returns may be mixed unless this mode is changed.
     */
    protected FiscalReceiptMode currentFiscalReceiptMode_ = FiscalReceiptMode.RCPT_MODE_MIX_SALES_RETURNS;
    protected long currentFiscalReceiptModeTotal_ = 0L;
    protected long currentFiscalReceiptModeTenderedTotal_ = 0L;
    protected long currentFiscalReceiptModeRoundedAmount_ = 0L;
    protected long currentFiscalReceiptReturnAmount_ = 0L;
    protected boolean anyTenderIssued_ = false;
    protected boolean cleanReceiptEnabled_ = false;
    protected boolean printGrapBarcode_;
    protected boolean printUnitOfMeasureCode_ = false;
    protected boolean printZReportTrainingMode_;
    protected String additionalBarcodeData_ = "";
    protected int jposBarcodeDirectIO_ = 9;
    protected String jposBarcodeDataDirectIO_ = "";
    protected char[] specialCharsNotSupported_;
    protected boolean cleanCharset_;
    protected String bc_string_;
    protected String emptyTenderDescription_;
    protected boolean isNonFiscalReceiptOpened_;
    protected boolean manageRefundOnCreditNote_ = false;
    protected boolean manageRoundingAsTender_ = true;
    protected FiscalRoundingMode automaticTenderRoundingMode_ = FiscalRoundingMode.NO_AUTOMATIC;
    protected FiscalReceiptDigitalSendingMode digitalCopySendingMode_ =
            FiscalReceiptDigitalSendingMode.DISABLED;
    protected boolean createFpTenderForRounding_ = false;
    protected List<String> cashFiscalTenderIds_ = new ArrayList<>();
    protected boolean printSignature_ = false;
    protected boolean splitSalesAndReturns_ = false;
    protected boolean increaseZreportNumber_ = true;
    protected boolean printZReportOnlyOnDayOpened_ = false;
    protected boolean skipDiscountsOnRefund_ = false;
    protected boolean printDiscounts_;
    protected List<String> nonFiscalSellingGroups_;
    protected int maxHeaderChars_ = 0;
    protected Map<BarcodeType, String> barcodeCommandMap_ = new HashMap<BarcodeType, String>();
    protected Map<Integer, String> imagesToStoreMap_ = new HashMap<Integer, String>();
    protected Map<String, Integer> taxCodeToJposMap_ = new HashMap<String, Integer>();
    protected int maxImages_ = 30;
    protected Integer jposStoreImageDirectIO_ = -35000;
    protected Integer jposSetLogoHeaderDirectIO_ = -35001;
    protected Integer jposPrintImageDirectIO_ = -35002;
    protected Integer jposPrintFpHeaderOnNonFiscalDirectIO_ = -35003;
    protected int logoImageIndex_ = 1;
    protected Map<String, Integer> preloadedLogoMap_ = new HashMap<String, Integer>();
    protected int noLogoIdx_ = 0;
    protected boolean directImagePrintEnabled_ = false;
    protected int signatureScaleWidth_ = 450;
    protected boolean printFpHeaderLogoOnNonFiscalFlag_ = false;
    protected boolean printFpHeaderOnNonFiscalFlag_ = false;
    protected boolean setFpHeaderOnEachNonFiscalFlag_ = false;
    protected int jposExemptionVatCode_ = -1;
    protected boolean useTrainingMode_ = false;
    protected boolean manageCashDrawerAmount_ = false;
    protected boolean exemptTransPrintFiscalReceipt_ = true;
    protected boolean returnTransPrintFiscalReceipt_ = true;
    protected boolean evenExchangeTransPrintFiscalReceipt_ = true;
    /**
     * Keyed by tender line item, so lookups depend on how ITenderLineItem defines equality.
     */
    protected Map<ITenderLineItem, Long> tenderRoundingMap_ = new HashMap<ITenderLineItem, Long>();
    protected Map<ITenderLineItem, Long> tenderAdjustedMap_ = new HashMap<ITenderLineItem, Long>();
    protected boolean useDynamicErrorMsg_ = false;
    protected int numberOfDecimalDigitsForTotals_ = 2;
    protected Integer gd_creditnote_daily_total_;
    protected Integer gd_void_daily_total_;
    protected Integer gd_creditnote_grand_total_;
    protected Integer gd_end_of_day_required_;
    protected Integer gd_roundingMode_ = -36016;
    protected Integer gd_digitalSendingMode_ = -36020;
    protected Integer gd_receiptDateTime_ = -36022;
    /**
     * Defaults to day, month, four-digit year, hour (24-hour) and minute with no separators,
     * always 12 characters.
     */
    protected String datetimeformat_ = JPOS_DATE_FORMAT;
    protected List<String> documentIdsToSkipForFiscalReceipt_;
    protected List<String> fixedTaxRates_;
    protected List<String> overTenderNotAllowedFiscalTenderIds_;
    protected boolean skipCheckForAnyOverTenderNotAllowedChangeTenderLineItem_ = false;
    protected boolean disallowOverTenderOnMixedNegativeTotalAmountTotal_ = true;
    protected boolean sortSales_ = false;
    protected int lotteryCodeSendMode_ = 0;
    /**
     * Timeouts are in milliseconds: 10 * 60 * 1000 = 600000 (ten minutes), the wait is 5000 (five
     * seconds), and the retry step is 500.
     */
    private int exclusiveUseResetTimeout_ = 10 * 60 * 1000;
    private int exclusiveUseWaitTimeout_ = 5 * 1000;
    private int exclusiveUseRetryTime_ = 500;
    private long exclusiveUseTimeout_ = 0;
    /**
     * The worker loop runs while this stays true; clearing it stops the loop after the current
     * sleep.
     */
    private boolean exclusiveUseRunning_ = true;
    protected int maxGetDataRetryAttempts_ = 0;
    private int messageLen_ = 0;
    private int descriptionLen_ = 0;
    private int numHeaderLines_ = 0;
    private BigDecimal priceMultiplicand_ = BigDecimal.ONE;
    private BigDecimal qtyMultiplicand_ = BigDecimal.ONE;
    private BigDecimal rateMultiplicand_ = BigDecimal.ONE;
    protected boolean resetVatValues_ = false;
    protected int resetVatValuesInitialValue_ = 1;
    protected String resetVatValue_ = "0";
    private String printItemBeforeRcptId_;
    private String printItemPostLineRcptId_;
    private String printItemPreLineRcptId_;
    private String printItemInfoOnSkipDiscountsBeforeRcptId_;
    private String printItemAfterRcptId_;
    private String printRoundingRcptId_;
    private String printFooterRcptId_;
    private String printFiscalHeaderRcptId_;
    private String printLineDescRcptId_;
    private String printDiscountDescRcptId_;
    private String printTenderDescRcptId_;
    /**
     * A number identifying the last receipt issued by the fiscal device.
     */
    protected String lastReceiptNumber_ = null;
    /**
     * A string identifying the last session of a receipt for printers with
     * multiple sessions.
     */
    protected String lastReceiptSessionNumber_ = null;
    /**
     * A string identifying the device ID of the last receipt issued by the
     * fiscal device.
     */
    protected String lastReceiptDeviceId_ = null;
    /**
     * A timestamp representing the date that the last receipt with the given
     * receipt number was generated.
     */
    protected Date lastReceiptDate_ = null;
    /**
     * Holds null until a business date is stored, so getBusinessDate can return null. The atomic
     * reference lets other threads read the latest value.
     */
    private final AtomicReference<Date> businessDate_ = new AtomicReference<Date>(null);
    private final FiscalPrinter fiscalPrinter_;
    private boolean claimingOnDemand_;
    private final PrintParser disconnectedPrintParser_ = new SimplePrintParser(this);
    /**
     * Starts on the parser for the disconnected state rather than the injected printParser_.
     */
    private PrintParser currentPrintParser_ = disconnectedPrintParser_;
    @Inject
    private PrintParser printParser_;
    private final ThreadFactory threadFactory_ = DtvThreadFactory.makeForDaemons("FpExclusiveUseThread");
    private Thread exclusiveUseThread_;
    @Inject
    private CommonHelper _commonHelper;
    @Inject
    protected ITaxHelper _taxHelper;
    @Inject
    protected ITenderHelper _tenderHelper;

    /**
     * Background loop for exclusive workstation use. It reads currentWorkstationId_ and the
     * timeout fields from its own thread, which is why the workstation id is an AtomicInteger.
     */
    private final Runnable exclusiveUseWorker_ = new Runnable() {
        public void run() {
            try {
                LOG.debug("starting exclusive use worker");

                while (exclusiveUseRunning_) {
                    // exclusiveUseTimeout_ starts at 0, so until it is set to a future time every
                    // pass takes this branch and releases any workstation that holds exclusive
                    // use.
                    if (System.currentTimeMillis() > exclusiveUseTimeout_) {
                        // Zero means no workstation holds exclusive use, so there is nothing to
                        // release or keep alive.
                        if (currentWorkstationId_.get() != 0) {
                            forceReleaseExclusiveWorkstationUse();
                        }
                    } else {
                        // Until the timeout passes, each pass calls getJposControl again so the
                        // held workstation keeps a claimed and enabled device.
                        if (currentWorkstationId_.get() != 0) {
                            LOG.trace("Ensure claim and enabled");
                            getJposControl();
                        }
                    }

                    // The sleep comes after the check, so the first pass runs at once and later
                    // passes about one second apart. After exclusiveUseRunning_ is cleared, the
                    // thread can still take up to a second to stop.
                    Thread.sleep(1000L);
                }
            } catch (InterruptedException ignore) {
            }
        }
    };

    public DtvFiscalDevice(HardwareType<?> argHardwareType) {
        // Unchecked cast: the hardware type is assumed to carry an IStateLevelCallback.
        super((HardwareType<IStateLevelCallback>) argHardwareType, "FISCAL");
        // Each device wraps its own FiscalPrinter control, created once and never replaced.
        fiscalPrinter_ = new FiscalPrinter();
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.hardware.fiscal.IDtvFiscalDevice#addLine(dtv. xst.dao.trl.ISaleReturnLineItem)
     */
    public void addLine(ISaleReturnLineItem argLineItem) throws JposException {
        // Delegates to printLineItem with a null second argument.
        printLineItem(argLineItem, null);
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.hardware.fiscal.IDtvFiscalDevice#addTender (dtv.xst.dao.ttr.ITenderLineItem)
     */
    public void addTender(ITenderLineItem argTenderLine) throws JposException {
        // Delegates to printTenderItem with a null second argument.
        printTenderItem(argTenderLine, null);
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.hardware.fiscal.IDtvFiscalDevice#buildCheckVatEntries (dtv.hardware.fiscal.request.FiscalPrinterRequest)
     */
    public void buildCheckVatEntries(FiscalPrinterRequest argFiscalPrinterRequest) {
        // Only appends the command to the request; the device is not called here.
        FiscalJposCommand command = new FiscalJposCommand("getVatEntries", "");

        argFiscalPrinterRequest.appendElement(command);
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.hardware.fiscal.IDtvFiscalDevice#buildClearError (dtv.hardware.fiscal.request.FiscalPrinterRequest)
     */
    public void buildClearError(FiscalPrinterRequest argFiscalPrinterRequest) {
        FiscalJposCommand command = new FiscalJposCommand("clearError", "");

        argFiscalPrinterRequest.appendElement(command);
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.hardware.fiscal.IDtvFiscalDevice#buildExclusiveWorkstationUse
     * (int, dtv.hardware.fiscal.request.FiscalPrinterRequest)
     */
    public void buildExclusiveWorkstationUse(int argWorkstationId,
            FiscalPrinterRequest argFiscalPrinterRequest) {
        FiscalJposCommand command
                = new FiscalJposCommand("setExclusiveWorkstationUse", String.valueOf(argWorkstationId));

        argFiscalPrinterRequest.appendElement(command);
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.hardware.fiscal.IDtvFiscalDevice#
     * buildFiscalRequestForReprintTransaction
     * (dtv.xst.dao.trn.IPosTransaction,
     * dtv.hardware.fiscal.request.FiscalPrinterRequest)
     */
    public void buildFiscalRequestForReprintTransaction(IPosTransaction argTransaction,
            FiscalPrinterRequest argFiscalPrinterRequest) {
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.hardware.fiscal.IDtvFiscalDevice#buildFiscalRequestForTransaction
     * (dtv.xst.dao.trn.IPosTransaction,
     * dtv.hardware.fiscal.request.FiscalPrinterRequest)
     */
    public void buildFiscalRequestForTransaction(IPosTransaction argTransaction,
            FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        // Branches by transaction type, and only the first match runs. Any other type adds nothing
        // to the request.
        if (TransactionType.RETAIL_SALE.matches(argTransaction)) {
            // A retail sale adds nothing unless clean receipts are enabled. When they are, the
            // control is fetched before the training-mode check and the receipt commands are
            // built, in that order.
            if (isCleanReceiptEnabled()) {
                getJposControl();

                checkTrainingModeStatus(argFiscalPrinterRequest);
                buildFiscalReceipt(argTransaction, argFiscalPrinterRequest);
            }
        } else if (TransactionType.WORKSTATION_END_DAY.matches(argTransaction)) {
            checkTrainingModeStatus(argFiscalPrinterRequest);
            printZReport(argTransaction, argFiscalPrinterRequest);
        } else if (TransactionType.WORKSTATION_BEGIN_DAY.matches(argTransaction)) {
            checkTrainingModeStatus(argFiscalPrinterRequest);
            beginDay(argTransaction, argFiscalPrinterRequest);
        } else if (TransactionType.TENDER_CONTROL.matches(argTransaction)) {
            checkTrainingModeStatus(argFiscalPrinterRequest);
            printFiscalCashReceipt(argTransaction, argFiscalPrinterRequest);
        } else if (TransactionType.TRAINING_MODE_ENTRY.matches(argTransaction)) {
            // Entering or leaving training mode skips checkTrainingModeStatus, unlike the other
            // branches, because the mode itself is being changed.
            changeTrainingMode(true, argFiscalPrinterRequest);
        } else if (TransactionType.TRAINING_MODE_EXIT.matches(argTransaction)) {
            changeTrainingMode(false, argFiscalPrinterRequest);
        } else if (TransactionType.POST_VOID.matches(argTransaction)) {
            // In training mode a post void is skipped unless useTrainingMode_ is set, so no void
            // receipt reaches the device.
            if (!useTrainingMode_ && _trainingModeHelper.isTrainingMode()) {
                return;
            }
            printFiscalVoidReceipt(argTransaction, argFiscalPrinterRequest);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.hardware.fiscal.IDtvFiscalDevice#buildGetDailyCreditNoteTotal
     * (dtv.hardware.fiscal.request.FiscalPrinterRequest)
     */
    public void buildGetDailyCreditNoteTotal(FiscalPrinterRequest argFiscalPrinterRequest)
            throws JposException {
        if (gd_creditnote_daily_total_ != null) {
            // With no configured data item, nothing is queued, so the response will have no entry
            // for it.
            buildGetData(gd_creditnote_daily_total_.intValue(), null, argFiscalPrinterRequest);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.hardware.fiscal.IDtvFiscalDevice#buildGetDailyTotal
     * (dtv.hardware.fiscal.request.FiscalPrinterRequest)
     */
    public void buildGetDailyTotal(FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        // The data item here is fixed, unlike the daily credit note and void totals, which come
        // from configurable fields and can be turned off.
        buildGetData(2, null, argFiscalPrinterRequest);
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.hardware.fiscal.IDtvFiscalDevice#buildGetDailyVoidTotal
     * (dtv.hardware.fiscal.request.FiscalPrinterRequest)
     */
    public void buildGetDailyVoidTotal(FiscalPrinterRequest argFiscalPrinterRequest)
            throws JposException {
        if (gd_void_daily_total_ != null) {
            buildGetData(gd_void_daily_total_.intValue(), null, argFiscalPrinterRequest);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.hardware.fiscal.IDtvFiscalDevice#buildGetData(int, int[],
     * dtv.hardware.fiscal.request.FiscalPrinterRequest)
     */
    public void buildGetData(int argDataItem, int[] argOptArgs, FiscalPrinterRequest argFiscalPrinterRequest) {
        // Shorter overload: no data strings, optional arguments kept out of the response key, and
        // the result not appended.
        buildGetData(argDataItem, argOptArgs, null, false, argFiscalPrinterRequest);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * dtv.hardware.fiscal.IDtvFiscalDevice#buildGetData(int,
     * int[], java.lang.String[], boolean, boolean,
     * dtv.hardware.fiscal.request.FiscalPrinterRequest)
     */
    public void buildGetData(int argDataItem, int[] argOptArgs, String[] argData, boolean argOptArgsInKey,
            boolean argAppendResult, FiscalPrinterRequest argFiscalPrinterRequest) {
        // This only queues the command on the request; nothing is sent to the device in this
        // method.
        FiscalGetDataCommand command
                = new FiscalGetDataCommand(argDataItem, argOptArgs, argData, argOptArgsInKey, argAppendResult);

        argFiscalPrinterRequest.appendElement(command);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * dtv.hardware.fiscal.IDtvFiscalDevice#buildGetData(int,
     * int[], java.lang.String[], boolean,
     * dtv.hardware.fiscal.request.FiscalPrinterRequest)
     */
    public void buildGetData(int argDataItem, int[] argOptArgs, String[] argData, boolean argOptArgsInKey,
            FiscalPrinterRequest argFiscalPrinterRequest) {
        // Same as the full overload with argAppendResult set to false.
        buildGetData(argDataItem, argOptArgs, argData, argOptArgsInKey, false, argFiscalPrinterRequest);
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.hardware.fiscal.IDtvFiscalDevice#buildGetDateTime
     * (dtv.hardware.fiscal.request.FiscalPrinterRequest)
     */
    public void buildGetDateTime(FiscalPrinterRequest argFiscalPrinterRequest) {
        FiscalJposCommand command = new FiscalJposCommand("getDateTime", "");

        argFiscalPrinterRequest.appendElement(command);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * dtv.hardware.fiscal.IDtvFiscalDevice#buildGetFiscalMode(dtv
     * .hardware.fiscal.request.FiscalPrinterRequest)
     */
    public void buildGetFiscalMode(FiscalPrinterRequest argFiscalPrinterRequest) {
        // Each mode query is queued only when its data item is set, rounding mode first and then
        // digital sending mode. Setting a field to null drops that query.
        if (gd_roundingMode_ != null) {
            buildGetData(gd_roundingMode_.intValue(), null, argFiscalPrinterRequest);
        }
        if (gd_digitalSendingMode_ != null) {
            buildGetData(gd_digitalSendingMode_.intValue(), null, argFiscalPrinterRequest);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.hardware.fiscal.IDtvFiscalDevice#buildIsDayOpened
     * (dtv.hardware.fiscal.request.FiscalPrinterRequest)
     */
    public void buildIsDayOpened(FiscalPrinterRequest argFiscalPrinterRequest) {
        FiscalJposCommand command = new FiscalJposCommand("getDayOpened", "");

        argFiscalPrinterRequest.appendElement(command);
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.hardware.fiscal.IDtvFiscalDevice#buildIsEndOfDayRequired
     * (dtv.hardware.fiscal.request.FiscalPrinterRequest)
     */
    public void buildIsEndOfDayRequired(FiscalPrinterRequest argFiscalPrinterRequest) {
        // A null data item queues nothing, so the end-of-day check then has no response entry to
        // read.
        if (gd_end_of_day_required_ != null) {
            buildGetData(gd_end_of_day_required_.intValue(), null, argFiscalPrinterRequest);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.hardware.fiscal.IDtvFiscalDevice#buildIsPresent
     * (dtv.hardware.fiscal.request.FiscalPrinterRequest)
     */
    public void buildIsPresent(FiscalPrinterRequest argFiscalPrinterRequest) {
        FiscalJposCommand command = new FiscalJposCommand("getPresent", "");

        argFiscalPrinterRequest.appendElement(command);
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.hardware.fiscal.IDtvFiscalDevice#buildIsRecEmpty
     * (dtv.hardware.fiscal.request.FiscalPrinterRequest)
     */
    public void buildIsRecEmpty(FiscalPrinterRequest argFiscalPrinterRequest) {
        FiscalJposCommand command = new FiscalJposCommand("getRecEmpty", "");

        argFiscalPrinterRequest.appendElement(command);
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.hardware.fiscal.IDtvFiscalDevice#buildIsRecNearEnd
     * (dtv.hardware.fiscal.request.FiscalPrinterRequest)
     */
    public void buildIsRecNearEnd(FiscalPrinterRequest argFiscalPrinterRequest) {
        FiscalJposCommand command = new FiscalJposCommand("getRecNearEnd", "");

        argFiscalPrinterRequest.appendElement(command);
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.hardware.fiscal.IDtvFiscalDevice#
     * buildIsReturnableFiscalInformation
     * (dtv.hardware.fiscal.FiscalOriginalDocumentReferenceForReturn,
     * dtv.hardware.fiscal.request.FiscalPrinterRequest)
     */
    public void buildIsReturnableFiscalInformation(
            FiscalOriginalDocumentReferenceForReturn argOriginalDocumentReference,
            FiscalPrinterRequest argFiscalPrinterRequest) {
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.hardware.fiscal.IDtvFiscalDevice#
     * buildIsVoidableTransaction
     * (dtv.xst.dao.trn.IPosTransaction,
     * dtv.hardware.fiscal.request.FiscalPrinterRequest)
     */
    public void buildIsVoidableTransaction(IPosTransaction argTransaction,
            FiscalPrinterRequest argFiscalPrinterRequest) {
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * dtv.hardware.fiscal.IDtvFiscalDevice#buildReleaseExclusiveWorkstationUse
     * (int, dtv.hardware.fiscal.request.FiscalPrinterRequest)
     */
    public void buildReleaseExclusiveWorkstationUse(int argWorkstationId,
            FiscalPrinterRequest argFiscalPrinterRequest) {
        FiscalJposCommand command = new FiscalJposCommand("releaseExclusiveWorkstationUse", String
                .valueOf(argWorkstationId));

        argFiscalPrinterRequest.appendElement(command);
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.hardware.fiscal.IDtvFiscalDevice#buildResetPrinter
     * (dtv.hardware.fiscal.request.FiscalPrinterRequest)
     */
    public void buildResetPrinter(FiscalPrinterRequest argFiscalPrinterRequest) {
        FiscalJposCommand command = new FiscalJposCommand("resetPrinter", "");

        argFiscalPrinterRequest.appendElement(command);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * dtv.hardware.fiscal.IDtvFiscalDevice#buildVoidReceipt(java .lang.String,
     * dtv.hardware.fiscal.request.FiscalPrinterRequest)
     */
    public void buildVoidReceipt(String argVoidText, FiscalPrinterRequest argFiscalPrinterRequest) {
        // StringUtils.nonNull is applied to the void text before it becomes the command argument.
        FiscalJposCommand command = new FiscalJposCommand("voidReceipt", StringUtils.nonNull(argVoidText));

        argFiscalPrinterRequest.appendElement(command);
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.hardware.fiscal.IDtvFiscalDevice#getBusinessDate ()
     */
    public Date getBusinessDate() {
        // Returns null when no business date has been stored.
        return businessDate_.get();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * dtv.hardware.fiscal.IDtvFiscalDevice#getDailyCreditNoteTotal
     * (java.util.Map)
     */
    public BigDecimal getDailyCreditNoteTotal(Map<String, String> argResponseMap) {
        BigDecimal result = null;

        // Without a configured data item the method returns null, whatever the response map holds.
        if (gd_creditnote_daily_total_ != null) {
            // This key is built with null optional arguments, matching the null passed when
            // buildGetDailyCreditNoteTotal queues the same data item. If one side starts passing
            // optional arguments, the other must change too, or the lookup finds nothing.
            String dailyTotalReturns = argResponseMap.get(FiscalGetDataCommand
                    .getKey(gd_creditnote_daily_total_.intValue(), null));

            // A missing or empty response entry leaves the result null rather than zero, so
            // callers must handle null.
            if (!StringUtils.isEmpty(dailyTotalReturns)) {
                // The device reports the total as an integer count of the smallest unit, and
                // numberOfDecimalDigitsForTotals_ sets the scale: with the default 2, "12345"
                // becomes 123.45, and with 3 it would become 12.345. Any text that is not a plain
                // long makes Long.parseLong throw NumberFormatException to the caller.
                result = BigDecimal.valueOf(Long.parseLong(dailyTotalReturns), numberOfDecimalDigitsForTotals_);
            }
        }

        return result;
    }

}
