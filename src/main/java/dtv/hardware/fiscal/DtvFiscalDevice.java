/*
 * Drives a JavaPOS fiscal printer in two phases. When given a FiscalPrinterRequest, the build
 * methods and most print or set helpers only append command elements to it. The manage*Command
 * methods later replay each element against the FiscalPrinter control with a null request, so the
 * same helpers then make the real JPOS call. For a retail sale, buildFiscalReceipt first computes
 * totals, rounding and over-tender caps into shared fields and maps, then queues the receipt
 * begin, items, discounts, tenders, footer, barcode, end and data reads. Replayed answers land in
 * a string map that getData, saveFiscalInformation and storeLastReceiptInfo read back, while a
 * daemon thread drops a workstation's exclusive claim once its deadline passes.
 */
package dtv.hardware.fiscal;

import dtv.barcode.BarcodeType;
import dtv.data2.ITrainingModeHelper;
import dtv.docbuilding.IBarcodeElement;
import dtv.docbuilding.IDocElement;
import dtv.docbuilding.IPageBreakElement;
import dtv.docbuilding.IPictureElement;
import dtv.docbuilding.IPrintablePosDocument;
import dtv.docbuilding.ISignatureElement;
import dtv.docbuilding.ITextElement;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.event.Eventor;
import dtv.hardware.barcode.IBarcodeTranslator;
import dtv.hardware.fiscal.elements.FiscalDocElementCommand;
import dtv.hardware.fiscal.elements.FiscalGetDataCommand;
import dtv.hardware.fiscal.elements.FiscalJposCommand;
import dtv.hardware.fiscal.elements.FiscalJposDirectIOCommand;
import dtv.hardware.fiscal.elements.FiscalTransBarcodeCommand;
import dtv.hardware.fiscal.request.FiscalPrinterRequest;
import dtv.hardware.posprinting.IPrinterInfo;
import dtv.hardware.posprinting.PageBreakException;
import dtv.hardware.posprinting.PosPrinterException;
import dtv.hardware.posprinting.PrintParser;
import dtv.hardware.rcptbuilding.IRcpt;
import dtv.hardware.rcptbuilding.IRcptBuilder;
import dtv.hardware.service.posprinter.PrintParseJposException;
import dtv.hardware.sigcap.Signature;
import dtv.hardware.sigcap.SignatureComponent;
import dtv.hardware.statelevel.IStateLevelCallback;
import dtv.hardware.types.HardwareType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.framework.tax.ITaxRuleDTO;
import dtv.pos.framework.tender.ITenderHelper;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.hardware.AlignmentType;
import dtv.pos.iframework.security.StationState;
import dtv.util.Base64;
import dtv.util.CharUtils;
import dtv.util.DateUtils;
import dtv.util.DtvThreadFactory;
import dtv.util.FileUtils;
import dtv.util.IDateTimeProvider;
import dtv.util.IValueContainer;
import dtv.util.ImageUtils;
import dtv.util.NumberUtils;
import dtv.util.PrefixValueContainer;
import dtv.util.StringUtils;
import dtv.util.config.ConfigUtils;
import dtv.util.xmlexport.IXmlExportable;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.cleandto.tax.TaxRateRule;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.inject.Inject;

import com.google.common.io.Files;
import jpos.FiscalPrinter;
import jpos.JposConst;
import jpos.JposException;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implements a JPOS fiscal device
 *
 * Fiscal printer device that registers itself with the fiscal printer hub under its use and, when
 * enabled, reads its dtv* settings once in afterStartup. Field initializers hold until then, and
 * stay in effect for a disabled device.
 *
 * Dtv fiscal printer device (JPOS only, no vendor specifics)
 *
 * Fiscal printer device that turns document elements and queued fiscal request commands into
 * JavaPOS fiscal printer calls. The empty protected methods are hooks that do nothing here.
 */
@SuppressWarnings("ClassWithTooManyMethods")
public class DtvFiscalDevice extends AbstractDtvRemotableJposDevice<IStateLevelCallback>
        implements IDtvFiscalDevice, DtvFiscalPrinterConst {

    /**
     * digital sending modes
     *
     */
    public enum FiscalReceiptDigitalSendingMode {
        /**
         * Each constant carries the integer used by the dtvDigitalCopySendingMode setting and by
         * the printer data item that getFiscalMode reads. Any mode other than DISABLED makes
         * preBeginFiscalReceipt call evaluateDigitalCopySending before the receipt opens.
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

            // Only 1 and 2 are recognised; every other number, including 0 and negatives, falls to
            // the default branch. For example, fromValue(5) returns DISABLED, so an unexpected
            // configured or printer-reported value switches digital sending off.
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
        /**
         * buildFiscalReceipt uses MIX for a single receipt holding every line. With
         * dtvSplitSalesAndReturns it runs two passes, ONLY_SALES then ONLY_RETURNS, and
         * getSortedLineItems, shouldProcessTenderLine and preFiscalTransaction all filter by the
         * mode of the current pass.
         */
        RCPT_MODE_MIX_SALES_RETURNS, RCPT_MODE_ONLY_SALES, RCPT_MODE_ONLY_RETURNS
    }

    /**
     * Payment rounding modes
     *
     */
    public enum FiscalRoundingMode {
        /**
         * NO_AUTOMATIC folds the rounding into the last tender large enough to take it.
         * AUTOMATIC_RT hands the whole rounding to onAutomaticTenderRounding when every tender
         * counts as cash, and otherwise adjusts a tender. CUSTOM takes neither branch in
         * calculateRoundingTenderMap, so the rounding is returned untouched.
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

            // Only 1 and 99 are recognised; any other value gives NO_AUTOMATIC. For example,
            // fromValue(2) returns NO_AUTOMATIC.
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

    /**
     * Separator for repeated getData answers stored under one key when a FiscalGetDataCommand
     * appends. saveReceiptId and saveReceiptDate split on the same character to tell the main
     * receipt from the return receipt and any further ones.
     */
    protected static final String GET_DATA_SEPARATOR = "!";
    private static final Logger LOG = LogManager.getLogger(DtvFiscalDevice.class);
    /**
     * Default date time format
     */
    private static final String JPOS_DATE_FORMAT = "ddMMyyyyHHmm";
    /**
     * Fallback widths used by getDescriptionLength and getMessageLength when neither the
     * configuration nor the device gives a positive length.
     */
    private static final int DEFAULT_DESCRIPTION_LEN = 32;
    private static final int DEFAULT_MESSAGE_LEN = 40;
    /**
     * Default receipt ids passed to the receipt builder for each fiscal text section. afterStartup
     * replaces each one with its matching dtvPrint*RcptId setting.
     */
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
    /**
     * Registry in which this device is published under its hardware use. beforeStartup and
     * afterShutdown clear the slot, and afterStartup fills it.
     */
    @Inject
    private IFiscalPrinterHub _fiscalPrinterHub;
    @Inject
    private IBarcodeTranslator _barcodeTranslator;
    @Inject
    private SysConfigAccessor _sysConfig;
    /**
     * Id of the workstation holding exclusive use, with 0 meaning none. It is changed only by
     * compare-and-set in setExclusiveWorkstationUse and releaseExclusiveWorkstationUse and by
     * forceReleaseExclusiveWorkstationUse. The worker thread polls it every second.
     */
    protected AtomicInteger currentWorkstationId_ = new AtomicInteger(0);
    /**
     * Section that text is currently formatted for. getReceiptLineChars reads it to pick the line
     * width, so getReceiptInFiscal sets it before parsing and callers reset it to NON_FISCAL in
     * finally blocks.
     */
    protected ReceiptSectionType currentReceiptSection_ = ReceiptSectionType.SEC_RCPT_NON_FISCAL;
    protected FiscalReceiptMode currentFiscalReceiptMode_ = FiscalReceiptMode.RCPT_MODE_MIX_SALES_RETURNS;
    /**
     * Receipt total in printer units (the amount times priceMultiplicand_) for the current pass.
     * It is reset for each pass and sent as the total in every printRecTotal.
     */
    protected long currentFiscalReceiptModeTotal_ = 0L;
    /**
     * Sum of absolute tender amounts for the pass, after rounding replacements.
     * calculateAdjustedTenderMap compares it with the receipt total to find the change given.
     */
    protected long currentFiscalReceiptModeTenderedTotal_ = 0L;
    /**
     * Rounding carried by this pass. It holds either the rounding added to the total when rounding
     * is not a tender, or the part that no tender could absorb.
     */
    protected long currentFiscalReceiptModeRoundedAmount_ = 0L;
    /**
     * Sum of the return line amounts (negative) left out of an ONLY_SALES pass by
     * getSortedLineItems. A negative value makes the sales receipt pay part of itself with those
     * returns.
     */
    protected long currentFiscalReceiptReturnAmount_ = 0L;
    /**
     * Set after the first direct printRecTotal and cleared by beginFiscalReceipt. Later zero
     * payments on the same receipt are therefore not sent.
     */
    protected boolean anyTenderIssued_ = false;
    /**
     * Read in beforeStartup. When false, retail sales queue no fiscal receipt at all. When true,
     * voided discounts are left off the receipt.
     */
    protected boolean cleanReceiptEnabled_ = false;
    protected boolean printGrapBarcode_;
    protected boolean printUnitOfMeasureCode_ = false;
    protected boolean printZReportTrainingMode_;
    protected String additionalBarcodeData_ = "";
    /**
     * DirectIO command number and comma-separated data integers used to print graphic barcodes.
     * afterStartup replaces both with dtvBarcodeDirectIo and dtvBarcodeDataDirectIo.
     */
    protected int jposBarcodeDirectIO_ = 9;
    protected String jposBarcodeDataDirectIO_ = "";
    /**
     * Characters that cleanCharSet replaces with a space. loadSpecialCharsNotSupported builds the
     * array; while it is null no character is replaced.
     */
    protected char[] specialCharsNotSupported_;
    protected boolean cleanCharset_;
    /**
     * Default barcode command placed before the barcode data when barcodeCommandMap_ has no
     * command for the element's type.
     */
    protected String bc_string_;
    protected String emptyTenderDescription_;
    /**
     * Tracks whether a non-fiscal document has been begun. checkOpenNonFiscal and
     * checkCloseNonFiscal use it so each state change is issued at most once per document.
     */
    protected boolean isNonFiscalReceiptOpened_;
    protected boolean manageRefundOnCreditNote_ = false;
    /**
     * When true, rounding is folded into tender amounts through tenderRoundingMap_. When false,
     * rounding is added to the receipt total and printed as a subtotal adjustment.
     */
    protected boolean manageRoundingAsTender_ = true;
    protected FiscalRoundingMode automaticTenderRoundingMode_ = FiscalRoundingMode.NO_AUTOMATIC;
    protected FiscalReceiptDigitalSendingMode digitalCopySendingMode_ =
            FiscalReceiptDigitalSendingMode.DISABLED;
    /**
     * Starts false. When true, a rounding that raises a tender's amount is printed as a separate
     * rounding tender line, and the rounding description is not printed.
     */
    protected boolean createFpTenderForRounding_ = false;
    /**
     * Fiscal tender ids that count as cash for AUTOMATIC_RT rounding. When the list is empty, the
     * CURRENCY tender category decides instead.
     */
    protected List<String> cashFiscalTenderIds_ = new ArrayList<>();
    /**
     * Starts false and is not read from configuration in this class. printSignatureElement prints
     * signatures only when it is true.
     */
    protected boolean printSignature_ = false;
    protected boolean splitSalesAndReturns_ = false;
    protected boolean increaseZreportNumber_ = true;
    protected boolean printZReportOnlyOnDayOpened_ = false;
    protected boolean skipDiscountsOnRefund_ = false;
    protected boolean printDiscounts_;
    /**
     * Selling groups from the system configuration whose lines are left out of fiscal receipts. It
     * is assigned in afterStartup.
     */
    protected List<String> nonFiscalSellingGroups_;
    /**
     * A positive value replaces the line width while the fiscal header is formatted. 0 keeps the
     * device's message length.
     */
    protected int maxHeaderChars_ = 0;
    /**
     * Barcode type to printer command, filled from dtvBC_ settings by loadBarcodeCommands.
     */
    protected Map<BarcodeType, String> barcodeCommandMap_ = new HashMap<BarcodeType, String>();
    /**
     * Printer image slot to file path. An empty path means empty data is sent, which clears that
     * slot.
     */
    protected Map<Integer, String> imagesToStoreMap_ = new HashMap<Integer, String>();
    /**
     * Cache from POS tax code to JPOS VAT id, filled lazily by convertTaxCodeToJpos. Codes that
     * could not be resolved are cached as Integer.MIN_VALUE.
     */
    protected Map<String, Integer> taxCodeToJposMap_ = new HashMap<String, Integer>();
    /**
     * Number of image slots scanned by loadImagesToStore: dtvImagePath.0 to .29 and
     * dtvPreloadedLogo.1 to .29.
     */
    protected int maxImages_ = 30;
    /**
     * Default directIO command ids for storing images, setting the header logo, printing images
     * and the header-on-non-fiscal flag. afterStartup replaces them with configured values, and a
     * null id turns the matching feature off.
     */
    protected Integer jposStoreImageDirectIO_ = -35000;
    protected Integer jposSetLogoHeaderDirectIO_ = -35001;
    protected Integer jposPrintImageDirectIO_ = -35002;
    protected Integer jposPrintFpHeaderOnNonFiscalDirectIO_ = -35003;
    /**
     * Image slot set back as header logo after non-fiscal printing and after images are stored.
     * noLogoIdx_ is the slot set before non-fiscal printing.
     */
    protected int logoImageIndex_ = 1;
    /**
     * File path to printer slot for logos the printer already holds. printImageElement prints
     * these by slot instead of sending image data.
     */
    protected Map<String, Integer> preloadedLogoMap_ = new HashMap<String, Integer>();
    protected int noLogoIdx_ = 0;
    protected boolean directImagePrintEnabled_ = false;
    /**
     * Width in pixels that captured signatures are scaled to before they are written as a bitmap.
     */
    protected int signatureScaleWidth_ = 450;
    protected boolean printFpHeaderLogoOnNonFiscalFlag_ = false;
    protected boolean printFpHeaderOnNonFiscalFlag_ = false;
    protected boolean setFpHeaderOnEachNonFiscalFlag_ = false;
    /**
     * VAT id sent for tax-exempt lines; the afterStartup default is 99.
     */
    protected int jposExemptionVatCode_ = -1;
    protected boolean useTrainingMode_ = false;
    protected boolean manageCashDrawerAmount_ = false;
    /**
     * When false, hasValidItems skips the matching kind of transaction. The return and
     * even-exchange checks there apply only when sales and returns are not split.
     */
    protected boolean exemptTransPrintFiscalReceipt_ = true;
    protected boolean returnTransPrintFiscalReceipt_ = true;
    protected boolean evenExchangeTransPrintFiscalReceipt_ = true;
    /**
     * Tender line to its replacement payment, in printer units, after absorbing rounding. It is
     * rebuilt for each pass, cleared after the receipt, and consulted when tenders are totalled
     * and printed.
     */
    protected Map<ITenderLineItem, Long> tenderRoundingMap_ = new HashMap<ITenderLineItem, Long>();
    /**
     * Tender line to its capped payment for fiscal tenders that may not exceed the receipt total.
     * printTenderItem checks it before tenderRoundingMap_.
     */
    protected Map<ITenderLineItem, Long> tenderAdjustedMap_ = new HashMap<ITenderLineItem, Long>();
    /**
     * When false, getFormattableErrorMessage returns IFormattable.EMPTY for every exception.
     */
    protected boolean useDynamicErrorMsg_ = false;
    /**
     * Scale applied to totals read from the printer. For example, with 2 the string "12345"
     * becomes 123.45.
     */
    protected int numberOfDecimalDigitsForTotals_ = 2;
    /**
     * Printer data item numbers for these totals, null when not configured. A null item makes the
     * matching build method queue nothing and the matching getter return null or false.
     */
    protected Integer gd_creditnote_daily_total_;
    protected Integer gd_void_daily_total_;
    protected Integer gd_creditnote_grand_total_;
    protected Integer gd_end_of_day_required_;
    /**
     * These initial ids hold until afterStartup replaces them with configured values, whose
     * defaults are null.
     */
    protected Integer gd_roundingMode_ = -36016;
    protected Integer gd_digitalSendingMode_ = -36020;
    protected Integer gd_receiptDateTime_ = -36022;
    /**
     * SimpleDateFormat pattern used both to send the printer's date and to parse dates the printer
     * returns.
     */
    protected String datetimeformat_ = JPOS_DATE_FORMAT;
    /**
     * Receipt document ids that print() skips unless the print is a reprint. The list is built by
     * splitting the configured string on commas.
     */
    protected List<String> documentIdsToSkipForFiscalReceipt_;
    /**
     * Tax codes or JPOS VAT ids whose rates getTaxPercentages leaves out, so they are neither
     * written to nor checked against the printer.
     */
    protected List<String> fixedTaxRates_;
    /**
     * Fiscal tender ids whose payment is capped so that the running tender total never exceeds the
     * receipt total.
     */
    protected List<String> overTenderNotAllowedFiscalTenderIds_;
    /**
     * When true, calculateAdjustedTenderMap caps tenders whenever change was given, without
     * checking whether a change line uses a listed tender.
     */
    protected boolean skipCheckForAnyOverTenderNotAllowedChangeTenderLineItem_ = false;
    /**
     * When true, and the returns plus rounding cover the sales receipt total,
     * closeReceiptWtoTenders pays the full total instead of the return amount.
     */
    protected boolean disallowOverTenderOnMixedNegativeTotalAmountTotal_ = true;
    /**
     * When true, getSortedLineItems prints sales before returns (returns first in ONLY_RETURNS
     * mode) instead of keeping transaction order.
     */
    protected boolean sortSales_ = false;
    /**
     * 0 evaluates the customer lottery code after the tenders, 1 does it before the receipt
     * begins, and any other value skips it.
     */
    protected int lotteryCodeSendMode_ = 0;
    /**
     * How long a granted exclusive claim lasts (10 minutes by default), how long a competing
     * workstation waits for it (5 s) and the pause between attempts (0.5 s), all in milliseconds.
     */
    private int exclusiveUseResetTimeout_ = 10 * 60 * 1000;
    private int exclusiveUseWaitTimeout_ = 5 * 1000;
    private int exclusiveUseRetryTime_ = 500;
    /**
     * Absolute time in milliseconds after which the worker thread force-releases the claim. It
     * starts at 0 and is pushed forward by setExclusiveUseResetTimeout whenever a claim is granted
     * or renewed.
     */
    private long exclusiveUseTimeout_ = 0;
    /**
     * Loop flag for the worker thread. It is volatile so the false written by afterShutdown is
     * seen by the running thread.
     */
    private volatile boolean exclusiveUseRunning_ = true;
    /**
     * Extra attempts manageFiscalGetDataCommand makes after a failing read; 0 means a single
     * attempt.
     */
    protected int maxGetDataRetryAttempts_ = 0;
    /**
     * Configured width or -1. A non-positive value makes the getter ask the device once and fall
     * back to 40 or 32.
     */
    private int messageLen_ = 0;
    private int descriptionLen_ = 0;
    /**
     * Number of header lines the printer holds. setPrinterReceiptHeader fills that many lines with
     * text and blanks the rest.
     */
    private int numHeaderLines_ = 0;
    /**
     * 10 raised to the amount decimal places. convert multiplies by it to get the long amounts
     * JavaPOS expects; for example, 12.34 with 2 places becomes 1234.
     */
    private BigDecimal priceMultiplicand_ = BigDecimal.ONE;
    /**
     * 10 raised to the quantity decimal places; for example, with 3 places a quantity of 1.5
     * becomes 1500.
     */
    private BigDecimal qtyMultiplicand_ = BigDecimal.ONE;
    /**
     * 10 raised to the rate decimal places plus 2. With the default of 2 it is 10000, so a rate
     * value of 0.22 becomes 2200.
     */
    private BigDecimal rateMultiplicand_ = BigDecimal.ONE;
    /**
     * When true, setPrinterVatRates first writes resetVatValue_ into every VAT slot, starting at
     * resetVatValuesInitialValue_, before it writes the real rates.
     */
    protected boolean resetVatValues_ = false;
    protected int resetVatValuesInitialValue_ = 1;
    protected String resetVatValue_ = "0";
    /**
     * Receipt ids the receipt builder uses for the item, rounding, footer, header and description
     * sections. An empty id skips the pre-line, post-line, before, after, rounding and footer
     * sections.
     */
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
     * Held in an AtomicReference so a date set on one thread is seen by readers on another. This
     * class only stores and returns it.
     */
    private final AtomicReference<Date> businessDate_ = new AtomicReference<Date>(null);
    /**
     * The single JavaPOS control instance. Callers reach it through getJposControl so that a claim
     * is attempted first.
     */
    private final FiscalPrinter fiscalPrinter_;
    /**
     * Set while claimOnDemand runs, so that a nested getJposControl call returns the control
     * without starting another claim.
     */
    private boolean claimingOnDemand_;
    /**
     * Parser used until afterStartup installs the injected one on a local device, and again after
     * shutdown.
     */
    private final PrintParser disconnectedPrintParser_ = new SimplePrintParser(this);
    private PrintParser currentPrintParser_ = disconnectedPrintParser_;
    @Inject
    private PrintParser printParser_;
    /**
     * Produces daemon threads, so the exclusive-use worker does not keep the JVM alive.
     */
    private final ThreadFactory threadFactory_ = DtvThreadFactory.makeForDaemons("FpExclusiveUseThread");
    private Thread exclusiveUseThread_;
    @Inject
    private CommonHelper _commonHelper;
    @Inject
    protected ITaxHelper _taxHelper;
    @Inject
    protected ITenderHelper _tenderHelper;

    /**
     * Once a second: after the claim's deadline it force-releases a held claim; before the
     * deadline, while a workstation holds the claim, it calls getJposControl to keep the printer
     * claimed. An interrupt ends the loop.
     */
    private final Runnable exclusiveUseWorker_ = new Runnable() {
        public void run() {
            try {
                LOG.debug("starting exclusive use worker");

                while (exclusiveUseRunning_) {
                    // exclusiveUseTimeout_ starts at 0, so until some claim is granted this branch
                    // runs, and it does nothing while no workstation holds the claim.
                    if (System.currentTimeMillis() > exclusiveUseTimeout_) {
                        if (currentWorkstationId_.get() != 0) {
                            forceReleaseExclusiveWorkstationUse();
                        }
                    } else {
                        if (currentWorkstationId_.get() != 0) {
                            LOG.trace("Ensure claim and enabled");
                            getJposControl();
                        }
                    }

                    Thread.sleep(1000L);
                }
            } catch (InterruptedException ignore) {
            }
        }
    };

    /**
     * The hardware type is cast without a check to the state-level callback type. The
     * FiscalPrinter control is created once here and never replaced.
     */
    public DtvFiscalDevice(HardwareType<?> argHardwareType) {
        super((HardwareType<IStateLevelCallback>) argHardwareType, "FISCAL");
        fiscalPrinter_ = new FiscalPrinter();
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.hardware.fiscal.IDtvFiscalDevice#addLine(dtv. xst.dao.trl.ISaleReturnLineItem)
     */
    public void addLine(ISaleReturnLineItem argLineItem) throws JposException {
        // A null request makes printLineItem call the printer directly instead of queuing
        // commands.
        printLineItem(argLineItem, null);
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.hardware.fiscal.IDtvFiscalDevice#addTender (dtv.xst.dao.ttr.ITenderLineItem)
     */
    public void addTender(ITenderLineItem argTenderLine) throws JposException {
        // A null request sends the tender straight to the printer, so the rounding and over-tender
        // maps are not applied.
        printTenderItem(argTenderLine, null);
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.hardware.fiscal.IDtvFiscalDevice#buildCheckVatEntries (dtv.hardware.fiscal.request.FiscalPrinterRequest)
     */
    public void buildCheckVatEntries(FiscalPrinterRequest argFiscalPrinterRequest) {
        // Queues a check that checkVatEntries performs on replay; it writes "1" under
        // getVatEntries only when the printer's table matches.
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
        // The workstation id travels as text content. Replay parses it back and stores the id that
        // ends up holding the claim in the response map.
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
        // Retail sales are queued only when clean receipts are enabled. That path calls
        // getJposControl first so a claim is attempted before the build starts.
        if (TransactionType.RETAIL_SALE.matches(argTransaction)) {
            if (isCleanReceiptEnabled()) {
                getJposControl();

                // Queues a training-mode change that matches the POS state, so the receipt
                // commands that follow run in the same mode.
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
            changeTrainingMode(true, argFiscalPrinterRequest);
        } else if (TransactionType.TRAINING_MODE_EXIT.matches(argTransaction)) {
            changeTrainingMode(false, argFiscalPrinterRequest);
        } else if (TransactionType.POST_VOID.matches(argTransaction)) {
            // A post void made in POS training mode is not sent when the device does not use
            // training mode.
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
        // Queues nothing unless the device's credit-note data item is configured.
        if (gd_creditnote_daily_total_ != null) {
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
        // Queues data item 2. getDailyTotal reads the answer back under the key
        // FiscalGetDataCommand.getKey(2, null).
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
        // Defaults: no data array, optional args left out of the key, and a later answer replaces
        // an earlier one instead of being appended.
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
        // argOptArgsInKey decides whether the optional args become part of the response key.
        // argAppendResult makes repeated reads join with "!" in manageFiscalGetDataCommand.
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
        // Each of the two items is queued only when configured. getFiscalMode later reads their
        // answers to update the rounding and digital sending modes.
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
        // A null void text is sent as an empty string.
        FiscalJposCommand command = new FiscalJposCommand("voidReceipt", StringUtils.nonNull(argVoidText));

        argFiscalPrinterRequest.appendElement(command);
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.hardware.fiscal.IDtvFiscalDevice#getBusinessDate ()
     */
    public Date getBusinessDate() {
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
        // The printer returns an unscaled integer; for example, "12345" with two decimal digits
        // gives 123.45. An absent or empty answer gives null, and a non-numeric one throws
        // NumberFormatException.
        BigDecimal result = null;

        if (gd_creditnote_daily_total_ != null) {
            String dailyTotalReturns = argResponseMap.get(FiscalGetDataCommand
                    .getKey(gd_creditnote_daily_total_.intValue(), null));

            if (!StringUtils.isEmpty(dailyTotalReturns)) {
                result = BigDecimal.valueOf(Long.parseLong(dailyTotalReturns), numberOfDecimalDigitsForTotals_);
            }
        }

        return result;
    }

  /**
   * Item 2 is always read, unlike the other totals, and is scaled by
   * numberOfDecimalDigitsForTotals_. The result is null when the answer is absent or empty.
   */
  public BigDecimal getDailyTotal(Map<String, String> argResponseMap) {
    // data item 2: daily sales total
    String dailyTotalSales = argResponseMap.get(FiscalGetDataCommand.getKey(2, null));
    if (!StringUtils.isEmpty(dailyTotalSales)) {
      BigDecimal value = BigDecimal.valueOf(Long.parseLong(dailyTotalSales), numberOfDecimalDigitsForTotals_);
      return value;
    }
    return null;
  }

  /**
   * Returns null when no void-total data item is configured or when the printer gave no answer.
   */
  public BigDecimal getDailyVoidTotal(Map<String, String> argResponseMap) {
    if (gd_void_daily_total_ != null) {
      String dailyTotalVoids = argResponseMap.get(FiscalGetDataCommand.getKey(gd_void_daily_total_, null));
      if (!StringUtils.isEmpty(dailyTotalVoids)) {
        BigDecimal value = BigDecimal.valueOf(Long.parseLong(dailyTotalVoids), numberOfDecimalDigitsForTotals_);
        return value;
      }
    }
    return null;
  }

  /**
   * Returns the raw answer stored under the key built from the item and the optional args, or null
   * when there is none.
   */
  public String getData(int argDataItem, int[] argOptArgs, Map<String, String> argResponseMap) {
    String retval = argResponseMap.get(FiscalGetDataCommand.getKey(argDataItem, argOptArgs));
    // data item 7 is the z-report number: return the next number, keeping the original length
    if (argDataItem == 7 && increaseZreportNumber_ && StringUtils.isDigit(retval)) {
      // For example, "0041" becomes "0042", keeping the leading zeros. With
      // dtvIncreaseZreportNumber off, the value is returned as read.
      int len = retval.length();
      Integer zRepNumber = NumberUtils.parseInteger(retval);
      if (zRepNumber != null) {
        retval = StringUtils.leftPadZeros(zRepNumber + 1, len);
      }
    }
    return retval;
  }

  /**
   * Parses the getDateTime answer, which getDate stores, with the configured pattern. An absent
   * value or a pattern mismatch is rethrown as a JposException by toJposException.
   */
  public Date getDateTime(Map<String, String> argResponseMap) throws JposException {
    String date = argResponseMap.get("getDateTime");
    try {
      return new SimpleDateFormat(datetimeformat_).parse(date);
    } catch (Throwable ex) {
      throw toJposException(ex);
    }
  }

  /**
   * The dtvJPOS_ERR_<code> setting, or dtvJPOS_ERR_114_<extended> for extended errors, wins over
   * the built-in texts. The cast means an argument that is not a JposException throws
   * ClassCastException.
   */
  public String getErrorMessage(Exception argException) {
    String errorMessage = null;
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
    // Codes 101 to 113 have fixed texts here. Any other code is looked up as an extended code, so
    // 224 reported as a plain error code still gets the end-of-day text.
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
      default:
        errorMessage = getExtendedErrorMessage(errorCode);
        break;
    }
    // Codes with no text in either table end as "Unknown Error", so the result is never empty.
    if (StringUtils.isEmpty(errorMessage)) {
      errorMessage = "Unknown Error";
    }
    return errorMessage;
  }

  /**
   * No Eventor is offered, so callers get null.
   */
  @Override
  public Eventor getEventor() {
    return null;
  }

  /**
   * Replaces the configured rounding and digital sending modes with the values the printer
   * reports. An empty answer, or one that fails isPositiveDigit, keeps the current mode. The
   * method always returns 0.
   */
  public int getFiscalMode(Map<String, String> argResponseMap) {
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

  /**
   * Lookup order: a dtvJPOS_CUSTOM_ERR_<message> setting; then, for a JposException whose message
   * is only its error code, the getErrorMessage text; else the message itself. With no message, a
   * JposException still gets the getErrorMessage text.
   */
  public IFormattable getFormattableErrorMessage(Throwable argException) {
    if (useDynamicErrorMsg_) {
      String errorMessage = null;
      String msg = argException.getMessage();
      if (!StringUtils.isEmpty(msg)) {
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

  /**
   * Header lines use maxHeaderChars_ when it is positive, fiscal item lines use the description
   * length, and every other section uses the message length. Both the print parser and
   * DtvFiscalLineParser read this, so the section must be set before parsing.
   */
  public int getReceiptLineChars() {
    if (currentReceiptSection_ == ReceiptSectionType.SEC_RCPT_FISCAL_HEADER && maxHeaderChars_ > 0) {
      return maxHeaderChars_;
    }
    return getMessageLength(currentReceiptSection_ == ReceiptSectionType.SEC_RCPT_FISCAL_ITEM);
  }

  public boolean isCleanReceiptEnabled() {
    return cleanReceiptEnabled_;
  }

  /**
   * A failure is logged and reported as "not opened". printZReport with
   * dtvPrintZReportOnlyOnDayOpened therefore skips the report when the printer cannot answer.
   */
  public boolean isDayOpened() {
    try {
      return getJposControl().getDayOpened();
    } catch (JposException ex) {
      logException(ex);
      return false;
    }
  }

  /**
   * ConfigUtils.toBoolean interprets the printer's answer. Without a configured data item the
   * answer is false.
   */
  public boolean isEndOfDayRequired(Map<String, String> argResponseMap) {
    if (gd_end_of_day_required_ != null) {
      String endOfDayRequired = argResponseMap.get(FiscalGetDataCommand.getKey(gd_end_of_day_required_, null));
      return ConfigUtils.toBoolean(endOfDayRequired);
    }
    return false;
  }

  public boolean isManageRoundingAsTender() {
    return manageRoundingAsTender_;
  }

  public boolean isNewDayRequired(JposException argEx) {
    // 224 in either the error code or the extended code means a Z-report is due, which matches the
    // text getExtendedErrorMessage gives for 224.
    return argEx.getErrorCode() == 224
        || argEx.getErrorCodeExtended() == 224;
  }

  public boolean isPaperOut(JposException argEx) {
    // 202 and 203 are the journal-empty and receipt-empty codes named in getExtendedErrorMessage.
    return argEx.getErrorCodeExtended() == 202
        || argEx.getErrorCodeExtended() == 203;
  }

  public boolean isReturnTransPrintFiscalReceipt() {
    return returnTransPrintFiscalReceipt_;
  }

  public void logException(Exception argException) {
    // The cast means only a JposException may be passed. The logged text comes from
    // getErrorMessage.
    JposException ex = (JposException) argException;
    String errorMessage = getErrorMessage(ex);
    getHardwareMgr().logJposException(errorMessage, this, ex);
  }

  /**
   * Prints a non-fiscal document argCopies times while holding the _processing lock. Each copy
   * opens a non-fiscal document, prints every element and closes it. With argToLog, the receipt
   * logger gets the output instead and the printer state is left alone.
   */
  public void print(IPrintablePosDocument argDocument, int argCopies, boolean argReprint,
      PageBreakException argPreviousException, boolean argToLog) throws PosPrinterException, PageBreakException {
    try {

      _processing.lock();

      // The header logo is switched to noLogoIdx_ before any check. postNonFiscalTransaction in
      // the finally block sets the normal logo back, even when the document is skipped.
      preNonFiscalTransaction(argDocument);

      if (!isDocumentToPrint(argDocument, argReprint)) {
        return;
      }

      IDocElement[] docElements = argDocument.getElements();
      for (int i = 0, copiesCount = argCopies; i < copiesCount; ++i) {
        if (docElements.length > 0) {
          if (!argToLog) {
            // Reset so each copy begins its own non-fiscal document, even if a page break in the
            // previous copy already closed one.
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
      // On a printer error the device is cleared and reset so the next print starts from a known
      // state. A failing reset is only logged, and the original error is rethrown as a
      // PosPrinterException.
      logException(ex);
      try {
        resetPrinter();
      } catch (JposException e) {
        LOG.error("CAUGHT EXCEPTION on reset the printer", e);
      }
      throw new PosPrinterException(this, ex);
    } finally {
      // The finally block runs on every exit, including the early return for skipped documents, so
      // the logo is always restored and the lock released.
      postNonFiscalTransaction(argDocument);
      _processing.unlock();
    }
  }

  public void printMReport(FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
    // With a request the report is only queued. The replay passes null and reaches
    // printMonthlyReport, which here only logs.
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
    // Printers without X-report capability only get a warning, and no report is printed.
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
    // In POS training mode an X-report is printed instead, unless both dtvUseTrainingMode and
    // dtvPrintZReportTrainingMode are true. The check runs both when queuing and when replaying.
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
    // With dtvPrintZReportOnlyOnDayOpened the report is skipped when the printer reports no open
    // day; isDayOpened also answers false on errors.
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
    // getData adds 1 to item 7 by default, so the stored session number is the one after the
    // number the printer reported.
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
    // Skipped in training mode. On replay each configured image is sent to its slot by
    // downloadImage, and logoImageIndex_ is then set back as the header logo.
    if (_trainingModeHelper.isTrainingMode()) {
      return;
    }
    if (argFiscalPrinterRequest != null) {
      FiscalJposCommand command = new FiscalJposCommand("setImagesToPrinterStorage", "");
      argFiscalPrinterRequest.appendElement(command);
      return;
    }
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
      // Queued as an ISO date-time string. Replay parses it with DateUtils.parseIso, then formats
      // it with datetimeformat_ for setDate.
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
    // Only queues. When replayed with a null request, this method sends nothing to the printer.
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
      // Builds the store's header text with the receipt builder in the fiscal header section, so
      // the lines use maxHeaderChars_ when it is set. The text is then written line by line from
      // getHeaderStartLine, and the printer's remaining lines are blanked.
      StringBuilder text = getReceiptInFiscal(_locationFactory.getStoreById(_stationState.getRetailLocationId()),
          printFiscalHeaderRcptId_, ReceiptSectionType.SEC_RCPT_FISCAL_HEADER, false, argFiscalPrinterRequest);
      String[] header = StringUtils.split(text.toString(), '\n');
      int startLine = getHeaderStartLine();
      int headerLen = Math.min(header.length + startLine, numHeaderLines_);
      if ((headerLen - startLine) > 0) {
        for (int i = startLine; i < headerLen; ++i) {
          // Printer header lines are numbered from 1, hence i + 1.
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
      // The builder call switched the section to the header. Resetting it here keeps later width
      // lookups on the non-fiscal width, even if the build threw.
      currentReceiptSection_ = ReceiptSectionType.SEC_RCPT_NON_FISCAL;
    }
  }

  public void setPrinterVat(FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
    if (_trainingModeHelper.isTrainingMode()) {
      return;
    }
    // Only printers that can both hold and set a VAT table are touched. Capabilities are read even
    // when only queuing, so building this request needs the control.
    if (getJposControl().getCapHasVatTable() && getJposControl().getCapSetVatTable()) {
      if (argFiscalPrinterRequest != null) {
        FiscalJposCommand command = new FiscalJposCommand("setPrinterVat", "");
        argFiscalPrinterRequest.appendElement(command);
        return;
      }
      // An opened day is only logged as an error before the rates from getTaxPercentages are
      // written through setPrinterVatRates.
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
    // Tenders are appended after every sale and return line, so items print before payments. An
    // override can change this order.
    argRetailLineItems.addAll(argTenderLineItems);
  }

  @Override
  protected void afterShutdown() {
    // Returns to the disconnected parser and removes the device from the hub before the worker is
    // stopped.
    this.currentPrintParser_ = this.disconnectedPrintParser_;
    _fiscalPrinterHub.setDtvFiscalDevice(getType().getUse(), null);
    this.exclusiveUseRunning_ = false;
    if (this.exclusiveUseThread_ != null) {
      try {
        // Waits at most 5 s for the worker to finish its current sleep. The reference is dropped
        // after that wait either way.
        this.exclusiveUseThread_.join(5000);
      } catch (InterruptedException ex) {
        LOG.warn(ex);
      }
      this.exclusiveUseThread_ = null;
    }
    super.afterShutdown();
  }

    /**
     * Registers the device first, even when it is disabled; a disabled device then keeps its field
     * defaults. Unconfigured widths and decimal places fall back to what the JPOS control reports.
     * Any exception is logged and ends the remaining reads, so later fields keep their previous
     * values.
     */
    @SuppressWarnings("nls")
    @Override
    protected void afterStartup() {
        _fiscalPrinterHub.setDtvFiscalDevice(getType().getUse(), this);
        if (!isDeviceEnabled()) {
            return;
        }

        // Null means not configured, and the JPOS control is then asked instead.
        Integer amountDecimalPlaces = (Integer)getConfig().get("dtvAmountDecimalPlaces", null, false);
        Integer qtyDecimalPlaces = (Integer)getConfig().get("dtvQuantityDecimalPlaces", null, false);
        // -1 means not configured, so getMessageLength and getDescriptionLength ask the device on
        // first use.
        messageLen_ = (Integer)getConfig().get("dtvMessageLenght", -1, false);
        descriptionLen_ = (Integer)getConfig().get("dtvDescriptionLenght", -1, false);
        numHeaderLines_ = (Integer)getConfig().get("dtvNumHeaderLines", -1, false);
        nonFiscalSellingGroups_ = _sysConfig.getNonTaxableSellingGroups();

        try {
            if (amountDecimalPlaces == null) {
                // Use whatever jpos will provide back
                amountDecimalPlaces = getJposControl().getAmountDecimalPlaces();
            }
            // For example, 2 amount decimals give 100, so convert turns 1.50 into 150.
            priceMultiplicand_ = BigDecimal.TEN.pow(amountDecimalPlaces);

            if (qtyDecimalPlaces == null) {
                // Use whatever jpos will provide back
                qtyDecimalPlaces = getJposControl().getQuantityDecimalPlaces();
            }

            if (LOG.isDebugEnabled()) {
                LOG.debug("dtvAmountDecimalPlaces = " + amountDecimalPlaces);
                LOG.debug("dtvQuantityDecimalPlaces = " + qtyDecimalPlaces);
                LOG.debug("dtvMessageLenght = " + getMessageLength());
                LOG.debug("dtvDescriptionLenght = " + getDescriptionLength());
            }

            numberOfDecimalDigitsForTotals_ =
                    (Integer)getConfig().get(
                            "dtvNumberOfDecimalDigitsForTotals",
                            -1, // default to amountDecimalPlaces value if not configured
                            false);
            // The -1 default means totals read from the printer use the amount decimal places, for
            // example 2.
            if (numberOfDecimalDigitsForTotals_ < 0) {
                numberOfDecimalDigitsForTotals_ = amountDecimalPlaces;
            }
            LOG.debug(() -> "dtvNumberOfDecimalDigitsForTotals = " + numberOfDecimalDigitsForTotals_);

            // Zero or negative means not configured, so the printer's own header line count is
            // used.
            if (numHeaderLines_ <= 0) {
                // Use whatever jpos will provide back
                numHeaderLines_ = getJposControl().getNumHeaderLines();
            }
            LOG.debug(() -> "numHeaderLines_ = " + numHeaderLines_);

            qtyMultiplicand_ = BigDecimal.TEN.pow(qtyDecimalPlaces);
            LOG.debug(() -> "qtyMultiplicand_ = " + qtyMultiplicand_);

            // The rate scale is two digits more than the configured rate decimals: the default of
            // 2 gives 10^4.
            rateMultiplicand_ =
                    BigDecimal.TEN.pow((Integer)getConfig().get("dtvRateDecimalPlaces", Integer.valueOf(2), false)
                            + 2);
            LOG.debug(() -> "rateMultiplicand_ = " + rateMultiplicand_);

            cleanCharset_ = (Boolean)getConfig().get("dtvCleanCharset", Boolean.FALSE, false);
            LOG.debug(() -> "dtvCleanCharset = " + cleanCharset_);

            printUnitOfMeasureCode_ =
                    (Boolean)getConfig().get("dtvPrintUnitOfMeasureCode", Boolean.FALSE, false);
            LOG.debug(() -> "dtvPrintUnitOfMeasureCode = " + printUnitOfMeasureCode_);

            printGrapBarcode_ = (Boolean)getConfig().get("dtvPrintBarcode", Boolean.TRUE, false);
            LOG.debug(() -> "dtvPrintBarcode = " + printGrapBarcode_);

            // Default barcode command text, used when a barcode type has no dtvBC_ mapping.
            bc_string_ = (String)getConfig().get("dtvBarcodeCommand", "H:D0:100:30:", false);
            LOG.debug(() -> "dtvBarcodeCommand = " + bc_string_);

            emptyTenderDescription_ =
                    (String)getConfig().get("dtvEmptyTenderDescription", "", false);
            LOG.debug(() -> "dtvEmptyTenderDescription = " + emptyTenderDescription_);

            jposBarcodeDirectIO_ =
                    (Integer)getConfig().get("dtvBarcodeDirectIo", 9, false);
            LOG.debug(() -> "dtvBarcodeDirectIo = " + jposBarcodeDirectIO_);
            jposBarcodeDataDirectIO_ = (String)getConfig().get("dtvBarcodeDataDirectIo", "0", false);
            LOG.debug(() -> "dtvBarcodeDataDirectIo = " + jposBarcodeDataDirectIO_);

            skipDiscountsOnRefund_ =
                    (Boolean)getConfig().get("dtvSkipDiscountsOnRefund", Boolean.FALSE, false);
            LOG.debug(() -> "dtvSkipDiscountsOnRefund = " + skipDiscountsOnRefund_);

            printDiscounts_ = (Boolean)getConfig().get("dtvPrintDiscounts", Boolean.TRUE, false);
            LOG.debug(() -> "dtvPrintDiscounts = " + printDiscounts_);

            manageRefundOnCreditNote_ =
                    (Boolean)getConfig().get("dtvManageRefundOnCreditNote", Boolean.FALSE, false);
            LOG.debug(() -> "dtvManageRefundOnCreditNote = " + manageRefundOnCreditNote_);

            increaseZreportNumber_ =
                    (Boolean)getConfig().get("dtvIncreaseZreportNumber", Boolean.TRUE, false);
            LOG.debug(() -> "dtvIncreaseZreportNumber = " + increaseZreportNumber_);

            printZReportOnlyOnDayOpened_ =
                    (Boolean)getConfig().get("dtvPrintZReportOnlyOnDayOpened", Boolean.FALSE, false);
            LOG.debug(() -> "dtvPrintZReportOnlyOnDayOpened = " + printZReportOnlyOnDayOpened_);

            sortSales_ = (Boolean)getConfig().get("dtvSortSales", Boolean.FALSE, false);
            LOG.debug(() -> "dtvSortSales = " + sortSales_);

            printItemBeforeRcptId_ =
                    (String)getConfig().get("dtvPrintItemBeforeRcptId", DEFAULT_RCPT_LINE_ITEM_PRE, false);
            LOG.debug(() -> "dtvPrintItemBeforeRcptId = " + printItemBeforeRcptId_);

            // Empty defaults mean no pre-line or post-line text is set for items.
            printItemPostLineRcptId_ = (String)getConfig().get("dtvPrintItemPostLineRcptId", "", false);
            LOG.debug(() -> "dtvPrintItemPostLineRcptId = " + printItemPostLineRcptId_);

            printItemPreLineRcptId_ = (String)getConfig().get("dtvPrintItemPreLineRcptId", "", false);
            LOG.debug(() -> "dtvPrintItemPreLineRcptId = " + printItemPreLineRcptId_);

            printItemInfoOnSkipDiscountsBeforeRcptId_ =
                    (String)getConfig().get("dtvPrintItemSkipDiscountBeforeRcptId",
                            DEFAULT_RCPT_LINE_ITEM_SKIP_DISC_PRE, false);
            LOG.debug(() -> "dtvPrintItemSkipDiscountBeforeRcptId = "
                            + printItemInfoOnSkipDiscountsBeforeRcptId_);

            printItemAfterRcptId_ =
                    (String)getConfig().get("dtvPrintItemAfterRcptId", DEFAULT_RCPT_LINE_ITEM_POST, false);
            LOG.debug(() -> "dtvPrintItemAfterRcptId = " + printItemAfterRcptId_);

            printRoundingRcptId_ =
                    (String)getConfig().get("dtvPrintRoundingRcptId", DEFAULT_RCPT_ROUNDING_INFO, false);
            LOG.debug(() -> "dtvPrintRoundingRcptId = " + printRoundingRcptId_);

            printFooterRcptId_ =
                    (String)getConfig().get("dtvPrintFooterRcptId", DEFAULT_RCPT_TRANS_FOOTER, false);
            LOG.debug(() -> "dtvPrintFooterRcptId = " + printFooterRcptId_);

            printFiscalHeaderRcptId_ =
                    (String)getConfig().get("dtvPrintFiscalHeaderRcptId", DEFAULT_RCPT_SET_RECEIPT_HEADER,
                            false);
            LOG.debug(() -> "dtvPrintFiscalHeaderRcptId = " + printFiscalHeaderRcptId_);

            printLineDescRcptId_ =
                    (String)getConfig().get("dtvPrintLineDescRcptId", DEFAULT_RCPT_LINE_ITEM_DESCRIPTION, false);
            LOG.debug(() -> "dtvPrintLineDescRcptId = " + printLineDescRcptId_);

            printDiscountDescRcptId_ =
                    (String)getConfig().get("dtvPrintDiscountDescRcptId", DEFAULT_RCPT_DISCOUNT_DESCRIPTION, false);
            LOG.debug(() -> "dtvPrintDiscountDescRcptId = " + printDiscountDescRcptId_);

            printTenderDescRcptId_ =
                    (String)getConfig().get("dtvPrintTenderDescRcptId", DEFAULT_RCPT_TENDER_DESCRIPTION, false);
            LOG.debug(() -> "dtvPrintTenderDescRcptId = " + printTenderDescRcptId_);

            maxHeaderChars_ = (Integer)getConfig().get("dtvMaxHeaderChars", Integer.valueOf(0), false);
            LOG.debug(() -> "dtvMaxHeaderChars = " + maxHeaderChars_);

            // Default VAT id for tax-exempt lines, returned by getExemptVatInfo.
            jposExemptionVatCode_ = (Integer)getConfig().get("dtvExemptionVatCode", 99, false);
            LOG.debug(() -> "dtvExemptionVatCode = " + jposExemptionVatCode_);

            exemptTransPrintFiscalReceipt_ =
                    (Boolean)getConfig().get("dtvExemptTransPrintFiscalReceipt", Boolean.TRUE, false);
            LOG.debug(() -> "dtvExemptTransPrintFiscalReceipt = " + exemptTransPrintFiscalReceipt_);

            evenExchangeTransPrintFiscalReceipt_ =
                    (Boolean)getConfig().get("dtvEvenExchangeTransPrintFiscalReceipt", Boolean.TRUE, false);
            LOG.debug(() -> "dtvEvenExchangeTransPrintFiscalReceipt = " + evenExchangeTransPrintFiscalReceipt_);

            useTrainingMode_ = (Boolean)getConfig().get("dtvUseTrainingMode", Boolean.FALSE, false);
            LOG.debug(() -> "dtvUseTrainingMode = " + useTrainingMode_);
            printZReportTrainingMode_ = (Boolean)getConfig().get(
                    "dtvPrintZReportTrainingMode",
                    Boolean.FALSE,
                    false);
            LOG.debug(() -> "dtvPrintZReportTrainingMode = " + printZReportTrainingMode_);

            manageCashDrawerAmount_ =
                    (Boolean)getConfig().get("dtvManageCashDrawerAmount", Boolean.FALSE, false);
            LOG.debug(() -> "dtvManageCashDrawerAmount = " + manageCashDrawerAmount_);

            printFpHeaderOnNonFiscalFlag_ = (Boolean)getConfig().get("dtvPrintFpHeaderOnNonFiscalFlag", Boolean.FALSE, false);
            LOG.debug(() -> "dtvPrintFpHeaderOnNonFiscalFlag = " + printFpHeaderOnNonFiscalFlag_);

            setFpHeaderOnEachNonFiscalFlag_ = (Boolean)getConfig().get("dtvSetFpHeaderOnEachNonFiscalFlag", Boolean.FALSE, false);
            LOG.debug(() -> "dtvSetFpHeaderOnEachNonFiscalFlag = " + setFpHeaderOnEachNonFiscalFlag_);

            printFpHeaderLogoOnNonFiscalFlag_ = (Boolean)getConfig().get("dtvPrintFpHeaderLogoOnNonFiscalFlag", Boolean.FALSE, false);
            LOG.debug(() -> "dtvPrintFpHeaderLogoOnNonFiscalFlag = " + printFpHeaderLogoOnNonFiscalFlag_);

            datetimeformat_ = (String)getConfig().get("dtvJposDateFormat", JPOS_DATE_FORMAT, false);
            LOG.debug(() -> "dtvJposDateFormat = " + datetimeformat_);

            // These null defaults replace the field initializers, so an unconfigured device queues
            // none of these reads, and buildGetFiscalMode, buildIsEndOfDayRequired and
            // buildGetLastFiscalReceiptDate add nothing.
            gd_creditnote_grand_total_ =
                    (Integer)getConfig().get("dtvGdCreditnoteGrandTotal", null, false);
            LOG.debug(() -> "dtvGdCreditnoteGrandTotal = " + gd_creditnote_grand_total_);
            gd_creditnote_daily_total_ =
                    (Integer)getConfig().get("dtvGdCreditnoteDailyTotal", null, false);
            LOG.debug(() -> "dtvGdCreditnoteDailyTotal = " + gd_creditnote_daily_total_);
            gd_void_daily_total_ = (Integer)getConfig().get("dtvGdVoidDailyTotal", null, false);
            LOG.debug(() -> "dtvGdVoidDailyTotal = " + gd_void_daily_total_);
            gd_end_of_day_required_ =
                    (Integer)getConfig().get("dtvGdEndOfDayRequired", null, false);
            LOG.debug(() -> "dtvGdEndOfDayRequired = " + gd_end_of_day_required_);
            gd_roundingMode_ = (Integer)getConfig().get("dtvGdRoundingMode", (Integer)null, false);
            LOG.debug(() -> "dtvGdRoundingMode = " + gd_roundingMode_);
            gd_digitalSendingMode_ =
                    (Integer)getConfig().get("dtvGdDigitalSendingMode", (Integer)null, false);
            LOG.debug(() -> "dtvGdDigitalSendingMode = " + gd_digitalSendingMode_);
            gd_receiptDateTime_ = (Integer)getConfig().get("dtvGdReceiptDateTime", (Integer)null, false);
            LOG.debug(() -> "dtvGdReceiptDateTime = " + gd_receiptDateTime_);

            String documentIdsToSkipForFiscalReceipt =
                    (String)getConfig().get("dtvDocumentIdsToSkipForFiscalReceipt", "", false);
            LOG.debug(() -> "dtvDocumentIdsToSkipForFiscalReceipt = " + documentIdsToSkipForFiscalReceipt);
            // An empty setting yields a one-element list holding the empty string, which only an
            // empty document id would match.
            documentIdsToSkipForFiscalReceipt_ =
                    Arrays.asList(documentIdsToSkipForFiscalReceipt.split(","));
            String overTenderNotAllowedFiscalTenderIds =
                    (String)getConfig().get("dtvOverTenderNotAllowedFiscalTenderIds", "", false);
            LOG.debug(() -> "dtvOverTenderNotAllowedFiscalTenderIds = " + overTenderNotAllowedFiscalTenderIds);
            // Same comma split; with the empty default the list is not empty, so
            // calculateAdjustedTenderMap still runs its change check.
            overTenderNotAllowedFiscalTenderIds_ =
                    Arrays.asList(overTenderNotAllowedFiscalTenderIds.split(","));
            skipCheckForAnyOverTenderNotAllowedChangeTenderLineItem_ =
                    (Boolean)getConfig().get("dtvSkipCheckForAnyOverTenderNotAllowedChangeTenderFlag",
                            Boolean.FALSE, false);
            LOG.debug(() -> "dtvSkipCheckForAnyOverTenderNotAllowedChangeTenderFlag = "
                            + skipCheckForAnyOverTenderNotAllowedChangeTenderLineItem_);
            disallowOverTenderOnMixedNegativeTotalAmountTotal_ =
                    (Boolean)getConfig().get(
                            "dtvDisallowOverTenderOnMixedNegativeTotalAmountTotalFlag",
                            Boolean.TRUE, false);
            LOG.debug(() -> "dtvDisallowOverTenderOnMixedNegativeTotalAmountTotalFlag = "
                            + disallowOverTenderOnMixedNegativeTotalAmountTotal_);

            String fixedTaxRates = (String)getConfig().get("dtvFixedTaxRates", "", false);
            LOG.debug(() -> "dtvFixedTaxRates = " + fixedTaxRates);
            // Entries may be either POS tax codes or JPOS VAT ids, since getTaxPercentages checks
            // both forms.
            fixedTaxRates_ = Arrays.asList(fixedTaxRates.split(","));

            // Null defaults turn the matching directIO feature off unless it is configured.
            jposStoreImageDirectIO_ =
                    (Integer)getConfig().get("dtvStoreImageDirectIO", (Integer)null, false);
            LOG.debug(() -> "dtvStoreImageDirectIO = " + jposStoreImageDirectIO_);
            jposSetLogoHeaderDirectIO_ =
                    (Integer)getConfig().get("dtvSetLogoHeaderDirectIO", (Integer)null, false);
            LOG.debug(() -> "dtvSetLogoHeaderDirectIO = " + jposSetLogoHeaderDirectIO_);
            jposPrintImageDirectIO_ =
                    (Integer)getConfig().get("dtvPrintImageDirectIO", (Integer)null, false);
            LOG.debug(() -> "dtvPrintImageDirectIO = " + jposPrintImageDirectIO_);
            jposPrintFpHeaderOnNonFiscalDirectIO_ =
                    (Integer)getConfig().get("dtvPrintFpHeaderOnNonFiscalDirectIO", (Integer)null, false);
            LOG.debug(() -> "dtvPrintFpHeaderOnNonFiscalDirectIO = " + jposPrintFpHeaderOnNonFiscalDirectIO_);

            directImagePrintEnabled_ =
                    (Boolean)getConfig().get("dtvDirectImagePrintEnabled", Boolean.FALSE, false);
            LOG.debug(() -> "dtvDirectImagePrintEnabled = " + directImagePrintEnabled_);

            signatureScaleWidth_ =
                    (Integer)getConfig().get("dtvSignatureScaleWidth", 450, false);
            LOG.debug(() -> "dtvSignatureScaleWidth = " + signatureScaleWidth_);

            lotteryCodeSendMode_ =
                    (Integer)getConfig().get("dtvLotteryCodeSendMode", Integer.valueOf(0), false);
            LOG.debug(() -> "dtvLotteryCodeSendMode = " + lotteryCodeSendMode_);

            exclusiveUseResetTimeout_ =
                    (Integer)getConfig().get("dtvExclusiveUseResetTimeout", Integer.valueOf(600000), false);
            LOG.debug(() -> "dtvExclusiveUseResetTimeout = " + exclusiveUseResetTimeout_);

            exclusiveUseWaitTimeout_ =
                    (Integer)getConfig().get("dtvExclusiveUseWaitTimeout", Integer.valueOf(5000), false);
            LOG.debug(() -> "dtvExclusiveUseWaitTimeout = " + exclusiveUseWaitTimeout_);

            exclusiveUseRetryTime_ =
                    (Integer)getConfig().get("dtvExclusiveUseRetryTime", Integer.valueOf(500), false);
            LOG.debug(() -> "dtvExclusiveUseRetryTime = " + exclusiveUseRetryTime_);

            // Starts the exclusive-use worker unless one is already alive.
            ensureExclusiveUseRunning();

            // Remote devices skip the header flag, the parser setup and the training-mode sync,
            // all of which talk to the local printer.
            if (!isRemote()) {
                setFpHeaderOnNonFiscalFlag(printFpHeaderOnNonFiscalFlag_);
            }

            // Registered again once the settings have been read.
            _fiscalPrinterHub.setDtvFiscalDevice(getType().getUse(), this);

            loadBarcodeCommands();
            loadImagesToStore();
            loadSpecialCharsNotSupported();

            if (!isRemote()) {
                // The line width comes from getReceiptLineChars on each call, so it follows the
                // current receipt section.
                printParser_.init(new IPrinterInfo() {
                    @Override
                    public char getHorizontalRuleChar(String argStyle) {
                        return '-';
                    }

                    @Override
                    public String getHorizontalRuleFormatting(String argStyle) {
                        return "";
                    }

                    @Override
                    public int getLineChars() {
                        return DtvFiscalDevice.this.getReceiptLineChars();
                    }
                });
                currentPrintParser_ = printParser_;
            }

            if (!isRemote()) {
                // Aligns the printer's training mode with the POS straight away; the null request
                // means a direct call.
                checkTrainingModeStatus(null);
            }
        } catch (Exception ex) {
            // Any failure is logged; the fields not yet read keep their defaults and startup
            // carries on.
            LOG.error("CAUGHT EXCEPTION", ex);
        }
    }

  protected boolean anyOverTenderNotAllowedChangeTenderLineItem(IPosTransaction argTrans) {
    // Only the first non-void change line whose tender has a fiscal tender id decides the answer;
    // change tenders without one are passed over. Each tender is expected to have at least one
    // TenderOptions entry.
    List<ITenderLineItem> lineItems = argTrans.getLineItems(ITenderLineItem.class);
    for (ITenderLineItem tenderLine : lineItems) {
      if (TenderStatus.CHANGE.matches(tenderLine) && !tenderLine.getVoid()) {
        Tender tender = _tenderHelper.getTenderByLine(tenderLine, tenderLine.getWorkstationId(), "");
        TenderOptions options = tender.getTenderOptions().get(0);
        String fiscalTenderId = options.getFiscalTenderId();
        if (fiscalTenderId != null) {
          return overTenderNotAllowedFiscalTenderIds_.contains(fiscalTenderId);
        }
      }
    }
    return false;
  }

  @Override
  protected void beforeStartup() {
    // Reads the settings needed whether or not the device ends up enabled, and removes the device
    // from the hub until afterStartup registers it again.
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
    // Unknown numbers fall back through fromValue to NO_AUTOMATIC; getFiscalMode may later replace
    // this value with the printer's.
    automaticTenderRoundingMode_ = FiscalRoundingMode.fromValue(automaticTenderRoundingMode);
    LOG.debug(() -> "dtvAutomaticTenderRoundingMode = " + automaticTenderRoundingMode);

    int digitalCopySendingMode =
        getConfig().get("dtvDigitalCopySendingMode", FiscalReceiptDigitalSendingMode.DISABLED.getValue(), false);
    digitalCopySendingMode_ = FiscalReceiptDigitalSendingMode.fromValue(digitalCopySendingMode);

    LOG.debug(() -> "dtvDigitalCopySendingMode = " + digitalCopySendingMode);

    String cashFiscalTenderIds = getConfig().get("dtvCashFiscalTenderIds", "", false);
    LOG.debug(() -> "dtvCashFiscalTenderIds = " + cashFiscalTenderIds);
    // When this list is empty, AUTOMATIC_RT recognises cash by the CURRENCY tender category
    // instead.
    cashFiscalTenderIds_ = Arrays.asList(StringUtils.split(cashFiscalTenderIds, ','));

    maxGetDataRetryAttempts_ = getConfig().get("dtvMaxGetDataRetryAttempts", 0, false);
    LOG.debug(() -> "dtvMaxGetDataRetryAttempts = " + maxGetDataRetryAttempts_);

    resetVatValues_ = getConfig().get("dtvResetVatValuesEnabled", false, false);
    LOG.debug(() -> "dtvResetVatValuesEnabled = " + resetVatValues_);

    resetVatValuesInitialValue_ = getConfig().get("dtvResetVatValuesInitialValue", 1, false);
    LOG.debug(() -> "dtvResetVatValuesInitialValue = " + resetVatValuesInitialValue_);

    resetVatValue_ = getConfig().get("dtvResetVatValue", "0", false);
    LOG.debug(() -> "dtvResetVatValue = " + resetVatValue_);

    // The parent startup runs after these settings are in place, so afterStartup can rely on them.
    super.beforeStartup();
  }

  protected void beforeTendering(IPosTransaction argTransaction, FiscalPrinterRequest argFiscalPrinterRequest)
      throws JposException {}

  protected void beginDay(IPosTransaction argTransaction, FiscalPrinterRequest argFiscalPrinterRequest)
      throws JposException {
    // Only queues reads of the printer id and the z-report number for saveFiscalInformation.
    buildGetData(9, null, argFiscalPrinterRequest);
    buildGetData(7, null, argFiscalPrinterRequest);
  }

  protected void beginFiscalReceipt(boolean argPrintHeader) throws JposException {
    LOG.debug(() -> "getJposControl().beginFiscalReceipt(" + argPrintHeader);
    // Cleared so that the first printRecTotal of the new receipt is always sent, even with a zero
    // payment.
    anyTenderIssued_ = false;
    getJposControl().beginFiscalReceipt(argPrintHeader);
  }

  protected void beginFiscalReceipt(IPosTransaction argTransaction, FiscalPrinterRequest argFiscalPrinterRequest)
      throws JposException {

	// Order: the optional lottery code and digital copy output before the receipt opens, then the
	// queued begin with header printing, then the postBeginFiscalReceipt hook.
	this.preBeginFiscalReceipt(argTransaction,argFiscalPrinterRequest);  

    buildSetPrinterState(FiscalPrinterModeEnum.BEGIN_FISCALRECEIPT, true, argFiscalPrinterRequest);

    postBeginFiscalReceipt(argTransaction, argFiscalPrinterRequest);
  }

  protected void beginNonFiscal() throws JposException {
    // Does nothing when the printer has no non-fiscal mode. With
    // dtvSetFpHeaderOnEachNonFiscalFlag, the header flag is sent again before every document.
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
    // JPOS amounts go out as absolute values; for example, total -500 and payment -500 are sent as
    // 500 and 500.
    printRecTotal(Math.abs(argTransTotal), Math.abs(argPayment), getEmptyTenderDescription(argTransaction),
        argFiscalPrinterRequest);
  }

  protected void buildFiscalReceipt(IPosTransaction argTransaction, FiscalPrinterRequest argFiscalPrinterRequest)
      throws JposException {
    try {

      // A POS training-mode receipt is not sent when the device does not use training mode.
      if (!useTrainingMode_ && _trainingModeHelper.isTrainingMode()) {
        return;
      }

      // Nothing is queued when the transaction fails hasValidItems, for example when every line is
      // void.
      if (!hasValidItems(argTransaction)) {
        return;
      }

      initBuildFiscalReceipt(argTransaction, argFiscalPrinterRequest);

      // one pass for mixed receipts, or separate passes for sales and returns
      int endloop = 1;
      if (splitSalesAndReturns_) {
        endloop = 2;
      }
      for (int i = 0; i < endloop; i++) {
        // Reset before preFiscalTransaction, whose isCreditNote check depends on it, and
        // recomputed below for the pass.
        currentFiscalReceiptModeTotal_ = 0;
        if (splitSalesAndReturns_) {
          currentFiscalReceiptMode_ =
              i == 0 ? FiscalReceiptMode.RCPT_MODE_ONLY_SALES : FiscalReceiptMode.RCPT_MODE_ONLY_RETURNS;
        }

        // preFiscalTransaction skips a pass whose receipt already has a fiscal number or is not
        // wanted.
        if (preFiscalTransaction(argTransaction, argFiscalPrinterRequest)) {

          // Must run before the totals because it rebuilds currentFiscalReceiptReturnAmount_ and
          // picks the lines for this pass.
          List<IRetailTransactionLineItem> lineItems = getSortedLineItems(argTransaction);

          if (lineItems.isEmpty()) {
            LOG.debug("No lines for " + currentFiscalReceiptMode_);
          } else {
            // Totals come first because both maps read them. Rounding runs before the over-tender
            // caps because the caps start from rounded payments.
            calculateCurrentReceiptModeTotals(argTransaction, lineItems);
            calculateRoundingTenderMap(argTransaction);
            calculateAdjustedTenderMap(argTransaction);

            beginFiscalReceipt(argTransaction, argFiscalPrinterRequest);

            boolean tenderAdded = false;

            for (IRetailTransactionLineItem lineItem : lineItems) {
              if (lineItem instanceof ISaleReturnLineItem) {
                printLineItem((ISaleReturnLineItem) lineItem, argFiscalPrinterRequest);
              } else if (lineItem instanceof ITenderLineItem && shouldProcessTenderLine((ITenderLineItem) lineItem)) {
            	// Before the first tender only: the hook runs, the rounding adjustment is printed
            	// when rounding is not a tender, and a sales pass with returns gets a first
            	// payment covered by those returns.
            	if (!tenderAdded) {
                  beforeTendering(argTransaction, argFiscalPrinterRequest);
                  manageTransactionRoundedAmount(argTransaction, argFiscalPrinterRequest);
                  if (currentFiscalReceiptMode_ == FiscalReceiptMode.RCPT_MODE_ONLY_SALES
                      && currentFiscalReceiptReturnAmount_ < 0) {
                    // For example, sales total 5000 and returns -2000: printRecTotal(5000, 2000)
                    // pays part of the receipt with the returns, and the real tenders follow.
                    printRecTotal(currentFiscalReceiptModeTotal_, currentFiscalReceiptReturnAmount_ * -1,
                        getEmptyTenderDescription(argTransaction), argFiscalPrinterRequest);
                  }
                }
                tenderAdded = true;
                printTenderItem((ITenderLineItem) lineItem, argFiscalPrinterRequest);
              }
            }

            // No tender was printed, for example in a pass whose tenders belong to the other
            // receipt, so the receipt is closed with one payment under the empty tender
            // description.
            if (!tenderAdded) {
              beforeTendering(argTransaction, argFiscalPrinterRequest);
              closeReceiptWtoTenders(argTransaction, argFiscalPrinterRequest);
            }

            evaluateTaxId(argTransaction, argFiscalPrinterRequest);
            
            // Mode 0 prints the lottery code here, after payment; mode 1 handles it in
            // preBeginFiscalReceipt.
            if (lotteryCodeSendMode_ == 0) {
              evaluateCustomerLotteryCode(argTransaction, argFiscalPrinterRequest);
            }

            printReceiptRounding(argTransaction, argFiscalPrinterRequest);

            printReceiptTrailer(argTransaction, argFiscalPrinterRequest);

            buildFiscalReceiptBarcode(argTransaction, argFiscalPrinterRequest);

            endFiscalReceipt(argTransaction, argFiscalPrinterRequest);

            // Queued after the receipt ends, so the receipt number, printer id and z-report number
            // describe the receipt just printed.
            buildGetFiscalReceiptInformation(argTransaction, argFiscalPrinterRequest);

            completeFiscalTransaction(argTransaction, argFiscalPrinterRequest);

            postFiscalTransaction(argTransaction, argFiscalPrinterRequest);
          }
        }
      }

      completeBuildFiscalReceipt(argTransaction, argFiscalPrinterRequest);

      // Queued once after every pass; on replay it clears the last-receipt data stored after each
      // pass.
      postFiscalTransactionInfo(argFiscalPrinterRequest, null);

    } catch (JposException ex) {
      LOG.error("Error printing fiscal receipt", ex);
      throw ex;
    } finally {
      // Cleared even on failure, so a later receipt does not reuse this transaction's tender
      // adjustments or line width.
      currentReceiptSection_ = ReceiptSectionType.SEC_RCPT_NON_FISCAL;
      tenderRoundingMap_.clear();
      tenderAdjustedMap_.clear();
    }
  }

  protected void buildFiscalReceiptBarcode(IPosTransaction argTransaction,
      FiscalPrinterRequest argFiscalPrinterRequest) {
  	// The transaction's object id is encoded by the barcode translator and printed on replay by
  	// manageFiscalTransBarcodeCommand.
  	FiscalTransBarcodeCommand command =
        new FiscalTransBarcodeCommand(_barcodeTranslator.encode(argTransaction.getObjectId()));

    argFiscalPrinterRequest.appendElement(command);
  }

  protected void buildGetFiscalReceiptInformation(IPosTransaction argTransaction,
      FiscalPrinterRequest argFiscalPrinterRequest) {

    // Item 20 is read with append, so a second pass in split mode adds its receipt number after
    // "!". saveReceiptId splits the two into the fiscal number and the return receipt id.
    buildGetData(20, null, null, false, true, argFiscalPrinterRequest);
    buildGetData(9, null, argFiscalPrinterRequest);
    buildGetData(7, null, argFiscalPrinterRequest);
    buildGetLastFiscalReceiptDate(argTransaction, argFiscalPrinterRequest);
  }

  protected void buildGetLastFiscalReceiptDate(IPosTransaction argTransaction,
      FiscalPrinterRequest argFiscalPrinterRequest) {
    // Not read for end-of-day requests, where no receipt is printed; otherwise it is appended like
    // the receipt number.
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

    // The printheader attribute "1" or "0" is read back on replay into the boolean for
    // setPrinterState.
    command.addAttribute("printheader", argPrintHeader ? "1" : "0");

    argFiscalPrinterRequest.appendElement(command);
  }

  protected void calculateAdjustedTenderMap(IPosTransaction argTransaction) {
    // Runs only when change was given and over-tender limits apply. Walking the tenders in order
    // with a running balance, the first limited fiscal tender that pushes the balance over the
    // total is capped at what is still owed, and the walk stops there.
    tenderAdjustedMap_.clear();
    if (overTenderNotAllowedFiscalTenderIds_ == null || overTenderNotAllowedFiscalTenderIds_.isEmpty()) {
      return;
    }

    long changeAmount = currentFiscalReceiptModeTenderedTotal_ - currentFiscalReceiptModeTotal_;
    long balance = 0;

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

          // The payment already reduced by rounding is the one checked against the total.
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
            // For example, total 1000, cash 600 already counted, card 700: diff = 600 + 700 - 1000
            // = 300, so the card is capped at 400.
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
    // For quantity-scaled items, any part of the gap between base and final price that the
    // printable discounts do not explain is taken off the base. Base price minus the printed
    // discounts then equals the extended amount.
    long extPrice = convert(argLineItem.getBaseExtendedPrice());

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

        // For example, base 1000, extended 850, discounts 100: diff = 150 - 100 = 50, so the base
        // printed becomes 950.
        if (diffAmount != 0) {
          LOG.debug("Adjusting base extended price of " + extPrice + " by " + diffAmount);
          extPrice -= diffAmount;
        }
      }
    }

    return extPrice;
  }

    /**
     * Numeric image codes sent as the second data integer to the image store and print directIO
     * commands. PROPRIETARY covers extensions that are not recognised.
     */
    public enum FiscalPrinterImageTypeEnum {
        BMP(1),
        GIF(2),
        JPEG(3),
        PNG(4),
        PROPRIETARY(99);

        private final int value_;

        private FiscalPrinterImageTypeEnum(int argValue) {
            value_ = argValue;
        }

        public int getValue() {
            return value_;
        }
    }

    protected void calculateCurrentReceiptModeTotals(IPosTransaction argTransaction,
                                                     List<IRetailTransactionLineItem> argLineItems) {

        // MIX takes the transaction total as is; the split modes sum only the extended amounts and
        // the tenders of the lines chosen for this pass.
        currentFiscalReceiptModeTotal_ = 0;
        currentFiscalReceiptModeTenderedTotal_ = 0;
        currentFiscalReceiptModeRoundedAmount_ = 0;


        if (currentFiscalReceiptMode_ == FiscalReceiptMode.RCPT_MODE_MIX_SALES_RETURNS) {
            currentFiscalReceiptModeTotal_ = convert(argTransaction.getTotal());
        } else {
            for (IRetailTransactionLineItem lineItem : argLineItems) {

                if (lineItem instanceof ISaleReturnLineItem) {
                    currentFiscalReceiptModeTotal_ += convert(((ISaleReturnLineItem) lineItem).getExtendedAmount());
                } else if (lineItem instanceof ITenderLineItem) {
                    long payment = Math.abs(convert(((ITenderLineItem) lineItem).getAmount()));
                    // Uses any replacement payment already held in tenderRoundingMap_ in place of
                    // the tender's own amount.
                    if (tenderRoundingMap_.containsKey(lineItem)) {
                        long newPayment = tenderRoundingMap_.get(lineItem).longValue();
                        if (LOG.isDebugEnabled()) {
                            LOG.debug("Changing tender amount for "  + lineItem + " from " + payment + " to " + newPayment);
                        }
                        payment = newPayment;
                    }
                    currentFiscalReceiptModeTenderedTotal_ += payment;
                }
            }
        }

        // rounding not managed as tender: add it to the receipt total
        if (!manageRoundingAsTender_ && currentFiscalReceiptModeTotal_ >= 0) {
            currentFiscalReceiptModeRoundedAmount_ = convert(argTransaction.getRoundedAmount());
            currentFiscalReceiptModeTotal_ += currentFiscalReceiptModeRoundedAmount_;
        }


        LOG.debug(() -> "currentFiscalReceiptModeTotal_: " + currentFiscalReceiptModeTotal_);
        LOG.debug(() -> "currentFiscalReceiptModeTenderedTotal_: " + currentFiscalReceiptModeTenderedTotal_);
        LOG.debug(() -> "currentFiscalReceiptModeRoundedAmount_: " + currentFiscalReceiptModeRoundedAmount_);

    }

    protected void calculateRoundingTenderMap(IPosTransaction argTransaction) {
        // Rounding amount managed as tender
        if(manageRoundingAsTender_) {
            tenderRoundingMap_.clear();
            if (!NumberUtils.isZeroOrNull(argTransaction.getRoundedAmount())) {
                currentFiscalReceiptModeRoundedAmount_ = calculateRoundingTenderMap(argTransaction, automaticTenderRoundingMode_);
            }
        }
    }

    /**
     * Adjust the tender amount with the rounding value according the specified rounding mode
     * @param argTransaction the transaction
     * @param argFiscalRoundingMode the rounding mode
     * @return a positive number that is the amount of rounding cash tender that was not reported through the fiscal receipt because has no cash tenders or they are not enough to cover the rounding
     */
    protected long calculateRoundingTenderMap(IPosTransaction argTransaction, FiscalRoundingMode argFiscalRoundingMode) {
        // remaining starts as the rounding in printer units and may be negative.
        long remaining = convert(argTransaction.getRoundedAmount());
        List<ITenderLineItem> tenders = argTransaction.getLineItems(ITenderLineItem.class).stream().filter(tndrLine -> !tndrLine.getVoid() && shouldProcessTenderLine(tndrLine)).collect(Collectors.toList());

        // No tenders? Cannot add a rounding tender
        if (!tenders.isEmpty()) {
            if (argFiscalRoundingMode == FiscalRoundingMode.NO_AUTOMATIC) {
                // NO_AUTOMATIC: walking from the last tender, the first one whose amount exceeds
                // the rounding takes it. For example, tenders 500 and 300 with rounding 2: the 300
                // tender becomes 298.
                for (int i = tenders.size() - 1; i >= 0; i--) {
                    ITenderLineItem tenderLine = tenders.get(i);
                    long payment = Math.abs(convert(tenderLine.getAmount()));
                    if ((payment - remaining) > 0) {
                        tenderRoundingMap_.put(tenderLine, payment - remaining);
                        remaining = 0;
                        break;
                    }
                }
            } else {
                if (argFiscalRoundingMode == FiscalRoundingMode.AUTOMATIC_RT) {
                    // Decides whether every tender counts as cash, by fiscal tender id when ids
                    // are configured and by CURRENCY category otherwise.
                    boolean onlyCashTenders = false;
                    if (getCashFiscalTenderIds().isEmpty()) {
                        onlyCashTenders = !tenders.stream().anyMatch(tndrLine -> !TenderCategory.CURRENCY.matches(_tenderHelper.getTenderByLine(tndrLine, tndrLine.getWorkstationId(), "").getTenderTypecode()));
                    } else {
                        onlyCashTenders = !tenders.stream().anyMatch(tndrLine -> !getCashFiscalTenderIds().contains(StringUtils.nonNull(_tenderHelper.getTenderByLine(tndrLine, tndrLine.getWorkstationId(), "").getTenderOptions().get(0).getFiscalTenderId())));
                        // For a sales pass partly paid by returns, the all-cash answer stands only
                        // if the empty tender description starts with a cash fiscal tender id.
                        if (onlyCashTenders && currentFiscalReceiptMode_ == FiscalReceiptMode.RCPT_MODE_ONLY_SALES && currentFiscalReceiptReturnAmount_ < 0) {
                            // check whether the cash tenders might actually receive payout
                            onlyCashTenders = false;
                            String emptyTenderDescription = getEmptyTenderDescription(argTransaction);
                            for (String cashFiscalTenderId : getCashFiscalTenderIds()) {
                                if (emptyTenderDescription.startsWith(cashFiscalTenderId)) {
                                    onlyCashTenders = true;
                                    break;
                                }
                            }
                        }
                    }
                    // A cash refund that is not a multiple of the cash minimum denomination is not
                    // left to the printer; normal tender adjustments are used instead. For
                    // example, 2.03 is not a multiple of 0.05.
                    if (onlyCashTenders && remaining != 0 && currentFiscalReceiptReturnAmount_ < 0) {
                        // we are reporting a refund and all tenders are cash
                        ITenderLineItem tndrline = tenders.stream().filter(tndrLine -> TenderCategory.CURRENCY.matches(_tenderHelper.getTenderByLine(tndrLine, tndrLine.getWorkstationId(), "").getTenderTypecode())).findFirst().orElse(null);
                        if (tndrline != null) {
                            // check if rounding is supported for cash
                            Tender tender = _tenderHelper.getTenderByLine(tndrline, tndrline.getWorkstationId(), "");
                            BigDecimal minDenominationAmt = _tenderHelper.getMinimumDenominationAmount(tender);
                            // if the min denomination is set then the refund amount must be divisible by the min
                            // denomination amount
                            if (!NumberUtils.isZeroOrNull(minDenominationAmt) && !NumberUtils.isEvenlyDivisible(convertJposValueToBigDecimal(currentFiscalReceiptReturnAmount_),
                                    minDenominationAmt)) {
                                // if this is the case just put normal tender lines in the receipt
                                onlyCashTenders = false;
                            }
                        }
                    }
                    // Every tender is cash, so the whole rounding goes to
                    // onAutomaticTenderRounding and nothing remains.
                    if (onlyCashTenders) {
                        onAutomaticTenderRounding(remaining);
                        remaining = 0;
                    } else {
                        // Otherwise the last cash tender whose amount exceeds the rounding takes
                        // it, falling back to the last such tender of any kind.
                        List<ITenderLineItem> cashTenders = new ArrayList<>();
                        if (getCashFiscalTenderIds().isEmpty()) {
                            cashTenders = tenders.stream().filter(tndrLine -> TenderCategory.CURRENCY.matches(_tenderHelper.getTenderByLine(tndrLine, tndrLine.getWorkstationId(), "").getTenderTypecode())).collect(Collectors.toList());
                        } else {
                            cashTenders = tenders.stream().filter(tndrLine -> getCashFiscalTenderIds().contains(StringUtils.nonNull(_tenderHelper.getTenderByLine(tndrLine, tndrLine.getWorkstationId(), "").getTenderOptions().get(0).getFiscalTenderId()))).collect(Collectors.toList());
                        }
                        ITenderLineItem lastTenderLine = null;

                        // find the last tender line that can be rounded (where amount is enough to cover the rounding)
                        ListIterator<ITenderLineItem> li = cashTenders.listIterator(cashTenders.size());
                        while(li.hasPrevious()) {
                            ITenderLineItem tenderLine = li.previous();
                            long payment = Math.abs(convert(tenderLine.getAmount()));
                            if ((payment - remaining) > 0) {
                                lastTenderLine = tenderLine;
                                break;
                            }
                        }

                        // cannot find a cash tender capable to cover the rounding? 
                        // Look among all tenders
                        if (lastTenderLine == null) {
                            li = tenders.listIterator(tenders.size());
                            while(li.hasPrevious()) {
                                ITenderLineItem tenderLine = li.previous();
                                long payment = Math.abs(convert(tenderLine.getAmount()));
                                if ((payment - remaining) > 0) {
                                    lastTenderLine = tenderLine;
                                    break;
                                }
                            }
                        }
                        
                        if (lastTenderLine != null) {
                            long payment = Math.abs(convert(lastTenderLine.getAmount()));
                            tenderRoundingMap_.put(lastTenderLine, payment - remaining);
                            remaining = 0;
                        }
                    }
                }
            }
        }

        // Non-zero only when no tender exceeds the rounding, when there are no tenders, or in
        // CUSTOM mode.
        return remaining;
    }

    protected void changeTrainingMode(boolean argTraining, FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {

        // Queued as "1" or "0". On replay it acts only when training mode is used, the device is
        // present and supports it, and the printer's state differs, so repeated calls change
        // nothing.
        if (argFiscalPrinterRequest != null) {
            FiscalJposCommand command = new FiscalJposCommand("changeTrainingMode", argTraining ? "1" : "0");
            argFiscalPrinterRequest.appendElement(command);
            return;
        }

        if (useTrainingMode_ && isPresent() && getJposControl().getCapTrainingMode()) {
            if (argTraining == true) {
                // if trying to enter training mode, but it is not active, activate it
                if (getJposControl().getTrainingModeActive() == false) {
                    enterTrainingMode();
                }
            } else { // argTraining == false
                if (getJposControl().getTrainingModeActive() == true) {
                    exitTrainingMode();
                }
            }
        }
    }

    protected void checkCloseNonFiscal() throws JposException {
        // setPrinterState ends the document only when the printer reports state 9; the flag is
        // cleared either way.
        if (isNonFiscalReceiptOpened_) {
            setPrinterState(FiscalPrinterModeEnum.END_NONFISCAL);
            isNonFiscalReceiptOpened_ = false;
        }
    }

    protected void checkOpenNonFiscal() throws JposException {
        // setPrinterState begins the document only from printer state 1; the flag is set either
        // way, so the next element does not try again.
        if (!isNonFiscalReceiptOpened_) {
            setPrinterState(FiscalPrinterModeEnum.BEGIN_NONFISCAL);
            isNonFiscalReceiptOpened_ = true;
        }
    }

    /**
     * Brings the printer's training mode in line with the current training mode state.
     * 
     * @throws JposException
     */
    protected void checkTrainingModeStatus(FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        // Passes the request through, so the change is either queued or applied directly.
        changeTrainingMode(_trainingModeHelper.isTrainingMode(), argFiscalPrinterRequest);
    }

    /**
     * Checks the configured tax percentages against the current VAT table of the device.
     * 
     * @param argResponseMap response map for asynchronous callback
     * @throws JposException
     */
    protected void checkVatEntries(Map<String, String> argResponseMap) throws JposException {
        // Only taxes whose JPOS id fits within the printer's VAT count are compared. The first
        // mismatch stops the check and leaves getVatEntries out of the response map.
        if (getJposControl().getCapHasVatTable()) {
            Map<Integer, BigDecimal> taxCodePercentage = getTaxPercentages();
            boolean isTableOk = true;
            for (Integer taxCode : taxCodePercentage.keySet()) {
                if (taxCode <= getJposControl().getNumVatRates()) {
                    BigDecimal ratePercentage = taxCodePercentage.get(taxCode);
                    // For example, 0.22 with a rate multiplicand of 10000 gives an expected 2200,
                    // which is compared with the printer's entry.
                    int expectedRate = Integer.parseInt(convertTaxCodeRate(taxCode, ratePercentage));
                    int fpRate = getVatEntry(taxCode);

                    if (expectedRate != fpRate) {
                        isTableOk = false;
                        LOG.error("Vat rate for " + taxCode + " doesn't match. Expected " + expectedRate + " gathered " + fpRate);
                        break;
                    }
                }
            }
            if (isTableOk) {
                argResponseMap.put("getVatEntries", "1");
            }
        } else {
            // VAT Table not supported
            argResponseMap.put("getVatEntries", "1");
        }
    }
    
    /**
     * Returns a string where unsupported special characters are replaced with spaces and, when the charset
     * is cleaned, characters outside printable ASCII have their accents removed.
     * 
     * @param argString
     * @return changed string
     */
    protected String cleanCharSet(String argString) {
        // Uses the configured list, so nothing is replaced before loadSpecialCharsNotSupported has
        // run.
        return cleanCharSet(argString, specialCharsNotSupported_);
    }

    /**
     * Returns a string where the given unsupported special characters are replaced with spaces and, when the
     * charset is cleaned, characters outside printable ASCII have their accents removed.
     * 
     * @param argString
     * @param argSpecialCharsNotSupported
     * @return changed string
     */
    protected String cleanCharSet(String argString, char[] argSpecialCharsNotSupported) {
        // A listed unsupported character becomes a space. Otherwise, with dtvCleanCharset on,
        // printable ASCII passes unchanged and any other character goes through
        // CharUtils.removeAccents; with it off the text is copied unchanged.
        boolean badChar = false;
        StringBuilder sb = new StringBuilder(argString.length());
        for (int i = 0; i < argString.length(); i++) {
            int c = argString.charAt(i);
            badChar = false;
            if (argSpecialCharsNotSupported != null) {
                for (char specialChar : argSpecialCharsNotSupported) {
                    if (specialChar == c) {
                        sb.append(' ');
                        badChar = true;
                        break;
                    }
                }
            }
            if (!badChar) {
                if (cleanCharset_) {
                    if (c >= 0x20 && c < 0x7F) { // ASCII from space through '~' tilde
                        sb.append((char) c);
                    } else {
                        sb.append(CharUtils.removeAccents((char) c));
                    }
                } else {
                    sb.append((char) c);
                }
            }
        }

        return sb.toString();
    }   

    protected void clearError() throws JposException {
        LOG.debug("getJposControl().clearError()");
        getJposControl().clearError();
    }

    protected void closeReceiptWtoTenders(IPosTransaction argTransaction, FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {

        // By default the receipt is closed with one payment equal to its total.
        long transTotal = currentFiscalReceiptModeTotal_;
        long payment = currentFiscalReceiptModeTotal_;

        // Special case. Sales receipt mode with a return amount: the payment takes the returns and the rounding into account
        if (currentFiscalReceiptMode_ == FiscalReceiptMode.RCPT_MODE_ONLY_SALES && currentFiscalReceiptReturnAmount_ < 0) {
            // Check if the returns plus rounding are at least as large as the receipt total
            boolean isNegativeSaleAndReturnReceipt = Math.abs(currentFiscalReceiptReturnAmount_ + currentFiscalReceiptModeRoundedAmount_) >= currentFiscalReceiptModeTotal_;

            if(!isNegativeSaleAndReturnReceipt || !disallowOverTenderOnMixedNegativeTotalAmountTotal_) {
                payment = (currentFiscalReceiptReturnAmount_ + currentFiscalReceiptModeRoundedAmount_);
            }
        }
        
        buildCloseReceiptWtoTenders(argTransaction, argFiscalPrinterRequest, transTotal, payment);
    }

    protected void completeBuildFiscalReceipt(IPosTransaction argTransaction, FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        // no work
    }

    protected void completeFiscalTransaction(IPosTransaction argTransaction, FiscalPrinterRequest argFiscalPrinterRequest)
        throws JposException {
        // no work
    }

    /**
     * Converts BigDecimal value to long according to JavaPOS requirements
     * 
     * @param argValue amount to convert
     * @return converted amount
     */
    protected long convert(BigDecimal argValue) {
        // Null counts as zero. The value is currency-rounded, scaled by priceMultiplicand_ and
        // truncated to a long; for example, 12.30 with 100 becomes 1230.
        BigDecimal value = argValue == null ? BigDecimal.ZERO : argValue;

        return _commonHelper.roundCurrency(value).multiply(priceMultiplicand_).longValue();
    }

    /**
     * Converts long value from JavaPOS requirements to BigDecimal
     * 
     * @param argValue value to convert
     * @return converted value
     */
    protected BigDecimal convertJposValueToBigDecimal(long argValue) {
        // Convert to BigDecimal
        BigDecimal value = new BigDecimal(argValue).divide(priceMultiplicand_);

        return value;
    }

    protected int convertQty(BigDecimal argValue) {
        BigDecimal value = argValue == null ? BigDecimal.ZERO : argValue;

        // Truncated to an int; for example, 1.5 with a multiplicand of 1000 gives 1500.
        return value.multiply(qtyMultiplicand_).intValue();
    }

    protected String convertTaxCodeRate(int argTaxCode, BigDecimal argVatRate) {
        // For example, 0.10 × 10000 gives "1000". Every setup is logged at warn level.
        String taxRate = String.valueOf(argVatRate.multiply(rateMultiplicand_).intValue());
        LOG.warn("Setting up taxId: " + argTaxCode + " to " + taxRate);

        return taxRate;
    }

    /**
     * 
     * @param argTaxCode from POS system
     * @return numeric tax code used for JavaPOS communication
     */
    protected int convertTaxCodeToJpos(String argTaxCode) {
        // Resolution for each code: the dtvTaxCode<code> setting, else the code parsed as an
        // integer, else Integer.MIN_VALUE. The result is cached, so later configuration changes
        // for a cached code are not seen by this instance.
        if (!StringUtils.isEmpty(argTaxCode)) {
            if (!taxCodeToJposMap_.containsKey(argTaxCode)) {
                Integer value = (Integer) getConfig().get("dtvTaxCode" + argTaxCode, (Integer) null, false);
                if (value == null) {
                    try {
                        value = Integer.parseInt(argTaxCode);
                    }
                    catch (Exception ex) {
                        value = Integer.MIN_VALUE;
                        LOG.warn("CAUGHT EXCEPTION", ex);
                    }
                }
                taxCodeToJposMap_.put(argTaxCode, value);
            }
            return taxCodeToJposMap_.get(argTaxCode).intValue();
        }
        // Empty codes give Integer.MIN_VALUE, which getVatInfo turns into 0 and getTaxPercentages
        // skips as negative.
        return Integer.MIN_VALUE;
    }

    protected void directIO(int command, int[] data, Object object, FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {

        if (LOG.isDebugEnabled()) {
            // Array payloads are logged element by element; other objects through toString.
            String val = object instanceof Object[] 
                    ? Arrays.toString((Object[]) object) 
                            : object != null 
                            ? object.toString() 
                                    : null;

                            LOG.debug(()-> "getJposControl().directIO(" + command + ", " + Arrays.toString(data) + ", " + val + ")");
        }

        // With a request the call is only queued. Otherwise it is sent only when the control is
        // claimed and enabled, else JPOS_E_NOTCLAIMED is thrown.
        if (argFiscalPrinterRequest != null) {
            FiscalJposDirectIOCommand directIOcommand = new FiscalJposDirectIOCommand(command, data, object);
            argFiscalPrinterRequest.appendElement(directIOcommand);
            return;
        }

        FiscalPrinter fp = getJposControl();
        if (fp.getClaimed() && fp.getDeviceEnabled()) {

            fp.directIO(command, data, object);

        } else {
            throw new JposException(JposConst.JPOS_E_NOTCLAIMED);
        }
    }

    protected void downloadImage(String argPath, FiscalPrinterImageTypeEnum argImageType, int argIndex) throws JposException {
        // Does nothing when the directIO command id is null. An empty path sends empty data, which
        // disconnects the image stored at the index.
        if(jposStoreImageDirectIO_ != null) {
            String imageData = "";
            if (!StringUtils.isEmpty(argPath)) {
                try {
                    byte[] imageArray = FileUtils.loadFileBytes(new File(argPath));
                    imageData = Base64.byteArrayToBase64(imageArray);
                }
                catch (IOException ex) {
                    // A file that fails to load is logged and then sent as empty data, which
                    // clears the slot.
                    LOG.error("Exception while loading " + argPath, ex);
                }
            }
            // The data integers are the slot index and the image type code; the payload is the
            // Base64 text.
            directIO(jposStoreImageDirectIO_, new int[] { argIndex, argImageType.getValue() }, imageData, null);
        }
    }
    
    protected void endFiscalReceipt(boolean argPrintHeader) throws JposException {
        LOG.debug(()-> "getJposControl().endFiscalReceipt(" + argPrintHeader);
        getJposControl().endFiscalReceipt(argPrintHeader);
    }

    protected void endFiscalReceipt(IPosTransaction argTransaction, FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        // A receipt end never prints a header. On replay setPrinterState runs resetInvoiceMode
        // after the JPOS end.
        buildSetPrinterState(FiscalPrinterModeEnum.END_FISCALRECEIPT, false, argFiscalPrinterRequest);
    }
    
    protected void endNonFiscal() throws JposException {
        LOG.debug("getJposControl().endNonFiscal()");
        getJposControl().endNonFiscal();
    }

    protected void ensureExclusiveUseRunning() {
        // Restarts the worker if it died, and sets back the run flag that afterShutdown cleared.
        if (exclusiveUseThread_ == null || !exclusiveUseThread_.isAlive()) {
            exclusiveUseRunning_ = true;
            exclusiveUseThread_ = threadFactory_.newThread(exclusiveUseWorker_);
            exclusiveUseThread_.start(); // startup the thread for the printer access control
        }
    }

    protected void enterTrainingMode() throws JposException {
        LOG.debug("getJposControl().beginTraining()");
        getJposControl().beginTraining();
    }

    /**
     * Opportunity to print customer lottery code information on the receipt.
     *
     * @param argTransaction The transaction for this receipt
     * @param argFiscalPrinterRequest the fiscal printer request
     * @throws JposException on printing failure
     */
    protected void evaluateCustomerLotteryCode(IPosTransaction argTransaction,
        FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        // This method left intentionally blank; no default implementation provided.
    }

    /**
     * Indicates that opportunity is granted to print information on receipt concerning sending of
     * digital copy of this receipt.
     *
     * @param argTransaction The transaction for this receipt
     * @param argFiscalPrinterRequest the fiscal printer request
     * @throws JposException Print failure
     */
    protected void evaluateDigitalCopySending(IPosTransaction argTransaction,
        FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        // This method left intentionally blank; no default implementation provided.
    }

    /**
     * Provides a transformation opportunity on getStringData results.
     *
     * @param argDataItem Parameter from getStringData
     * @param argOptArgs Parameter from getStringData
     * @param argData Parameter from getStringData
     * @return parameter data as given (a result of the get);
     */
    protected String evaluateGetDataResult(int argDataItem, int[] argOptArgs, String[] argData) {
        // Returns the first element, which either the JPOS getData or the custom handler filled.
        return argData[0];
    }

    /**
     * Performs printing of the taxpayer ID.
     *
     * @param argTrans The transaction for this receipt
     * @param argFiscalPrinterRequest the fiscal printer request
     * @throws JposException Print failure
     */
    protected void evaluateTaxId(IPosTransaction argTrans, FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        // The tax id is printed only on non-negative receipts, and only when the transaction
        // carries FP_TAX_ID.
        if (currentFiscalReceiptModeTotal_ >= 0L) {
            if (!StringUtils.isEmpty(argTrans.getStringProperty("FP_TAX_ID"))) {
                printRecTaxId(argTrans.getStringProperty("FP_TAX_ID"), argFiscalPrinterRequest);
            }
        }
    }

    /**
     * Exits training mode.
     *
     * @throws JposException Unable to exit training
     */
    protected void exitTrainingMode() throws JposException {
        LOG.debug("getJposControl().endTraining()");
        this.getJposControl().endTraining();
    }

    /**
     * Forces release of claim.
     */
    protected void forceReleaseExclusiveWorkstationUse() {
        LOG.warn("Force Release Exclusive Workstation Use for: " + currentWorkstationId_);
        // Only the holder id is cleared; the printer claim itself is left as it is.
        currentWorkstationId_.set(0);
    }

    /**
     * Enforces limits on message.
     *
     * @param message Message to limit
     * @param fiscalReceipt If true, limit for fiscal receipt
     * @return Possibly altered message
     */
    protected String formatMessage(String message, boolean fiscalReceipt) {
        String msg = message;
        // Cuts to the description length for fiscal sections and to the message length otherwise;
        // for example, a 50-character text on a 40-character printer keeps its first 40.
        if (message.length() > getMessageLength(fiscalReceipt)) {
            msg = message.substring(0, getMessageLength(fiscalReceipt));
        }
        return msg;
    }

    /**
     * Formats a percent, frequently used in discount information.
     *
     * @param argPercent Percent to format
     * @return Formatted percent
     */
    protected String formatPercent(BigDecimal argPercent) {
        return _formattables.getSimpleFormattable(argPercent, FormatterType.PERCENT)
            .toString(OutputContextType.RECEIPT);
    }

    /**
     * Builds a barcode command from config details.  Default implementation concatenates
     * barcode prefix and barcode representation.
     *
     * @param argBarcodeCommand The barcode printing command
     * @param argBarcodeData The barcode data to print
     * @param argElement The more detailed barcode info
     * @return The barcode command, based on configuration
     */
    protected String getBarcode(String argBarcodeCommand, String argBarcodeData,
        IBarcodeElement argElement) {
        String prefix = "";
        if (argElement != null) {
            prefix = StringUtils.nonNull(argElement.getPrefix());
        }
        // The element's prefix, if any, sits between the command and the data.
        return argBarcodeCommand + prefix + argBarcodeData;
    }

    /**
     * Builds a barcode command from config details, using the command mapped to the barcode type
     * when there is one.
     *
     * @param argBarcodeCommand The barcode printing command
     * @param argBarcodeData The barcode data to print
     * @param argElement The more detailed barcode info
     * @return The barcode command, based on configuration
     */
    protected String getBarcodeCommand(String argBarcodeCommand, String argBarcodeData,
        IBarcodeElement argElement) {
        String barcodeCommand = argBarcodeCommand;
        String barcodeData = argBarcodeData;
        if (argElement != null) {
            // A command mapped for the type replaces the default. When some types are mapped but
            // not this one, a warning is logged and the default is used.
            if (barcodeCommandMap_.containsKey(argElement.getBarcodeType())) {
                // We have a mapped command for this barcode type so use it
                barcodeCommand = barcodeCommandMap_.get(argElement.getBarcodeType());
            } else if (barcodeCommandMap_.size() > 0) {
                LOG.warn(
                    "No specific barcode type mapping found for " + argElement.getBarcodeType().toString());
            }
        }
        return getBarcode(barcodeCommand, barcodeData, argElement);
    }

    /**
     * Get the command as defined by JPOS for DirectIO when printing barcode.
     *
     * @return int array representing the command to be issued
     */
    protected int[] getBarcodeDirectIoDataCommand() {
        // For example, "0" gives {0} and "1,2" gives {1, 2}.
        String[] bcDataCommand = StringUtils.split(jposBarcodeDataDirectIO_, ',');
        if (bcDataCommand.length > 0) {
            int[] bcdata = new int[bcDataCommand.length];
            for (int i = 0; i < bcdata.length; i++) {
                bcdata[i] = NumberUtils.parseInteger(bcDataCommand[i]);
            }
            return bcdata;
        }
        // When empty just return default empty.
        return new int[] { 0 };
    }

    /**
     * Get the cashFiscalTenderIds_
     *
     * @return cashFiscalTenderIds_
     */
    protected List<String> getCashFiscalTenderIds() {
        return cashFiscalTenderIds_;
    }

    /** True when the device voids issued receipts, i.e. a data item for its daily void total is configured. */
    protected boolean getCapVoidReceipt() {
        // A configured void-total item is taken as the sign that the device voids receipts; this
        // gates buildGetDailyVoidTotal and voidLastReceiptInfo.
        return gd_void_daily_total_ != null;
    }

    /**
     * Attempts to perform a custom getData.
     *
     * @param argDataItem The name of the data
     * @param argOptArgs Optional Args adjusting the fetch of the data
     * @param argData The data retrieved
     * @return True if a custom data was extracted.
     */
    protected boolean getCustomStringData(int argDataItem, int[] argOptArgs, String[] argData)
        throws JposException {
        boolean managed = false;
        // Item -37001 is answered through getDate instead of the JPOS getData.
        if (argDataItem == -37001) {
            // GETTING THE DATE
            this.translateGetStringDataToGetDate(argDataItem, argOptArgs, argData);
            managed = true;
        }
        return managed;
    }

    /**
     * Retrieves the date from the managed device.
     *
     * @param argResponseMap A map receiving the date under the key "getDateTime"
     */
    protected void getDate(Map<String, String> argResponseMap) {
        String[] results = new String[1];
        try {
            this.getJposControl().getDate(results);
            // Any failure is logged and leaves no getDateTime entry, which makes getDateTime's
            // parse fail.
            argResponseMap.put("getDateTime", results[0]);
        } catch (JposException jex) {
            logException(jex);
        }
    }

    /**
     * Retrieve description length from device. Defaults to 32.
     *
     * @return Description length
     */
    protected int getDescriptionLength() {
        // Config value first, then the device once. A failure or a non-positive answer leaves 32,
        // and the value is cached for later calls.
        if (descriptionLen_ <= 0) {
            try {
                descriptionLen_ = this.getJposControl().getDescriptionLength();
            } catch (Throwable ex) {
                LOG.error("CAUGHT EXCEPTION", ex);
            }
            if (descriptionLen_ <= 0) {
                descriptionLen_ = DEFAULT_DESCRIPTION_LEN;
            }
        }
        return descriptionLen_;
    }

    /**
     * Returns amount to print for discount.
     *
     * @param argLineItem Discount
     * @return Discount amount
     */
    protected BigDecimal getDiscountAmount(IRetailPriceModifier argLineItem) {
        // The reason code picks which amount field counts, and each one is negated on return
        // lines.
        if (RetailPriceModifierReasonCode.MANUFACTURER_COUPON
            .matches(argLineItem.getRetailPriceModifierReasonCode())) {
            // Manufacturer coupon.
            return this.negateDiscountValueForReturn(argLineItem.getPriceChangeAmount(),
                argLineItem);
        } else if (RetailPriceModifierReasonCode.ENTITLEMENT
            .matches(argLineItem.getRetailPriceModifierReasonCode())) {
            // Entitlement transaction discount
            return this.negateDiscountValueForReturn(argLineItem.getAmount(), argLineItem);
        } else if (RetailPriceModifierReasonCode.DEAL
            .matches(argLineItem.getRetailPriceModifierReasonCode())) {
            // Deal/promotion
            if (NumberUtils.isZeroOrNull(argLineItem.getAmount())) {
                // Deals without an amount are not printed.
                return BigDecimal.ZERO;
            }
            // Deals with an amount use the extended amount, the same as every other reason.
            return this.negateDiscountValueForReturn(argLineItem.getExtendedAmount(), argLineItem);
        } else {
            // everything else
            return this.negateDiscountValueForReturn(argLineItem.getExtendedAmount(), argLineItem);
        }
    }

    /**
     * Retrieves properly formatted discount description.
     *
     * @param argDiscount Discount
     * @param argFiscalPrinterRequest the fiscal printer request
     * @return Discount description
     * @throws JposException on printing trouble
     */
    protected String getDiscountDescription(IRetailPriceModifier argDiscount,
        FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        return getDiscountDescription(argDiscount, getDescriptionLength(),
            argFiscalPrinterRequest);
    }

    /**
     * Retrieves properly formatted discount description.
     *
     * @param argDiscount Discount
     * @param argMaxLength Maximum length of returned string
     * @param argFiscalPrinterRequest the fiscal printer request
     * @return Discount description
     * @throws JposException on printing fail
     */
    protected String getDiscountDescription(IRetailPriceModifier argDiscount, int argMaxLength,
        FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        // The receipt builder formats the text in the fiscal item section, which also sets
        // currentReceiptSection_ for the width.
        StringBuilder text = getReceiptInFiscal(argDiscount, printDiscountDescRcptId_,
            ReceiptSectionType.SEC_RCPT_FISCAL_ITEM, false, argFiscalPrinterRequest);
        return text.toString().trim();
    }

    /**
     * Retrieve the type of discount.
     *
     * @param argLineItem The line item
     * @return Discount type (as an integer)
     */
    protected int getDiscountType(IRetailPriceModifier argLineItem) {
        int discType = 0;

        // For sale transactions, we want to reflect the meaning of the discount value.
        // If the amount is more than zero, then it means the discount is for an additional
        // charge and we should print a surcharge instead.
        // For return transactions, however, the opposite is needed,
        // we need to print a return discount if the discount value is high and
        // surcharge if is is low. Return transactions arrive signed all negative
        // so we need to correct for that in the test below.
        BigDecimal multiplier = (argLineItem.getParentLine().getReturn() ? BigDecimal.ONE
            : BigDecimal.ONE.negate());

        // For example, on a sale line an amount of 2.00 gives -2.00 < 0, so type 1; an amount of
        // -2.00 gives type 2. Return lines use the multiplier 1 and get the opposite pairing.
        if (NumberUtils.isLessThan(this.getDiscountAmount(argLineItem).multiply(multiplier),
            BigDecimal.ZERO)) {
            if (argLineItem.getParentLine().getReturn()) {
                discType = 2; // DISC_RETURN_SURCHARGE;
            } else {
                discType = 1; // DISC_SALE_DISCOUNT;
            }
        } else {
            if (argLineItem.getParentLine().getReturn()) {
                discType = 1; // DISC_RETURN_DISCOUNT;
            } else {
                discType = 2; // DISC_SALE_SURCHARGE;
            }
        }
        return discType;
    }

    /**
     * Retrieves VAT of discount.
     *
     * @param argLineItem Discount
     * @return VAT information
     */
    protected int getDiscountVatInfo(IRetailPriceModifier argLineItem) {
        // A discount shares the VAT id of the line it belongs to.
        return getVatInfo(argLineItem.getParentLine());
    }

    /**
     * Retrieves tender description for an empty tender described in {@link
     * #getCashFiscalTenderIds()}
     *
     * @param argTransaction The transaction
     * @return The empty tender description
     */
    protected String getEmptyTenderDescription(IPosTransaction argTransaction) {
        // Default payment description for receipts closed without tenders; overrides may use the
        // transaction.
        return emptyTenderDescription_;
    }

    /**
     * Retrieves VAT info for exempt line.
     *
     * @param argLineItem Exempt line item
     * @return Exemption VAT
     */
    protected int getExemptVatInfo(ISaleReturnLineItem argLineItem) {
        return jposExemptionVatCode_;
    }

    /**
     * Extended descriptive message based on JPOS service extended error codes.
     *
     * @param argExtendedErrorCode The jpos extended error code
     * @return Extended description of error, null if none
     */
    protected String getExtendedErrorMessage(int argExtendedErrorCode) {
        String errorMessage = null;

        switch (argExtendedErrorCode) {
            case 201:
                errorMessage = "Cover Open";
                break;
            case 202:
                errorMessage = "Jrn Empty";
                break;
            case 203:
                errorMessage = "Rec Empty";
                break;
            case 204:
                errorMessage = "Slp Empty.";
                break;
            case 205:
                errorMessage = "Slp Form";
                break;
            case 206:
                errorMessage = "Missing Devices.";
                break;
            case 207:
                errorMessage = "Wrong State";
                break;
            case 208:
                errorMessage = "Technical Assistance";
                break;
            case 209:
                errorMessage = "Clock Error";
                break;
            case 210:
                errorMessage = "Fiscal Memory Full";
                break;
            case 211:
                errorMessage = "Fiscal Memory Disconnected.";
                break;
            case 212:
                errorMessage = "Fiscal Totals Error";
                break;
            case 213:
                errorMessage = "Bad Item Quantity";
                break;
            case 214:
                errorMessage = "Bad Item Amount";
                break;
            case 215:
                errorMessage = "Bad Item Description";
                break;
            case 216:
                errorMessage = "Receipt Total Overflow.";
                break;
            case 217:
                errorMessage = "Bad Vat.";
                break;
            case 218:
                errorMessage = "Bad Price.";
                break;
            case 219:
                errorMessage = "Bad Date";
                break;
            case 220:
                errorMessage = "Negative Total";
                break;
            case 221:
                errorMessage = "Word Not Allowed.";
                break;
            case 222:
                errorMessage = "Bad Length";
                break;
            case 223:
                errorMessage = "Missing Set Currency";
                break;
            case 224:
                errorMessage = "End of day is required (Z-report).";
                break;
            default:
                /*
                 * This list is not considered complete but does represent the most useful
                 * information to display on the client
                 */
                break;
        }
        return errorMessage;
    }

    /**
     * Retrieves the specific hardware family (category) that this device is. Default implementation
     * returns FISCAL.
     *
     * @return The hardware family (category) which this device reports to be.
     */
    protected String getHardwareFamilyType() {
        return "FISCAL";
    }

    /**
     * Retrieve value to start the header on.
     *
     * @return Line number to start on.
     */
    protected int getHeaderStartLine() {
        return 0;
    }

    /**
     * @param argPath Image Path
     * @return FiscalPrinterImageTypeEnum corresponding to the argPath
     */
    protected FiscalPrinterImageTypeEnum getImageType(String argPath) {
        // For example, "logo.JPG" gives JPEG. A path with no dot, or whose only dot is the first
        // character, gives PROPRIETARY.
        FiscalPrinterImageTypeEnum imageType = FiscalPrinterImageTypeEnum.PROPRIETARY;
        int dotPosition = argPath.lastIndexOf(".");
        if (dotPosition > 0) {
            String extension = argPath.substring(dotPosition);
            switch (extension.toLowerCase()) {
                case ".bmp":
                    imageType = FiscalPrinterImageTypeEnum.BMP;
                    break;
                case ".gif":
                    imageType = FiscalPrinterImageTypeEnum.GIF;
                    break;
                case ".jpg":
                case ".jpeg":
                    imageType = FiscalPrinterImageTypeEnum.JPEG;
                    break;
                case ".png":
                    imageType = FiscalPrinterImageTypeEnum.PNG;
                    break;
                default:
                    break;
            }
        }
        return imageType;
    }

    /**
     * Retrieve FiscalPrinter object.
     *
     * @return This FiscalPrinter object.
     */
    @Override
    protected final FiscalPrinter getJposControl() {
        // Every access first tries claimOnDemand unless one is already running. The method is
        // final, so subclasses cannot skip the claim.
        if (!claimingOnDemand_) {
            try {
                claimingOnDemand_ = true;
                this.claimOnDemand();
            } finally {
                claimingOnDemand_ = false;
            }
        }
        return fiscalPrinter_;
    }

    /**
     * Retrieve properly formatted line item description.
     *
     * @param argLineItem Line item
     * @param argFiscalPrinterRequest the fiscal printer request.
     * @return Line item description
     * @exception JposException on printing fail
     */
    protected String getLineItemDescription(ISaleReturnLineItem argLineItem,
        FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        return getLineItemDescription(argLineItem, getDescriptionLength(), argFiscalPrinterRequest);
    }

    /**
     * Retrieve properly formatted line item description.
     *
     * @param argLineItem Line item
     * @param argMaxLength Max Length of description
     * @param argFiscalPrinterRequest the fiscal printer request.
     * @return Line item description
     * @exception JposException on printing fail.
     */
    protected String getLineItemDescription(ISaleReturnLineItem argLineItem, int argMaxLength,
        FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        // Built in the fiscal item section, then trimmed; the receipt builder decides the content
        // and the length.
        StringBuilder text =
            getReceiptInFiscal(argLineItem, printLineDescRcptId_, ReceiptSectionType.SEC_RCPT_FISCAL_ITEM, false,
                argFiscalPrinterRequest);
        return text.toString().trim();
    }

    /**
     * Maps a response message to the end-user message found in the configuration.
     *
     * @param argPrefix the prefix of the configuration key
     * @param argMessage the message appended to the prefix
     * @return The end user message mapped based on the config
     */
    protected String getMappedErrorMessage(String argPrefix, String argMessage) {
        // An unset key gives an empty string, which callers treat as no mapping.
        return getConfig().get(argPrefix + argMessage, "", false);
    }

    /**
     * Retrieve message line length from device. Defaults to 40.
     *
     * @return Message line length characters
     */
    protected int getMessageLength() {
        // Config value first, then the device once. A failure or a non-positive answer leaves 40,
        // and the value is cached.
        if (messageLen_ <= 0) {
            try {
                messageLen_ = this.getJposControl().getMessageLength();
            } catch (Throwable ex) {
                LOG.error("CAUGHT EXCEPTION", ex);
            }
            if (messageLen_ <= 0) {
                messageLen_ = DEFAULT_MESSAGE_LEN;
            }
        }
        return messageLen_;
    }

    /**
     * Retrieve message line length from device depending on what type of device it is.
     *
     * @param fiscalReceipt If true, the description length is retrieved, o/w the message length
     * @return Message line length characters
     */
    protected int getMessageLength(boolean fiscalReceipt) {
        // Fiscal item text uses the narrower description width, everything else the message width.
        return (fiscalReceipt ? getDescriptionLength() : getMessageLength());
    }

    /**
     * Get the text element that should be printed. This allows customer to transform the text
     * before printing.
     *
     * @param argElement The element to retrieve information from
     * @param argReprint True if this is to be a re-print
     * @return Array of string text lines
     * @throws JposException on printing failure
     */
    protected String[] getParsedTextElement(ITextElement argElement, boolean argReprint)
        throws JposException {
        // The current print parser renders the element, then DtvFiscalLineParser splits it into
        // lines using the current line width. Empty text gives null. Parse failures become a
        // JposException with the same codes, and an Error cause is wrapped in an Exception.
        String textElement = currentPrintParser_.parseTextElement(argElement, argReprint);
        if (StringUtils.isEmpty(textElement)) {
            return null;
        }
        try {
            return new DtvFiscalLineParser(textElement, getReceiptLineChars()).parse();
        } catch (PrintParseJposException ex) {
            throw new JposException(ex.getErrorCode(), ex.getErrorCodeExtended(), ex.getMessage(),
                ex.getCause() instanceof Error ? new Exception(ex.getCause())
                    : (Exception) ex.getCause());
        }
    }

    /**
     * Retrieve image alignment to jpos constants.
     *
     * @param argElement Docbulder Picture
     * @return The alignment
     */
    protected int getPictureAlignment(IPictureElement argElement) {
        DocBuilderAlignmentType imgAlignment = argElement.getAlignment();

        AlignmentType hwAlignment;
        // Anything other than LEFT or RIGHT, including null, prints centred.
        if (DocBuilderAlignmentType.LEFT.equals(imgAlignment)) {
            hwAlignment = AlignmentType.LEFT;
        } else if (DocBuilderAlignmentType.RIGHT.equals(imgAlignment)) {
            hwAlignment = AlignmentType.RIGHT;
        } else {
            hwAlignment = AlignmentType.CENTER;
        }
        return hwAlignment.toJposEnum();
    }

    /**
     * Get the preloaded image index for the passed image path.
     *
     * @param argElement Docbulder Picture
     * @return index if found or null.
     */
    protected Integer getPreloadedImageIndex(IPictureElement argElement) {
        Integer retval = null;
        String path = argElement.getFileName();
        // Compares file contents with Guava's Files.equal, so a copy of a preloaded logo under
        // another path still maps to its slot. Unreadable files are logged and passed over.
        for (String preloadedFileName : preloadedLogoMap_.keySet()) {
            try {
                if (Files.equal(new File(preloadedFileName), new File(path))) {
                    retval = preloadedLogoMap_.get(preloadedFileName);
                    LOG.debug(() -> "getPreloadedImageIndex found for (" + path + ")");
                    break;
                }
            } catch (IOException ex) {
                LOG.warn("CAUGHT EXCEPTION", ex);
            }
        }
        return retval;
    }

    /**
     * Retrieves printer state.
     *
     * @return Printer state
     * @throws JposException Jpos failure
     */
    protected int getPrinterState() throws JposException {
        LOG.debug("getJposControl().getPrinterState()");
        return this.getJposControl().getPrinterState();
    }

    /**
     * Retrieves a receipt using a designated section of the receipt for language
     * translation purposes.
     *
     * @param argObj receipt object
     * @param docType the currently printing document type
     * @param secRcptType section receipt
     * @param argPrint if true means we are going to print directly
     * @param argFiscalPrinterRequest the fiscal printer request.
     * @return StringBuilder with receipt content, if argPrint is true, the StringBuilder will be empty.
     * @exception JposException on printing fail
     */
    protected StringBuilder getReceiptInFiscal(Object argObj, String docType,
        ReceiptSectionType secRcptType, boolean argPrint,
        FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        // The section is set first so widths follow it. With argPrint each element is queued as a
        // FiscalDocElementCommand and the returned builder stays empty. Otherwise only text
        // elements are parsed and joined with newlines, and a builder failure is logged and yields
        // empty text.
        currentReceiptSection_ = secRcptType;

        StringBuilder sb = new StringBuilder();
        IRcpt rcpt = null;
        try {
            rcpt = _rcptBuilder.getRcpt(argObj, docType);
        } catch (Throwable ex) {
            LOG.error("CAUGHT EXCEPTION", ex);
        }
        if (rcpt != null) {
            IDocElement[] docElements = rcpt.getElements();
            if (docElements != null) {
                for (IDocElement docElement : docElements) {
                    if (argPrint == true) {
                        buildPrintElement(docElement, secRcptType, argFiscalPrinterRequest);
                    } else {
                        if (docElement instanceof ITextElement) {
                            String[] lines = getParsedTextElement((ITextElement) docElement, false);
                            if (lines != null) {
                                for (String row : lines) {
                                    sb.append(row);
                                    sb.append("\n");
                                }
                            }
                        }
                    }
                }
            }
        }
        return sb;
    }

    /**
     * Retrieves receipt rounding description.
     *
     * @param argTransaction The transaction for this receipt
     * @return Rounding description
     */
    protected String getRoundingDescription(IPosTransaction argTransaction) {
        // The "_rounding" key is translated for receipt output.
        return translate("_rounding");
    }

    /**
     * Retrieves line items (sales + tenders) to print, sorted in a way specific for fiscal devices.
     *
     * @param argTransaction The transaction for this receipt
     * @return List of line items
     */
    protected List<IRetailTransactionLineItem> getSortedLineItems(IPosTransaction argTransaction) {
        List<IRetailTransactionLineItem> retailLineItems = new ArrayList<>();
        List<IRetailTransactionLineItem> retailLineItemsList =
            argTransaction.getRetailTransactionLineItems();
        List<ITenderLineItem> tenderLineItems = new ArrayList<>();

        // Rebuilt here as a side effect, so this method must run before the pass totals are
        // calculated.
        currentFiscalReceiptReturnAmount_ = 0L;

        if (retailLineItemsList != null) {
            int endLoop = 1;
            if (sortSales_) {
                endLoop = 2;
            }

            // Rounds 0 to endLoop: sale and return lines are taken in the rounds before the last,
            // tenders only in the last. Without sorting there are two rounds; with sorting there
            // are three, and the first two split lines by the return flag.
            for (int q = 0; q <= endLoop; q++) {

                for (IRetailTransactionLineItem line : retailLineItemsList) {
                    if (!shouldProcessLine(line)) {
                        continue;
                    } else {
                        if (q < endLoop && line instanceof ISaleReturnLineItem) {
                            ISaleReturnLineItem lineItem = (ISaleReturnLineItem) line;

                            if (!shouldProcessSaleReturnLine(lineItem)) {
                                continue;
                            }

                            if (sortSales_) {
                                if ((currentFiscalReceiptMode_ == FiscalReceiptMode.RCPT_MODE_ONLY_SALES
                                    || currentFiscalReceiptMode_ == FiscalReceiptMode.RCPT_MODE_MIX_SALES_RETURNS)) {
                                    // In RCPT_MODE_ONLY_SALES && RCPT_MODE_MIX_SALES_RETURNS sales should be added
                                    // in the first round, returns in second
                                    if (!(q == 0 && !lineItem.getReturn() || q == 1
                                        && lineItem.getReturn())) {
                                        continue;
                                    }
                                } else if (currentFiscalReceiptMode_ == FiscalReceiptMode.RCPT_MODE_ONLY_RETURNS) {
                                    // In RCPT_MODE_ONLY_RETURNS returns should be added in the
                                    // first round, sales in second
                                    if (!(q == 0 && lineItem.getReturn() || q == 1
                                        && !lineItem.getReturn())) {
                                        continue;
                                    }
                                }
                            }
                            boolean addline = true;

                            // In a sales pass returns are dropped but summed; for example, returns
                            // of -5.00 and -3.00 add -800 with two decimals.
                            if (currentFiscalReceiptMode_ == FiscalReceiptMode.RCPT_MODE_ONLY_SALES
                                && !isLineItemApplicableForSalesReceiptOnly(lineItem)) {
                                addline = false;
                                currentFiscalReceiptReturnAmount_ +=
                                    convert(lineItem.getExtendedAmount());
                            } else if (currentFiscalReceiptMode_ == FiscalReceiptMode.RCPT_MODE_ONLY_RETURNS
                                && isLineItemApplicableForSalesReceiptOnly(lineItem)) {
                                // In a returns pass the sale lines are left off, since they print
                                // on the sales receipt.
                                addline = false;
                            }

                            if (addline) {
                                retailLineItems.add(line);
                            }
                        } else if (q == endLoop && line instanceof ITenderLineItem) {
                            if (shouldProcessTenderLine((ITenderLineItem) line)) {
                                // Tenders are added only in the last round.
                                boolean addTender = true;
                                // Tenders go to the sales pass only when the transaction total is
                                // non-negative and to the returns pass only when it is negative,
                                // so in split mode they are printed on only one of the two
                                // receipts.
                                if (currentFiscalReceiptMode_ == FiscalReceiptMode.RCPT_MODE_ONLY_SALES
                                    && convert(argTransaction.getTotal()) < 0) {
                                    addTender = false;
                                } else if (currentFiscalReceiptMode_ == FiscalReceiptMode.RCPT_MODE_ONLY_RETURNS
                                    && convert(argTransaction.getTotal()) >= 0) {
                                    addTender = false;
                                }
                                if (addTender) {
                                    tenderLineItems.add((ITenderLineItem) line);
                                }
                            }
                        }
                    }
                }
            }
            addTenderLines(retailLineItems, tenderLineItems);
        }
        return retailLineItems;
    }

    /**
     * Attempt to fetch string data from the device. Do some translation of specific data items
     * before returning.
     *
     * @param argDataItem The name of the data
     * @param argOptArgs Optional Args adjusting the fetch of the data
     * @param argData The data retrieved
     * @exception JposException on get fail
     * @return data as a string
     */
    protected String getStringData(int argDataItem, int[] argOptArgs, String[] argData)
        throws JposException {
        // Null arrays are replaced by one-element arrays, so the result can always be read from
        // element 0.
        String[] data = argData == null ? new String[1] : argData;
        int[] optArgs = argOptArgs != null ? argOptArgs : new int[1];
        if (!this.getCustomStringData(argDataItem, optArgs, data)) {
            this.getJposControl().getData(argDataItem, optArgs, data);
        }
        return evaluateGetDataResult(argDataItem, optArgs, data);
    }

    /**
     * Retrieve tax code information for the given tax group rule.
     * @param argTaxGroup the tax group to inspect
     * @return the tax code
     */
    protected String getTaxCode(TaxGroupRule argTaxGroup) {
        return StringUtils.nonNull(argTaxGroup.getFiscalTaxId());
    }

    protected Map<Integer, BigDecimal> getTaxPercentages() {
        // For each tax group of the store's tax location: map its fiscal tax id to a JPOS id, skip
        // fixed or negative ids, and keep the first rate found for each JPOS id.
        TaxLocation taxlocation = _taxHelper.getTaxLocationByRetailLocation(_stationState.getRetailLocationId());
        List<TaxGroupRule> groups = _taxHelper.getGroupRules(taxlocation);

        Map<Integer, BigDecimal> taxCodePercentage = new HashMap<Integer, BigDecimal>();

        for (TaxGroupRule group : groups) {
            String taxCode = getTaxCode(group);
            if (StringUtils.isEmpty(taxCode)) {
                LOG.warn("Found undefined taxcode for taxgroupid: " + group.getTaxGroupId());
                continue;
            }

            int value = -1;
            try {
                value = convertTaxCodeToJpos(taxCode);

                // Fixed rates are matched on both the POS code and the JPOS id.
                if (fixedTaxRates_.contains(taxCode)) {
                    final int iTaxValue = value;
                    LOG.debug(() -> "Skip fixed tax code " + taxCode + " for " + iTaxValue);
                    continue;
                }

                if (fixedTaxRates_.contains("" + value)) {
                    final int iTaxValue = value;
                    LOG.debug(() -> "Skip fixed tax code value " + iTaxValue);
                    continue;
                }

                if (value < 0) {
                    LOG.warn("Problem retrieving taxcodeid: " + group.getTaxGroupId());
                    continue;
                }

                // Duplicate JPOS ids keep the rate of the first group seen.
                if (!taxCodePercentage.containsKey(value)) {
                    boolean taxMapAdded = false;
                    List<TaxRateRule> rules = group.getTaxRateRules();
                    // Groups with several rate rules use the helper's rule for amount zero at the
                    // current date; if that yields nothing, the first rule's percent is used.
                    if (rules.size() > 1) {
                        List<ITaxRuleDTO> taxrules = _taxHelper.getRateRules(group, BigDecimal.ZERO, _transDateProvider);
                        if (!taxrules.isEmpty() && taxrules.get(0).getPercent() != null) {
                            taxCodePercentage.put(value, taxrules.get(0).getPercent());
                            taxMapAdded = true;
                        }
                    }

                    if (!taxMapAdded) {
                        if (!rules.isEmpty() && rules.get(0).getPercent() != null) {
                            taxCodePercentage.put(value, rules.get(0).getPercent());
                        } else {
                            LOG.warn("Invalid taxrate for taxgroup: " + group);
                        }
                    }
                }

            } catch (Exception ex) {
                LOG.warn("CAUGHT EXCEPTION", ex);
            }
        }

        return taxCodePercentage;
    }

    protected String getTenderDescription(final ITenderLineItem tenderLineItem,
            FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        StringBuilder text = getReceiptInFiscal(tenderLineItem, printTenderDescRcptId_,
                ReceiptSectionType.SEC_RCPT_FISCAL_ITEM, false, argFiscalPrinterRequest);
        return text.toString().trim();
    }

    protected String getTypeName(int argType) {
        // Always empty; only used to extend a debug message.
        String retVal = "";
        return retVal;
    }

    protected int getVatEntry(int argVatId) throws JposException {
        // JPOS returns the rate through an out array; the optional argument 0 is passed with the
        // id.
        int res[] = new int[] { 0 };
        LOG.debug(() -> "getJposControl.getVatEntry(" + argVatId + ")");
        getJposControl().getVatEntry(argVatId, 0, res);
        return res[0];
    }

    protected int getVatInfo(ISaleReturnLineItem argLineItem) {
        // Exempt lines use the exemption VAT id. Otherwise codes that cannot be resolved
        // (Integer.MIN_VALUE) become 0.
        if (isLineItemTaxExempt(argLineItem)) {
            return getExemptVatInfo(argLineItem);
        }

        int retval = convertTaxCodeToJpos(_taxHelper.getFiscalTaxId(argLineItem));

        if (retval > Integer.MIN_VALUE) {
            return retval;
        }
        return 0;
    }

    protected boolean hasValidItems(IPosTransaction argTransaction) {
        // Filters run in order: tax-exempt transactions, then refunds and even exchanges (only
        // when sales and returns are not split), then at least one non-void line that passes
        // shouldProcessSaleReturnLine.
        if (!exemptTransPrintFiscalReceipt_ && _taxHelper.isTransactionTaxExempt((IRetailTransaction) argTransaction)) {
            return false;
        }

        if (!splitSalesAndReturns_ && !returnTransPrintFiscalReceipt_ && convert(argTransaction.getTotal()) < 0L) {
            return false;
        }

        if (!splitSalesAndReturns_ && !evenExchangeTransPrintFiscalReceipt_
                && convert(argTransaction.getTotal()) == 0L) {
            return false;
        }

        List<ISaleReturnLineItem> saleReturnLineItems = argTransaction.getLineItems(ISaleReturnLineItem.class);
        return saleReturnLineItems.stream()
                .anyMatch(line -> shouldProcessLine(line) && shouldProcessSaleReturnLine(line));
    }

    protected void initBuildFiscalReceipt(IPosTransaction argTransaction,
            FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        // Every receipt build starts in MIX mode; split mode then switches the mode for each pass.
        currentFiscalReceiptMode_ = FiscalReceiptMode.RCPT_MODE_MIX_SALES_RETURNS;
    }

    protected boolean isCreditNote(IPosTransaction argTransaction) {
        // Based on the current pass total, not on the transaction argument.
        return currentFiscalReceiptModeTotal_ < 0;
    }

    protected boolean isDeviceEnabled() {
        try {
            // Reads the control directly rather than through getJposControl, so no claim is
            // attempted; errors count as disabled.
            return fiscalPrinter_.getDeviceEnabled();
        } catch (JposException e) {
        }
        return false;
    }

    protected boolean isDocumentToPrint(IPrintablePosDocument argDocument, boolean argReprint) {
        // Reprints always print; otherwise receipts with a document id in the skip list are left
        // out.
        if (!argReprint) {
            if ((argDocument instanceof IRcpt)
                    && documentIdsToSkipForFiscalReceipt_.contains(((IRcpt) argDocument).getDocumentId())) {
                return false;
            }

        }

        return true;
    }

    protected boolean isGetDataExceptionToIgnore(JposException argException, FiscalGetDataCommand argElement) {
        // Failures reading the optional mode and receipt-date items are logged as warnings and
        // never thrown.
        if (gd_roundingMode_ != null && gd_roundingMode_.intValue() == argElement.getDataItem()
                || gd_digitalSendingMode_ != null && gd_digitalSendingMode_.intValue() == argElement.getDataItem()
                || gd_receiptDateTime_ != null && gd_receiptDateTime_.intValue() == argElement.getDataItem()) {
            return true;
        }

        return false;
    }

    protected boolean isLineItemApplicableForSalesReceiptOnly(ISaleReturnLineItem argLineItem) {
        // Lines that are not returns belong on the sales receipt; both split filters in
        // getSortedLineItems rely on this.
        return !argLineItem.getReturn();
    }

    protected boolean isLineItemQtyScaled(ISaleReturnLineItem argLineItem) {
        // Any non-zero quantity scale counts as scaled, and such lines print as one unit at the
        // extended price.
        return argLineItem.getItem().getOptions().getQtyScale() != 0;
    }

    protected boolean isLineItemTaxExempt(ISaleReturnLineItem argLineItem) {
        return _taxHelper.isLineItemTaxExempt(argLineItem);
    }

    protected boolean isRecEmpty() {
        try {
            return getJposControl().getRecEmpty();
        } catch (JposException ex) {
            logException(ex);
        }
        return false;
    }

    protected boolean isRecNearEnd() {
        try {
            // Without a near-end sensor the answer is false.
            if (!getJposControl().getCapRecNearEndSensor()) {
                return false;
            }
            return getJposControl().getRecNearEnd();
        } catch (JposException ex) {
            logException(ex);
        }
        return false;
    }

    /**
     * Checks if discounts are to be skipped for this line.
     */
    protected boolean isSkipDiscountsLineItem(ISaleReturnLineItem argLineItem) {
        // && binds tighter than ||, so this reads: discounts disabled, or a return with
        // skip-on-refund set, or a tax-exempt line.
        return !printDiscounts_ || argLineItem.getReturn() && skipDiscountsOnRefund_
                || isLineItemTaxExempt(argLineItem);
    }

    protected void loadBarcodeCommands() {
        for (BarcodeType barcode : BarcodeType.values()) {
            String barcodeName = barcode.getName();
            // Looks up dtvBC_<name with spaces turned into underscores>, then dtvBC_<name>; for
            // example, a name "A B" tries dtvBC_A_B and then dtvBC_A B.
            String barcodeCommand = getConfig().get("dtvBC_" + barcodeName.replace(" ", "_"), "", false);
            if (StringUtils.isEmpty(barcodeCommand)) {
                barcodeCommand = getConfig().get("dtvBC_" + barcodeName, "", false);
            }

            final String resultBarcodeCommand = barcodeCommand;
            if (!StringUtils.isEmpty(resultBarcodeCommand)) {
                LOG.debug(() -> "barcodeName = " + resultBarcodeCommand);
                barcodeCommandMap_.put(barcode, resultBarcodeCommand);
            }
        }
    }

    protected void loadImagesToStore() {
        IValueContainer entry = getConfig();

        // Slots set as header logo around non-fiscal printing; they are read here, not in
        // afterStartup.
        noLogoIdx_ = getConfig().get("dtvNoLogoIndex", 0, false);
        LOG.debug(() -> "dtvNoLogoIndex = " + noLogoIdx_);

        logoImageIndex_ = getConfig().get("dtvLogoIndex", 1, false);
        LOG.debug(() -> "dtvLogoIndex = " + logoImageIndex_);

        PrefixValueContainer container = new PrefixValueContainer(entry, "dtvImagePath.");
        for (int i = 0; i < maxImages_; i++) {
            // Unset slots are passed over, while a slot set to an empty path is kept so its stored
            // image gets cleared.
            String imagePath = container.get(String.valueOf(i), (String) null, false);
            if (imagePath == null) {
                // no image to load on image index
                continue;
            }
            if (!StringUtils.isEmpty(imagePath)) {
                File f = new File(imagePath);
                imagesToStoreMap_.put(i, f.getPath());
            } else {
                // an empty file path disconnects the image
                imagesToStoreMap_.put(i, imagePath);
            }
        }

        PrefixValueContainer container1 = new PrefixValueContainer(entry, "dtvPreloadedLogo.");
        // Preloaded logos start at slot 1. Paths go through File.getPath so they match element
        // file names in printImageElement.
        for (int i = 1; i < maxImages_; i++) {
            String mapValue = container1.get(String.valueOf(i), (String) null, false);
            if (!StringUtils.isEmpty(mapValue)) {
                File f = new File(mapValue);
                preloadedLogoMap_.put(f.getPath(), i);
            }
        }
    }

    protected void loadSpecialCharsNotSupported() {
        final String notSupportedChars = getConfig().get("dtvSpecialCharsNotSupported", "", false);
        LOG.debug(() -> "dtvSpecialCharsNotSupported = " + notSupportedChars);
        // Each comma-separated entry is unescaped and its first character kept; for example, "a,b"
        // gives {a, b}. Empty entries are passed over.
        String[] special = notSupportedChars.split(",");

        StringBuffer b = new StringBuffer();
        for (String s : special) {
            if (!StringUtils.isEmpty(s)) {
                char c = StringUtils.unescape(s).charAt(0);
                b.append(c);
            }
        }
        specialCharsNotSupported_ = b.toString().toCharArray();
    }

    protected void manageFiscalDocElementCommand(FiscalDocElementCommand argElement) throws JposException {
        // Sets back the section recorded when the element was queued, so replayed text gets the
        // same width and print call.
        this.currentReceiptSection_ = argElement.getRecSecType();
        printElement(argElement.getElement(), false, false, argElement.getRecSecType());
    }

    protected void manageFiscalGetDataCommand(FiscalGetDataCommand argElement, Map<String, String> argResponseMap)
            throws JposException {
        // Tries up to maxGetDataRetryAttempts_ + 1 times. With 2, the first two failures are
        // logged and the third is thrown. Ignorable items are tried the same way, but every
        // failure, the last included, is only logged.
        int retryCount = Math.max(maxGetDataRetryAttempts_, 0);
        while (retryCount >= 0) {
            --retryCount;
            try {

                String data = getStringData(argElement.getDataItem(), argElement.getOptArgs(), argElement.getData());
                // Success ends the loop.
                retryCount = -1;

                if (argElement.getAppendResult()) {
                    String existingData = argResponseMap.get(argElement.getKey());
                    if (existingData != null) {
                        // For example, an existing "12" and a new "13" are stored as "12!13".
                        data = existingData + "!" + data;
                    }
                }
                argResponseMap.put(argElement.getKey(), data);
            } catch (JposException ex) {
                if (isGetDataExceptionToIgnore(ex, argElement)) {
                    LOG.catching(Level.WARN, ex);
                } else {
                    if (retryCount >= 0) {
                        LOG.catching(Level.ERROR, ex);
                    } else {
                        throw ex;
                    }
                }
            }
        }
    }

    protected void manageFiscalJposCommand(FiscalJposCommand argElement, Map<String, String> argResponseMap)
            throws JposException {
        // Replays one queued command by name: the attributes written when it was queued are parsed
        // back, and the same helper runs with a null request so it acts on the printer. Query
        // commands write "1"/"0" or values into the response map; unknown names do nothing.
        String commandName = argElement.getCommandName();
        if ("printRecItemAdjustment".equals(commandName)) {
            int discountType = Integer.parseInt(argElement.getAttribute("discounttype"));
            String desc = argElement.getContent();
            long amt = Long.parseLong(argElement.getAttribute("amount"));
            int vat = Integer.parseInt(argElement.getAttribute("vatinfo"));
            printRecItemAdjustment(discountType, desc, amt, vat, null);
        } else if ("printRecSubtotalAdjustment".equals(commandName)) {
            String desc = argElement.getContent();
            long amt = Long.parseLong(argElement.getAttribute("amount"));
            printRecSubtotalAdjustment(amt, desc, null);
        } else if ("printRecItemAdjustmentVoid".equals(commandName)) {
            int discountType = Integer.parseInt(argElement.getAttribute("discounttype"));
            String desc = argElement.getContent();
            long amt = Long.parseLong(argElement.getAttribute("amount"));
            int vat = Integer.parseInt(argElement.getAttribute("vatinfo"));
            printRecItemAdjustmentVoid(discountType, desc, amt, vat, null);
        } else if ("printRecMessage".equals(commandName)) {
            String desc = argElement.getContent();
            boolean fiscalSection = "1".equals(argElement.getAttribute("fiscalsection"));
            printRecMessage(desc, fiscalSection, null);
        } else if ("setPostLine".equals(commandName)) {
            String desc = argElement.getContent();
            setPostLine(desc, null);
        } else if ("setPreLine".equals(commandName)) {
            String desc = argElement.getContent();
            setPreLine(desc, null);
        } else if ("printRecRefund".equals(commandName)) {
            String desc = argElement.getContent();
            long amt = Long.parseLong(argElement.getAttribute("amount"));
            int vat = Integer.parseInt(argElement.getAttribute("vatinfo"));
            printRecRefund(desc, amt, vat, null);
        } else if ("printRecTotal".equals(commandName)) {
            String desc = argElement.getContent();
            long payment = Long.parseLong(argElement.getAttribute("payment"));
            long total = Long.parseLong(argElement.getAttribute("total"));
            printRecTotal(total, payment, desc, null);
        } else if ("printRecTaxId".equals(commandName)) {
            String taxId = argElement.getContent();
            printRecTaxId(taxId, null);
        } else if ("setFiscalReceiptType".equals(commandName)) {
            int fiscalReceiptType = Integer.parseInt(argElement.getContent());
            setFiscalReceiptType(fiscalReceiptType, null);
        } else if ("printRecCash".equals(commandName)) {
            long amount = Long.parseLong(argElement.getContent());
            printRecCash(amount, null);
        } else if ("printRecVoidItem".equals(commandName)) {
            String desc = argElement.getContent();
            long price = Long.parseLong(argElement.getAttribute("price"));
            int quantity = Integer.parseInt(argElement.getAttribute("quantity"));
            // The unit price queued as "adjustment" is read back into the adjustment argument.
            long adjustment = Integer.parseInt(argElement.getAttribute("adjustment"));
            int vat = Integer.parseInt(argElement.getAttribute("vatinfo"));
            printRecVoidItem(desc, price, quantity, vat, adjustment, null);
        } else if ("printNormal".equals(commandName)) {
            String desc = argElement.getContent();
            int station = Integer.parseInt(argElement.getAttribute("station"));
            printNormal(station, desc);
        } else if ("printRecItem".equals(commandName)) {
            String desc = argElement.getContent();
            long price = Long.parseLong(argElement.getAttribute("price"));
            int quantity = Integer.parseInt(argElement.getAttribute("quantity"));
            int vat = Integer.parseInt(argElement.getAttribute("vatinfo"));
            long unitprice = Long.parseLong(argElement.getAttribute("unitprice"));
            String unitname = argElement.getAttribute("unitname");
            printRecItem(desc, price, quantity, vat, unitprice, unitname, null);
        } else if ("setPrinterState".equals(commandName)) {
            // The printer mode travels as its integer value and is mapped back by
            // FiscalPrinterModeEnum.fromValue.
            FiscalPrinterModeEnum mode = FiscalPrinterModeEnum.fromValue(Integer.parseInt(argElement.getContent()));
            boolean printHeader = "1".equals(argElement.getAttribute("printheader"));
            setPrinterState(mode, printHeader);
        } else if ("changeTrainingMode".equals(commandName)) {
            boolean training = "1".equals(argElement.getContent());
            changeTrainingMode(training, null);
        } else if ("getRecNearEnd".equals(commandName)) {
            boolean recNearEnd = isRecNearEnd();
            argResponseMap.put("getRecNearEnd", recNearEnd ? "1" : "0");
        } else if ("getRecEmpty".equals(commandName)) {
            boolean recEmpty = isRecEmpty();
            argResponseMap.put("getRecEmpty", recEmpty ? "1" : "0");
        } else if ("getDayOpened".equals(commandName)) {
            boolean dayOpened = isDayOpened();
            argResponseMap.put("getDayOpened", dayOpened ? "1" : "0");
        } else if ("getPresent".equals(commandName)) {
            boolean isPresent = isPresent();
            argResponseMap.put("getPresent", isPresent ? "1" : "0");
        } else if ("getDateTime".equals(commandName)) {
            getDate(argResponseMap);
        } else if ("getVatEntries".equals(commandName)) {
            checkVatEntries(argResponseMap);
        } else if ("setExclusiveWorkstationUse".equals(commandName)) {
            int wkstnId = Integer.parseInt(argElement.getContent());
            // Stores the id that holds the claim after the attempt; the caller compares it with
            // its own id.
            int result = setExclusiveWorkstationUse(wkstnId);
            argResponseMap.put("setExclusiveWorkstationUse", String.valueOf(result));
        } else if ("releaseExclusiveWorkstationUse".equals(commandName)) {
            int wkstnId = Integer.parseInt(argElement.getContent());
            boolean result = releaseExclusiveWorkstationUse(wkstnId);
            argResponseMap.put("releaseExclusiveWorkstationUse", result ? "1" : "0");
        } else if ("voidReceipt".equals(commandName)) {
            String voidText = argElement.getContent();
            voidReceipt(voidText);
        } else if ("resetPrinter".equals(commandName)) {
            resetPrinter();
        } else if ("clearError".equals(commandName)) {
            clearError();
        } else if ("setHeaderLine".equals(commandName)) {
            String headerText = argElement.getContent();
            int lineNumber = Integer.parseInt(argElement.getAttribute("linenumber"));
            boolean doubleWidth = "1".equals(argElement.getAttribute("doublewidth"));
            setHeaderLine(lineNumber, headerText, doubleWidth, null);
        } else if ("setReceiptHeaderLogo".equals(commandName)) {
            int imageIndex = Integer.parseInt(argElement.getContent());
            setReceiptHeaderLogo(imageIndex, null);
        } else if ("setImagesToPrinterStorage".equals(commandName)) {
            setImagesToPrinterStorage(null);
        } else if ("setPrinterDateTime".equals(commandName)) {
            Date datetime = DateUtils.parseIso(argElement.getContent());
            setPrinterDateTime(datetime, null);
        } else if ("setPrinterPosID".equals(commandName)) {
            String posId = argElement.getContent();
            setPrinterPosId(posId, null);
        } else if ("setPrinterVat".equals(commandName)) {
            setPrinterVat(null);
        } else if ("printZReport".equals(commandName)) {
            printZReport(null);
        } else if ("printXReport".equals(commandName)) {
            printXReport(null);
        } else if ("printMReport".equals(commandName)) {
            printMReport(null);
        } else if ("postFiscalReceipt".equals(commandName)) {
            postFiscalReceiptInfo(null, argResponseMap);
        } else if ("postFiscalTransaction".equals(commandName)) {
            postFiscalTransactionInfo(null, argResponseMap);
        }
    }

    protected void manageFiscalJposDirectIOCommand(FiscalJposDirectIOCommand argElement,
            Map<String, String> argResponseMap) throws JposException {
        directIO(argElement.getCommand(), argElement.getData(), argElement.getObject(), null);
    }

    protected void manageFiscalTransBarcodeCommand(FiscalTransBarcodeCommand argElement) throws JposException {
        // A null element makes printBarcodeElement use the given data, which prints as a receipt
        // message when graphic barcodes are off.
        printBarcodeElement(null, argElement.getBarcodeData());
    }

    protected void manageTransactionRoundedAmount(IPosTransaction argTransaction,
            FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {

        // Rounding becomes a subtotal adjustment only when it is not handled as a tender and is
        // not zero.
        if (!manageRoundingAsTender_ && currentFiscalReceiptModeRoundedAmount_ != 0L) {
            printRecSubtotalAdjustment(currentFiscalReceiptModeRoundedAmount_,
                    getRoundingDescription(argTransaction), argFiscalPrinterRequest);
        }
    }

    protected void manageUnknownFiscalRequestElement(IXmlExportable argElement, Map<String, String> argResponseMap)
            throws JposException {
    }

    protected BigDecimal negateDiscountValueForReturn(BigDecimal argValue, IRetailPriceModifier argLineItem) {
        // Return lines arrive signed the other way, so their values are negated.
        return argLineItem.getParentLine().getReturn() ? argValue.negate() : argValue;
    }

    protected void onAutomaticTenderRounding(long argRoundingValue) {
    }

    protected void postBeginFiscalReceipt(IPosTransaction argTransaction, FiscalPrinterRequest argFiscalPrinterRequest)
            throws JposException {
    }

    protected void postFiscalReceiptInfo(FiscalPrinterRequest argFiscalPrinterRequest,
            Map<String, String> argResponseMap) throws JposException {
        // Queued after each receipt. On replay it keeps the receipt, session and device ids from
        // the response map for a later voidReceipt.
        if (argFiscalPrinterRequest != null) {
            FiscalJposCommand command = new FiscalJposCommand("postFiscalReceipt", "");
            argFiscalPrinterRequest.appendElement(command);
        } else {
            storeLastReceiptInfo(argResponseMap);
        }
    }

    protected void postFiscalTransaction(IPosTransaction argTransaction, FiscalPrinterRequest argFiscalPrinterRequest)
            throws JposException {
        postFiscalReceiptInfo(argFiscalPrinterRequest, null);
    }

    protected void postFiscalTransactionInfo(FiscalPrinterRequest argFiscalPrinterRequest,
            Map<String, String> argResponseMap) throws JposException {
        // Queued once per transaction; on replay it clears the stored last-receipt data, which
        // therefore lasts only until the whole request has replayed.
        if (argFiscalPrinterRequest != null) {
            FiscalJposCommand command = new FiscalJposCommand("postFiscalTransaction", "");
            argFiscalPrinterRequest.appendElement(command);
        } else {
            resetLastReceiptInfo();
        }
    }

    protected void postNonFiscalTransaction(IPrintablePosDocument argDocument) {
        // With dtvPrintFpHeaderLogoOnNonFiscalFlag off, the normal logo is set back after
        // non-fiscal printing; failures are logged only.
        if (!printFpHeaderLogoOnNonFiscalFlag_) {
            try {
                setReceiptHeaderLogo(logoImageIndex_, null);
            } catch (JposException ex) {
                logException(ex);
            }
        }
    }

    protected void preBeginFiscalReceipt(IPosTransaction argTransaction, FiscalPrinterRequest argFiscalPrinterRequest)
            throws JposException {
        // Mode 1 evaluates the lottery code before the receipt opens.
        if (lotteryCodeSendMode_ == 1) {
            evaluateCustomerLotteryCode(argTransaction, argFiscalPrinterRequest);
        }
        if (digitalCopySendingMode_ != FiscalReceiptDigitalSendingMode.DISABLED) {
            evaluateDigitalCopySending(argTransaction, argFiscalPrinterRequest);
        }
    }

    protected boolean preFiscalTransaction(IPosTransaction argTransaction,
            FiscalPrinterRequest argFiscalPrinterRequest) {
        // A returns pass is skipped when return or even-exchange receipts are disabled. When the
        // transaction also has sales, the returns pass runs only if no return receipt id is stored
        // yet. Every other pass runs only while the transaction has no fiscal number.
        if (currentFiscalReceiptMode_ == FiscalReceiptMode.RCPT_MODE_ONLY_RETURNS) {
            if (!returnTransPrintFiscalReceipt_ || !evenExchangeTransPrintFiscalReceipt_) {
                return false;
            }
            List<ISaleReturnLineItem> saleReturnLineItems = argTransaction.getLineItems(ISaleReturnLineItem.class);
            boolean hasSales = saleReturnLineItems.stream().anyMatch(
                    line -> shouldProcessLine(line) && shouldProcessSaleReturnLine(line) && !line.getReturn());
            if (hasSales) {
                return StringUtils.isEmpty(argTransaction.getStringProperty("FP_RETURN_FISCAL_RECEIPT_ID"));
            }
        }
        return StringUtils.isEmpty(argTransaction.getFiscalNumber());
    }

    protected void preNonFiscalTransaction(IPrintablePosDocument argDocument) {
        // With dtvPrintFpHeaderLogoOnNonFiscalFlag off, the no-logo slot is set before non-fiscal
        // printing; failures are logged only.
        if (!printFpHeaderLogoOnNonFiscalFlag_) {
            try {
                setReceiptHeaderLogo(noLogoIdx_, null);
            } catch (JposException ex) {
                logException(ex);
            }
        }
    }

    protected void printBarcodeElement(IBarcodeElement argElement, String argBarcode) throws JposException {
        String barcodeData = "";
        // A given data string wins when there is no element; with neither, nothing is printed.
        if (argElement == null && argBarcode != null) {
            barcodeData = argBarcode;

        } else if (argElement != null) {
            barcodeData = argElement.getContent();
        } else {
            return;
        }
        // Graphic mode sends directIO with the mapped command. Text mode prints the data as a
        // receipt message for transaction barcodes, or on station 2 for document barcodes.
        if (printGrapBarcode_) {
            barcodeData = additionalBarcodeData_ + barcodeData;

            int[] data = getBarcodeDirectIoDataCommand();
            String barcode = getBarcodeCommand(bc_string_, barcodeData, argElement);

            sendDirectIOBarcode(jposBarcodeDirectIO_, data, barcode.trim());
        } else {
            if (argBarcode != null) {
                printRecMessage(barcodeData, false, null);
            } else {
                printNormal(2, barcodeData);
            }
        }
    }

    protected void printDiscountLineItem(IRetailPriceModifier argLineItem,
            FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        int discountType = getDiscountType(argLineItem);
        String desc = cleanCharSet(getDiscountDescription(argLineItem, argFiscalPrinterRequest));
        long amt = convert(getDiscountAmount(argLineItem));
        int vat = getDiscountVatInfo(argLineItem);
        // Zero amounts, such as deals without an amount, are not printed; voided discounts go out
        // as adjustment voids.
        if (amt != 0L) {
            if (argLineItem.getVoid()) {
                printRecItemAdjustmentVoid(discountType, desc, amt, vat, argFiscalPrinterRequest);
            } else {
                printRecItemAdjustment(discountType, desc, amt, vat, argFiscalPrinterRequest);
            }
        }
    }

    protected void printElement(IDocElement argElement, boolean argReprint, boolean argToLog,
            ReceiptSectionType secRcptType) throws JposException {

        LOG.debug(() -> "processing print element:" + argElement);
        // Text is printed with printNormal in the non-fiscal section and as receipt messages in
        // fiscal sections.
        if (argElement instanceof ITextElement) {
            String[] lines = getParsedTextElement((ITextElement) argElement, argReprint);
            if (lines != null) {
                LOG.debug("  -- as text");
                if (!argToLog) {
                    if (secRcptType == ReceiptSectionType.SEC_RCPT_NON_FISCAL) {
                        checkOpenNonFiscal();
                    }
                }
                printTextElement(lines, argReprint, argToLog, secRcptType);
            }
        } else if (argElement instanceof IBarcodeElement) {
            LOG.debug("  -- as barcode");
            if (!argToLog) {
                if (secRcptType == ReceiptSectionType.SEC_RCPT_NON_FISCAL) {
                    checkOpenNonFiscal();
                    // Barcodes reach the printer only in the non-fiscal section; in fiscal
                    // sections the element is dropped.
                    printBarcodeElement((IBarcodeElement) argElement, null);
                }
            }
            if (argToLog) {
                IBarcodeElement barcodeEl = (IBarcodeElement) argElement;
                getHardwareMgr().getRcptLogger().printBarCode(2, barcodeEl.getContent(),
                        barcodeEl.getBarcodeType().toJposEnum(), barcodeEl.getHeight(), barcodeEl.getWidth(),
                        barcodeEl.getAlignment().toJposEnum(), barcodeEl.getTextPosition().toJposEnum(),
                        barcodeEl.getPrefix());
            }
        } else if (argElement instanceof IPictureElement) {
            IPictureElement pictureEl = (IPictureElement) argElement;
            if (argToLog) {
                getHardwareMgr().getRcptLogger().printBitmap(2, pictureEl.getFileName(),
                        pictureEl.getWidth(), getPictureAlignment(pictureEl));
            } else {
                if (!argToLog) {
                    if (secRcptType == ReceiptSectionType.SEC_RCPT_NON_FISCAL) {
                        checkOpenNonFiscal();
                    }
                }
                printImageElement(pictureEl);
            }
        } else if (argElement instanceof ISignatureElement) {
            ISignatureElement signatureEl = (ISignatureElement) argElement;
            if (argToLog) {

                int alignment;

                if (signatureEl.getAlignment() == null) {
                    alignment = AlignmentType.CENTER.toJposEnum();
                } else {
                    alignment = signatureEl.getAlignment().toJposEnum();
                }

                // Signatures are logged as a placeholder bitmap name with no image data.
                getHardwareMgr().getRcptLogger().printBitmap(2, "<captured signature>", -11,
                        alignment);
            } else {
                if (!argToLog) {
                    if (secRcptType == ReceiptSectionType.SEC_RCPT_NON_FISCAL) {
                        checkOpenNonFiscal();
                    }
                }
                printSignatureElement(signatureEl);
            }
        } else if (argElement instanceof IPageBreakElement) {
            LOG.debug("  -- end a non fiscal transaction");
            if (!argToLog) {
                if (secRcptType == ReceiptSectionType.SEC_RCPT_NON_FISCAL) {
                    // A page break ends the current non-fiscal document; the next printed element
                    // opens a new one.
                    checkCloseNonFiscal();
                }
            }
            if (argToLog) {
                getHardwareMgr().getRcptLogger().cutPaper(100);
            }
        }
    }

    protected void printFiscalCashReceipt(IPosTransaction argTransaction,
            FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
    }

    protected void printFiscalVoidReceipt(IPosTransaction argTransaction, FiscalPrinterRequest argFiscalPrinterRequest)
            throws JposException {

    }

    protected void printImage(int argImageIndex, int argImageAlignment) throws JposException {
        if (jposPrintImageDirectIO_ != null) {
            // The data integers are the slot, 0 and the alignment; there is no payload.
            directIO(jposPrintImageDirectIO_, new int[] {argImageIndex, 0, argImageAlignment}, null, null);
        }
    }

    protected void printImage(String argPath, FiscalPrinterImageTypeEnum argImageType, int argImageAlignment)
            throws JposException {
        if (jposPrintImageDirectIO_ != null) {

            String imageData = "";
            if (!StringUtils.isEmpty(argPath)) {
                try {
                    byte[] imageArray = ImageUtils.getUnvalidatedImageBytes(argPath);
                    imageData = Base64.byteArrayToBase64(imageArray);
                } catch (IOException ex) {
                    LOG.error("Exception while loading " + argPath, ex);
                }
                if (!StringUtils.isEmpty(imageData)) {
                    // With -1 in the slot position the Base64 image itself is sent for printing.
                    // Empty or unreadable files send nothing.
                    directIO(jposPrintImageDirectIO_, new int[] {-1, argImageType.getValue(), argImageAlignment},
                            imageData, null);
                }
            }
        }
    }

    protected void printImageElement(IPictureElement argElement) throws JposException {
        LOG.debug("  -- print picture");
        // An exact path match in the preloaded map is tried first, then a content match, then
        // direct printing when it is enabled. Elements marked preload only warn when not
        // configured.
        Integer index = preloadedLogoMap_.get(argElement.getFileName());
        if (index == null) {
            if (argElement.isPreload()) {
                LOG.warn("Required image is not configured: " + argElement.getFileName());
            } else {
                index = getPreloadedImageIndex(argElement);

                // Try to print the image directly unless not supported
                if (index == null) {
                    if (directImagePrintEnabled_) {
                        String path = argElement.getFileName();
                        FiscalPrinterImageTypeEnum type = getImageType(path);
                        printImage(path, type, getPictureAlignment(argElement));
                    } else {
                        LOG.debug("Skip direct image printing since it is not supported.");
                    }
                }
            }
        }
        if (index != null) {
            printImage(index.intValue(), getPictureAlignment(argElement));
        }
    }

    protected void printLineItem(ISaleReturnLineItem argLineItem, FiscalPrinterRequest argFiscalPrinterRequest)
            throws JposException {
        // Pre-line and post-line texts are set before the item so the printer prints them with it;
        // the "before" section prints at once as messages.
        printPreItemDetail(argLineItem, argFiscalPrinterRequest);

        boolean skipdiscounts = isSkipDiscountsLineItem(argLineItem);
        boolean isQtyScaled = isLineItemQtyScaled(argLineItem);

        String desc = cleanCharSet(getLineItemDescription(argLineItem, argFiscalPrinterRequest));
        // When discounts are skipped the net amount is printed. Otherwise the base price is
        // printed, and the discounts follow as adjustments.
        long extPrice = skipdiscounts ? convert(argLineItem.getExtendedAmount())
                : calculateBaseExtendedPrice(argLineItem);
        int qty = convertQty(argLineItem.getQuantity());
        int vat = getVatInfo(argLineItem);
        long unitPrice = convert(argLineItem.getBaseUnitPrice());
        String uom = (printUnitOfMeasureCode_
                && (!StringUtils.isEmpty(argLineItem.getItem().getOptions().getUnitOfMeasureCode())))
                        ? argLineItem.getItem().getOptions().getUnitOfMeasureCode()
                        : "";

        if (!StringUtils.isEmpty(uom)) {
            uom = translateUnitOfMeasure(uom);
        }

        // Skipped discounts and scaled quantities are printed as a single unit at the extended price
        if (skipdiscounts || isQtyScaled) {
            printPreItemInfoOnSkipDiscountDetail(argLineItem, argFiscalPrinterRequest);
            // For example, 1.25 at 8.00 prints quantity 1 (1000 with three quantity decimals) and
            // a unit price equal to the extended price.
            qty = convertQty(BigDecimal.ONE);
            unitPrice = extPrice;
        }

        if (argLineItem.getVoid()) {
            printRecVoidItem(desc, extPrice, qty, vat, unitPrice, argFiscalPrinterRequest);
        } else if (argLineItem.getReturn()) {
            // Returns print as refunds unless the pass total is negative (a credit note), where
            // they print as normal items with positive amounts; dtvManageRefundOnCreditNote always
            // gives refunds.
            if ((!isCreditNote(argLineItem.getParentTransaction())) || (manageRefundOnCreditNote_)) {
                printRecRefund(desc, Math.abs(extPrice), vat, argFiscalPrinterRequest);
            } else {
                printRecItem(desc, Math.abs(extPrice), qty, vat, Math.abs(unitPrice), uom, argFiscalPrinterRequest);
            }
        } else {
            printRecItem(desc, extPrice, qty, vat, unitPrice, uom, argFiscalPrinterRequest);
        }

        // Only modifiers that pass shouldProcessDiscountLineItem are printed after the item.
        if (!skipdiscounts) {
            if ((argLineItem.getRetailPriceModifiers() != null) && (!argLineItem.getRetailPriceModifiers().isEmpty())) {
                for (IRetailPriceModifier mod : argLineItem.getRetailPriceModifiers()) {
                    if (shouldProcessDiscountLineItem(mod)) {
                        printDiscountLineItem(mod, argFiscalPrinterRequest);
                    }
                }
            }
        }

        printPostItemDetail(argLineItem, argFiscalPrinterRequest);
    }

    protected void printMonthlyReport(FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        // Only logs; no monthly report is sent to the printer.
        LOG.info("getJposControl().printMReport() Not configured");
    }

    protected void printNormal(int station, String data) throws JposException {
        // Text is cleaned of unsupported characters before it reaches the printer.
        String cleanData = cleanCharSet(data);
        LOG.debug(() -> "getJposControl().printNormal(" + station + ", " + cleanData + ")");
        getJposControl().printNormal(station, cleanData);
    }

    protected void printPostItemDetail(ISaleReturnLineItem argLineItem, FiscalPrinterRequest argFiscalPrinterRequest)
            throws JposException {
        if (!StringUtils.isEmpty(printItemAfterRcptId_)) {
            // The "after" section is queued as print elements right after the item and its
            // discounts.
            getReceiptInFiscal(argLineItem, printItemAfterRcptId_, ReceiptSectionType.SEC_RCPT_FISCAL_ITEM, true,
                    argFiscalPrinterRequest);
        }
    }

    protected void printPreItemDetail(ISaleReturnLineItem argLineItem, FiscalPrinterRequest argFiscalPrinterRequest)
            throws JposException {
        if (!StringUtils.isEmpty(printItemPreLineRcptId_)) {
            StringBuilder text = getReceiptInFiscal(argLineItem, printItemPreLineRcptId_,
                    ReceiptSectionType.SEC_RCPT_FISCAL_ITEM, false, argFiscalPrinterRequest);
            setPreLine(text.toString().trim(), argFiscalPrinterRequest);
        }
        if (!StringUtils.isEmpty(printItemPostLineRcptId_)) {
            StringBuilder text = getReceiptInFiscal(argLineItem, printItemPostLineRcptId_,
                    ReceiptSectionType.SEC_RCPT_FISCAL_ITEM, false, argFiscalPrinterRequest);
            setPostLine(text.toString().trim(), argFiscalPrinterRequest);
        }
        if (!StringUtils.isEmpty(printItemBeforeRcptId_)) {
            getReceiptInFiscal(argLineItem, printItemBeforeRcptId_, ReceiptSectionType.SEC_RCPT_FISCAL_ITEM, true,
                    argFiscalPrinterRequest);
        }
    }

    protected void printPreItemInfoOnSkipDiscountDetail(ISaleReturnLineItem argLineItem,
            FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        if (!StringUtils.isEmpty(printItemInfoOnSkipDiscountsBeforeRcptId_)) {
            // Printed only for lines whose discounts are skipped or whose quantity is scaled.
            getReceiptInFiscal(argLineItem, printItemInfoOnSkipDiscountsBeforeRcptId_,
                    ReceiptSectionType.SEC_RCPT_FISCAL_ITEM, true, argFiscalPrinterRequest);
        }
    }

    protected void printRecCash(long amount, FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        LOG.debug(() -> "getJposControl().printRecCash(" + amount + ")");
        // With a request only queued; on replay the amount is parsed back from the content.
        if (argFiscalPrinterRequest != null) {
            FiscalJposCommand command = new FiscalJposCommand("printRecCash", String.valueOf(amount));
            argFiscalPrinterRequest.appendElement(command);
        } else {
            getJposControl().printRecCash(amount);
        }
    }

    protected void printReceiptRounding(IPosTransaction argTrans, FiscalPrinterRequest argFiscalPrinterRequest)
            throws JposException {
        // Note that rounding may not be printed in situations such as covering a rounded refund amount
        if (manageRoundingAsTender_) {
            if (currentFiscalReceiptModeTotal_ >= 0L) {
                if (!StringUtils.isEmpty(printRoundingRcptId_)) {
                    boolean includeRoundingDesc = (automaticTenderRoundingMode_ == FiscalRoundingMode.NO_AUTOMATIC);

                    if (tenderRoundingMap_.size() > 0) {
                        includeRoundingDesc = true;
                    }

                    if (createFpTenderForRounding_ && (tenderRoundingMap_.size() > 0)) {
                        // Only the first map entry is checked; a replacement above the original
                        // payment means printTenderItem already printed a rounding tender.
                        ITenderLineItem tenderLine = tenderRoundingMap_.keySet().toArray(new ITenderLineItem[0])[0];
                        long newPayment = tenderRoundingMap_.get(tenderLine).longValue();
                        long payment = Math.abs(convert(tenderLine.getAmount()));
                        if (newPayment > payment) {
                            includeRoundingDesc = false;
                        }
                    }

                    if (includeRoundingDesc) {
                        getReceiptInFiscal(argTrans, printRoundingRcptId_, ReceiptSectionType.SEC_RCPT_FISCAL_FOOTER,
                                true, argFiscalPrinterRequest);
                    }
                }
            }
        }
    }

    protected void printReceiptTrailer(IPosTransaction argTrans, FiscalPrinterRequest argFiscalPrinterRequest)
            throws JposException {
        // The footer is queued as print elements in the fiscal footer section.
        if (!StringUtils.isEmpty(printFooterRcptId_)) {
            getReceiptInFiscal(argTrans, printFooterRcptId_, ReceiptSectionType.SEC_RCPT_FISCAL_FOOTER, true,
                    argFiscalPrinterRequest);
        }
    }

    protected void printRecItem(String argDescription, long argPrice, int argQuantity, int argVatInfo, long argUnitPrice,
            String argUnitName, FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        if (argFiscalPrinterRequest != null) {
            // Every argument is stored as an attribute, and replay parses them back in the same
            // names.
            FiscalJposCommand command = new FiscalJposCommand("printRecItem", argDescription);
            command.addAttribute("price", String.valueOf(argPrice));
            command.addAttribute("quantity", String.valueOf(argQuantity));
            command.addAttribute("vatinfo", String.valueOf(argVatInfo));
            command.addAttribute("unitprice", String.valueOf(argUnitPrice));
            command.addAttribute("unitname", String.valueOf(argUnitName));
            argFiscalPrinterRequest.appendElement(command);
        } else {
            LOG.debug(() -> "getJposControl().printRecItem(" + argDescription + ", " + argPrice + ", " + argQuantity
                    + ", " + argVatInfo + ", " + argUnitPrice + ", " + argUnitName + ")");
            getJposControl().printRecItem(argDescription, argPrice, argQuantity, argVatInfo, argUnitPrice, argUnitName);
        }
    }

    protected void printRecItemAdjustment(int discountType, String desc, long amt, int vat,
            FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        if (argFiscalPrinterRequest != null) {
            FiscalJposCommand command = new FiscalJposCommand("printRecItemAdjustment", desc);
            command.addAttribute("discounttype", String.valueOf(discountType));
            command.addAttribute("amount", String.valueOf(amt));
            command.addAttribute("vatinfo", String.valueOf(vat));
            argFiscalPrinterRequest.appendElement(command);
            return;
        } else {
            LOG.debug(() -> "getJposControl().printRecItemAdjustment(" + discountType + ", " + desc + ", " + amt + ", "
                    + vat + ")");
            getJposControl().printRecItemAdjustment(discountType, desc, amt, vat);
        }
    }

    protected void printRecItemAdjustmentVoid(int discountType, String desc, long amt, int vat,
            FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        if (argFiscalPrinterRequest != null) {
            FiscalJposCommand command = new FiscalJposCommand("printRecItemAdjustmentVoid", desc);
            command.addAttribute("discounttype", String.valueOf(discountType));
            command.addAttribute("amount", String.valueOf(amt));
            command.addAttribute("vatinfo", String.valueOf(vat));
            argFiscalPrinterRequest.appendElement(command);
            return;
        } else {
            LOG.debug(() -> "getJposControl().printRecItemAdjustmentVoid(" + discountType + ", " + desc + ", " + amt
                    + ", " + vat + ")");
            getJposControl().printRecItemAdjustmentVoid(discountType, desc, amt, vat);
        }
    }

    protected void printRecMessage(String message, boolean fiscalSection, FiscalPrinterRequest argFiscalPrinterRequest)
            throws JposException {
        // With a request only queued.
        if (argFiscalPrinterRequest != null) {
            FiscalJposCommand command = new FiscalJposCommand("printRecMessage", message);
            command.addAttribute("fiscalsection", fiscalSection ? "1" : "0");
            argFiscalPrinterRequest.appendElement(command);
        } else {
            // Cleaning and cutting to width happen only on replay, so the queued text is the raw
            // message.
            String msg = formatMessage(cleanCharSet(message), fiscalSection);
            LOG.debug(() -> "getJposControl().printRecMessage(" + msg + ")");
            getJposControl().printRecMessage(msg);
        }
    }

    protected void printRecRefund(String argDescription, long argAmount, int argVatInfo,
            FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        LOG.debug("getJposControl().printRecRefund(" + argDescription + ", " + argAmount + ", " + argVatInfo + ")");
        // With a request the refund is only queued; otherwise it goes straight to the printer.
        if (argFiscalPrinterRequest != null) {
            FiscalJposCommand command = new FiscalJposCommand("printRecRefund", argDescription);
            command.addAttribute("amount", String.valueOf(argAmount));
            command.addAttribute("vatinfo", String.valueOf(argVatInfo));
            argFiscalPrinterRequest.appendElement(command);

        } else {
            getJposControl().printRecRefund(argDescription, argAmount, argVatInfo);
        }
    }

    protected void printRecRoundingTender(IPosTransaction argTransaction, long argTotal, long argPayment,
            String argDescription, FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        // Print the rounding amount as a tender
        printRecTotal(argTotal, argPayment, argDescription, argFiscalPrinterRequest);
    }

    protected void printRecSubtotalAdjustment(long argAmount, String argDescription,
            FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        // Negative amounts map to type 1 and positive ones to type 2, sent as absolute values. The
        // queued form keeps only the signed amount, and the type is derived again on replay.
        int discountType = (argAmount < 0) ? 1 : 2;
        if (argFiscalPrinterRequest != null) {
            FiscalJposCommand command = new FiscalJposCommand("printRecSubtotalAdjustment", argDescription);
            command.addAttribute("amount", String.valueOf(argAmount));
            argFiscalPrinterRequest.appendElement(command);
        } else {
            LOG.debug(() -> "getJposControl().printRecSubtotalAdjustment(" + argDescription + ", " + argAmount + ")");
            getJposControl().printRecSubtotalAdjustment(discountType, argDescription, Math.abs(argAmount));
        }
    }

    protected void printRecTaxId(String argTaxId, FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        LOG.debug(() -> "getJposControl().printRecTaxId(" + argTaxId + ")");
        // With a request only queued.
        if (argFiscalPrinterRequest != null) {
            FiscalJposCommand command = new FiscalJposCommand("printRecTaxId", String.valueOf(argTaxId));
            argFiscalPrinterRequest.appendElement(command);
        } else {
            getJposControl().printRecTaxID(argTaxId);
        }
    }

    protected void printRecTotal(long argTotal, long argPayment, String argDescription,
            FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        LOG.debug(() -> "getJposControl().printRecTotal(" + argTotal + ", " + argPayment + ", , " + argDescription
                + ")");

        // With a request only queued; the anyTenderIssued_ check below applies only to direct
        // calls.
        if (argFiscalPrinterRequest != null) {
            FiscalJposCommand command = new FiscalJposCommand("printRecTotal", argDescription);
            command.addAttribute("total", String.valueOf(argTotal));
            command.addAttribute("payment", String.valueOf(argPayment));
            argFiscalPrinterRequest.appendElement(command);
        } else {
            if ((!anyTenderIssued_) || (argPayment != 0L)) {
                // A zero payment is sent only for the first tender
                getJposControl().printRecTotal(argTotal, argPayment, argDescription);
            }
            anyTenderIssued_ = true;
        }
    }

    protected void printRecVoidItem(String desc, long extPrice, int qty, int vat, long unitPrice,
            FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        // The unit price goes into the JPOS adjustment argument, with adjustment type 0.
        if (argFiscalPrinterRequest != null) {
            FiscalJposCommand command = new FiscalJposCommand("printRecVoidItem", desc);
            command.addAttribute("price", String.valueOf(extPrice));
            command.addAttribute("quantity", String.valueOf(qty));
            command.addAttribute("adjustmenttype", "0");
            command.addAttribute("adjustment", String.valueOf(unitPrice));
            command.addAttribute("vatinfo", String.valueOf(vat));
            argFiscalPrinterRequest.appendElement(command);
        } else {
            getJposControl().printRecVoidItem(desc, extPrice, qty, 0, unitPrice, vat);
        }
    }

    protected void printSignature(String argSignatureData, AlignmentType argAlignment) throws JposException {
        // Try to print the image directly if it is supported
        if (!directImagePrintEnabled_) {
            LOG.warn("Skip direct image printing for current signature since it is not supported.");
            return;
        }

        int alignment;
        if (argAlignment == null) {
            // Default to centered signature
            alignment = AlignmentType.CENTER.toJposEnum();
        } else {
            alignment = argAlignment.toJposEnum();
        }

        int exportWidth = signatureScaleWidth_;

        // Create two images - bitmap and PNG; the bitmap is the one printed
        try {
            // The bitmap goes to a temporary file named sig*.bmp.
            File bitmapFile = File.createTempFile("sig", ".bmp");
            SignatureComponent sigComponent = new SignatureComponent();
            sigComponent.setOpaque(true);
            sigComponent.setSignature(new Signature(argSignatureData, "SignatureCapture"));
            sigComponent.setScaledWidth(exportWidth);
            sigComponent.saveToBMP(bitmapFile);

            String bmpFileName = bitmapFile.getAbsolutePath();
            // Swaps the trailing "bmp" for "png" to name the second file.
            String pngFileName = bmpFileName.substring(0, bmpFileName.length() - 3);
            pngFileName += "png";
            File pngFile = new File(pngFileName);

            sigComponent.saveToPNG(pngFile);

            printImage(bmpFileName, getImageType(bmpFileName), alignment);

            // The printer may still read the queued file, so the files are deleted after a delay.
            FileUtils.deleteFileWithDelay(bitmapFile, 120000);
            FileUtils.deleteFileWithDelay(pngFile, 120000);

        } catch (IOException ex) {
            // An I/O failure is rethrown as a JposException.
            throw toJposException(ex);
        }
    }

    protected void printSignatureElement(ISignatureElement argElement) throws JposException {
        LOG.debug("  -- print signature");
        // printSignature_ starts false here, so signatures are only logged unless a subclass sets
        // it.
        if (printSignature_) {
            printSignature(argElement.getContent(), argElement.getAlignment());
        } else {
            LOG.debug("  -- print signature not enabled");
        }
    }

    protected void printTenderItem(ITenderLineItem argLineItem, FiscalPrinterRequest argFiscalPrinterRequest)
            throws JposException {
        // The description is built and cleaned even for void lines, which are then not printed.
        String desc = cleanCharSet(getTenderDescription(argLineItem, argFiscalPrinterRequest));
        if (!argLineItem.getVoid()) {
            long payment = Math.abs(convert(argLineItem.getAmount()));

            // The adjusted and rounded amounts apply only while building a request; a direct call
            // prints the tender's own amount.
            if (argFiscalPrinterRequest != null) {
                if (tenderAdjustedMap_.containsKey(argLineItem)) {
                    long newPayment = tenderAdjustedMap_.get(argLineItem).longValue();
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("Changing tender amount because not over tendering allowed for " + argLineItem
                                + " from " + payment + " to " + newPayment);
                    }
                    payment = newPayment;
                } else if (tenderRoundingMap_.containsKey(argLineItem)) {
                    long newPayment = tenderRoundingMap_.get(argLineItem).longValue();
                    // For example, a payment of 500 replaced by 502: a separate rounding tender of
                    // 2 is printed first, then the 500, unless the total was just 2.
                    if (createFpTenderForRounding_ && (newPayment > payment)) {
                        long rounding = newPayment - payment;
                        printRecRoundingTender(argLineItem.getParentTransaction(), currentFiscalReceiptModeTotal_,
                                rounding, getRoundingDescription(argLineItem.getParentTransaction()),
                                argFiscalPrinterRequest);
                        if (currentFiscalReceiptModeTotal_ - rounding == 0) {
                            return; // Do not print additional record that will cover the entire subtotal
                        }
                    } else {
                        if (LOG.isDebugEnabled()) {
                            LOG.debug("Changing tender amount for " + argLineItem + " from " + payment + " to "
                                    + newPayment);
                        }
                        payment = newPayment;
                    }
                }
            }
            // Every tender reports the whole pass total together with its own payment.
            printRecTotal(currentFiscalReceiptModeTotal_, payment, desc, argFiscalPrinterRequest);
        }
    }

    /**
     * <p>Prints the given text lines</p>
     * 
     * @param argLines the lines to print
     * @param argReprint true if this is a reprint
     * @param argToLog Switch to write to RcptLogger instead of to FP
     * @param secRcptType the type of section to print into
     * @throws JposException in case or error
     * 
     */    
    protected void printTextElement(String[] argLines, boolean argReprint, boolean argToLog, ReceiptSectionType secRcptType) throws JposException {
        // Reset current receipt section only if writing to FP
        if (!argToLog) {
            // Only printer output changes the section, so logging leaves the current width alone.
            currentReceiptSection_ = secRcptType;
        }
        for (String line : argLines) {
            if (!argToLog) {
                if (secRcptType == ReceiptSectionType.SEC_RCPT_NON_FISCAL) {
                    printNormal(2, line);
                } else {
                    // Only the fiscal item section counts as fiscal for the message width; header
                    // and footer use the message length.
                    boolean isFiscalSection = secRcptType == ReceiptSectionType.SEC_RCPT_FISCAL_ITEM ? true : false;
                    printRecMessage(line, isFiscalSection, null);
                }
            } else { // write to RcptLogger
                getHardwareMgr().getRcptLogger().print(2, line);
            }
        }
        LOG.debug("after printNormal call");
    }
    
    /**
     * Build a request with the information needed to print Zreport
     * 
     * @param argTransaction The transaction
     * @param argFiscalPrinterRequest The fiscal printer request
     * @throws JposException in case of any error
     */        
    protected void printZReport(IPosTransaction argTransaction, FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        // The reads are queued before the report, so the receipt info and daily totals reflect the
        // values from before the report prints.
        buildGetFiscalReceiptInformation(argTransaction, argFiscalPrinterRequest);
        buildGetDailyTotal(argFiscalPrinterRequest);
        buildGetDailyCreditNoteTotal(argFiscalPrinterRequest);
        if (getCapVoidReceipt()) {
            buildGetDailyVoidTotal(argFiscalPrinterRequest);
        }
        printZReport(argFiscalPrinterRequest);
    }

    /**
     * Release exclusive workstation use
     * Override this method if custom behavior is needed.
     * @param argWkstnId the exclusive workstation id
     * @return True if released otherwise false
     * @throws JposException in case of any error
     */
    protected boolean releaseExclusiveWorkstationUse(int argWkstnId)
        throws JposException {
            // Only the holder can release; another id leaves the claim alone and returns false.
            return currentWorkstationId_.compareAndSet(argWkstnId, 0);
    }

    /**
     * This method is called after a fiscal receipt has ended.
     * Override this method when invoice mode needs to be reset
     */
    protected void resetInvoiceMode() { }
    
    protected void resetLastReceiptInfo() {
        lastReceiptNumber_ = null;
        lastReceiptSessionNumber_ = null;
        lastReceiptDeviceId_ = null;
        lastReceiptDate_ = null;
    }

    /**
     * Helper to reset the printer. Sets current receipt section to non fiscal
     * @throws JposException in case of an error
     */
    @SuppressWarnings("CollapsibleIfStatements")
    protected void resetPrinter() throws JposException {
        // The section is reset before clearError and resetPrinter, so it holds even if one of them
        // throws.
        currentReceiptSection_ = ReceiptSectionType.SEC_RCPT_NON_FISCAL;
        clearError();
        LOG.debug("getJposControl().resetPrinter()");
        getJposControl().resetPrinter();
    }

    /**
     * save the date(s) returned by printXX fuctions
     * 
     * @param argTransaction the posTransaction
     * @param receiptDate the receiptDate
     */
    protected void saveReceiptDate(IPosTransaction argTransaction, String receiptDate) {
        // Splits the appended values: the first is the fiscal receipt date, the second the return
        // receipt date, and the rest are extra dates numbered from 1. Each is stored as a string
        // and as a parsed date; a parse failure keeps only the string.
        String[] dates = receiptDate.split("!");
        try {
            // Save fiscal receipt date
            argTransaction.setStringProperty("FP_FISCAL_RECEIPT_DATE", dates[0]);
            Date fpDate = new SimpleDateFormat(datetimeformat_).parse(dates[0]);
            argTransaction.setDateProperty("FP_FISCAL_RECEIPT_DATE", fpDate);
        } catch (Throwable T) {
            // Unable to read/persist fiscal receipt date
        }
        if (dates.length > 1) {
            // Save return fiscal receipt date
            if (!StringUtils.isEmpty(dates[1])) {
                try {
                    argTransaction.setStringProperty("FP_RETURN_FISCAL_RECEIPT_DATE", dates[1]);
                    Date fpDate = new SimpleDateFormat(datetimeformat_).parse(dates[1]);
                    argTransaction.setDateProperty("FP_RETURN_FISCAL_RECEIPT_DATE", fpDate);
                } catch (Throwable T) {
                    // Unable to read/persist return fiscal receipt date
                }
            }
            // Save additional fiscal receipt date(s)
            int count = 1;
            // count follows the position, so an empty entry still uses up a number; for example,
            // "a!b!!c" stores c as number 2.
            for (int i = 2; i < dates.length; i++) {
                if (!StringUtils.isEmpty(dates[i])) {
                    try {
                        argTransaction.setStringProperty("FP_ADD_FISCAL_RECEIPT_DATE" + String.valueOf(count), dates[i]);
                        Date fpDate = new SimpleDateFormat(datetimeformat_).parse(dates[i]);
                        argTransaction.setDateProperty("FP_ADD_FISCAL_RECEIPT_DATE" + String.valueOf(count), fpDate);
                    } catch (Throwable T) {
                        // Unable to read/persist additional fiscal receipt date
                    }
                }
                count += 1;
            }
        }
    }

    /**
     * save the id(s) returned by printXX fuctions
     * 
     * @param argTransaction the posTransaction
     * @param receiptId the receiptId
     */
    protected void saveReceiptId(IPosTransaction argTransaction, String receiptId) {
        // For example, "100!200" sets the fiscal number to 100 and FP_RETURN_FISCAL_RECEIPT_ID to
        // 200. Further ids go to FP_ADD_FISCAL_RECEIPT_ID_1, _2 and so on.
        String[] receipts = receiptId.split("!");
        // Save Fiscal Receipt Id
        argTransaction.setFiscalNumber(receipts[0]);
        if (receipts.length > 1) {
            // Save Return Fiscal Receipt Id(s)
            if (!StringUtils.isEmpty(receipts[1])) {
                argTransaction.setStringProperty("FP_RETURN_FISCAL_RECEIPT_ID", receipts[1]);
            }
            // Save additional Fiscal Receipt Id(s)
            int count = 1;
            for (int i = 2; i < receipts.length; i++) {
                if (!StringUtils.isEmpty(receipts[i])) {
                    argTransaction.setStringProperty("FP_ADD_FISCAL_RECEIPT_ID_" + String.valueOf(count), receipts[i]);
                }
                count += 1;
            }
        }
    }    
    
    /**
     * Send barcode to printer
     * 
     * @param command IO command
     * @param data barcode symbology and start/end printing position
     * @param barcode the barcode
     * @throws JposException in case of error
     */    
    protected void sendDirectIOBarcode(int command, int[] data, String barcode) throws JposException {
        // Empty barcodes are not sent.
        if (!StringUtils.isEmpty(barcode)) {
            directIO(command, data, barcode, null);
        }
    }
    
    /**
     * set Date of the printer
     * @param argDate date to set
     * @throws JposException in case of error
     */
    protected void setDate(String argDate) throws JposException {
        LOG.debug(() -> ("getJposControl().setDate(" + argDate + ")"));
        getJposControl().setDate(argDate);
    }

    /**
     * Sets exclusive use timeout as current system time + exclusiveUseResetTimeout_
     * Sub-classes can use this method when needed.
     * @see #exclusiveUseResetTimeout_
     */
    protected void setExclusiveUseResetTimeout() {
        // For example, with the default 600000 ms, a claim made now expires ten minutes later
        // unless it is renewed.
        exclusiveUseTimeout_ = System.currentTimeMillis() + exclusiveUseResetTimeout_;
    }

    /**
     * Set exclusive workstation use
     * 
     * @param argWkstnId the exclusive workstation id
     * @return current workstation id
     * @throws JposException in case of any error
     */
    @SuppressWarnings("CollapsibleIfStatements")
    protected int setExclusiveWorkstationUse(int argWkstnId)
        throws JposException {
            boolean exclusiveUseAcquired = false;

            // Requires a claimed, enabled control, else error 103. The claim is waited for up to
            // exclusiveUseWaitTimeout_, with a retry every exclusiveUseRetryTime_; a holder that
            // asks again just renews its deadline.
            FiscalPrinter fp = getJposControl();
            if ((fp.getClaimed()) && (fp.getDeviceEnabled())) {

                long elapseTime = (System.currentTimeMillis() + exclusiveUseWaitTimeout_);
                while (!exclusiveUseAcquired) {
                    if (currentWorkstationId_.compareAndSet(0, argWkstnId) || currentWorkstationId_.get() == argWkstnId) {
                        setExclusiveUseResetTimeout();
                        exclusiveUseAcquired = true;
                    } else {
                        // A zero wait timeout means a single attempt.
                        if ((exclusiveUseWaitTimeout_ > 0) && (System.currentTimeMillis() <= elapseTime)) {
                            try {
                                if (exclusiveUseRetryTime_ > 0) {
                                    Thread.sleep(exclusiveUseRetryTime_);
                                }
                            } catch (InterruptedException irx) { }
                        } else {
                            break;
                        }
                    }
                }

                if (!exclusiveUseAcquired) {
                    LOG.error("Exclusive access requested from workstation " + argWkstnId + " already used by workstation " + currentWorkstationId_);
                }

                // Returns the id now holding the claim, which equals the argument only on success.
                return currentWorkstationId_.get();
            } else {
                throw new JposException(103);
            }
    }        
    
    /**
     * set consecutive fiscal receipt type
     * @param argType fiscal receipt type
     * @param argFiscalPrinterRequest The fiscal printer request in case the request
     * needs to be built. Could be null.
     * @throws JposException in case of error
     */
    protected void setFiscalReceiptType(int argType, FiscalPrinterRequest argFiscalPrinterRequest) throws JposException { 
        // With a request only queued; the type travels as text.
        if (argFiscalPrinterRequest != null) {
            FiscalJposCommand command = new FiscalJposCommand("setFiscalReceiptType", "" + argType);
            argFiscalPrinterRequest.appendElement(command);
        } else {
            LOG.debug(() -> ("getJposControl().setFiscalReceiptType(" + argType + getTypeName(argType) + ")"));
            getJposControl().setFiscalReceiptType(argType);
        }
    }
    
    /**
       * Sets FP Header on non fiscal
       * 
       * @param argValue the value which represents the flag Y / N  
       * <li> 1 = FP Header will be printed on non fiscal
       * <li> 0 = FP Header will not be printed on non fiscal
       * <p/>
     */
    protected void setFpHeaderOnNonFiscalFlag (boolean argValue) {
        // Sent as 1 or 0. Nothing is sent when no command id is set, and failures are only logged.
        if (jposPrintFpHeaderOnNonFiscalDirectIO_ != null) {
            try {
                int myData[] = {(true==argValue)?1:0}; // 1 - true, 0 - false
                directIO(jposPrintFpHeaderOnNonFiscalDirectIO_, myData, null, null);
            } catch (JposException ex) {
                logException(ex);
            }
        }
    }
    
    /**
     * set the Header
     * 
     * @param argLineNumber line Number
     * @param argText text to be printed
     * @param argDoubleWidth print double Width
     * @param argFiscalPrinterRequest The fiscal printer request in case the request
     * needs to be built. Could be null.
     * @throws JposException in case of error
     */
    protected void setHeaderLine(int argLineNumber, String argText, boolean argDoubleWidth, FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        // With a request only queued; the double-width flag travels as "1" or "0".
        if (argFiscalPrinterRequest != null) {
            FiscalJposCommand command = new FiscalJposCommand("setHeaderLine", argText);
            command.addAttribute("linenumber", "" + argLineNumber);
            command.addAttribute("doublewidth", "" + (argDoubleWidth?"1":"0"));
            argFiscalPrinterRequest.appendElement(command);
        } else {
            // Printers that cannot set headers are left alone.
            if (getJposControl().getCapSetHeader()) {
                final String cleanData = cleanCharSet(argText);
                LOG.debug(() -> ("getJposControl.setHeaderLine(" + argLineNumber + ", " + cleanData.trim() + ", " + argDoubleWidth + ")"));
                getJposControl().setHeaderLine(argLineNumber, cleanData, argDoubleWidth);
            }
        }
    }

    /**
     * set the post line on receipt
     * 
     * @param message message to be printed
     * @param argFiscalPrinterRequest The fiscal printer request in case the request
     * needs to be built. Could be null.
     * @throws JposException in case of error
     */    
    protected void setPostLine(String message, FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        // With a request only queued; the text is cleaned only on replay.
        if (argFiscalPrinterRequest != null) {
            FiscalJposCommand command = new FiscalJposCommand("setPostLine", message);
            argFiscalPrinterRequest.appendElement(command);
        } else {
            final String msg = cleanCharSet(message);
            LOG.debug(() -> ("getJposControl().setPostLine(" + msg + ")"));
            getJposControl().setPostLine(msg);
        }
    }

    /**
     * set the pre line on receipt
     * 
     * @param message message to be printed
     * @param argFiscalPrinterRequest The fiscal printer request in case the request
     * needs to be built. Could be null.
     * @throws JposException in case of error
     */    
    protected void setPreLine(String message, FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        // With a request only queued; the text is cleaned only on replay.
        if (argFiscalPrinterRequest != null) {
            FiscalJposCommand command = new FiscalJposCommand("setPreLine", message);
            argFiscalPrinterRequest.appendElement(command);
        } else {
            final String msg = cleanCharSet(message);
            LOG.debug(() -> ("getJposControl().setPreLine(" + msg + ")"));
            getJposControl().setPreLine(msg);
        }
    }

    /**
     * Helper method to set the printer state
     * 
     * @param argPrinterState - Printer state
     * @throws JposException in case of error
     */
    protected void setPrinterState(FiscalPrinterModeEnum argPrinterState)
        throws JposException {
        setPrinterState(argPrinterState, false);
    }

    /**
     * Method to begin or end a fiscal receipt, a non fiscal document or training mode
     * @param argPrinterState the printer state to set
     * @param argPrintHeader Should the header be printed
     * @throws JposException in case of error
     */
    @SuppressWarnings({"CollapsibleIfStatements", "fallthrough"})
    protected void setPrinterState(FiscalPrinterModeEnum argPrinterState, boolean argPrintHeader)
        throws JposException {

            // Nothing happens while the device is disabled.
            if (!getJposControl().getDeviceEnabled()) {
                return;
            }

            switch (argPrinterState) {
                case BEGIN_FISCALRECEIPT:
                    LOG.debug("Fiscal Receipt Type before Fiscal Receipt begin: " +  ((getJposControl().getCapFiscalReceiptType()) ? getJposControl().getFiscalReceiptType(): ""));
                    beginFiscalReceipt(argPrintHeader);
                    break;

                case END_FISCALRECEIPT:
                    endFiscalReceipt(argPrintHeader);
                    LOG.debug("Fiscal Receipt Type after Fiscal Receipt End: " + ((getJposControl().getCapFiscalReceiptType()) ? getJposControl().getFiscalReceiptType(): ""));
                    this.resetInvoiceMode();
                    break;

                case BEGIN_NONFISCAL:
                    // A non-fiscal document is begun only from printer state 1 and ended only from
                    // state 9; in other states these calls do nothing.
                    if (getPrinterState() == 1) {
                        beginNonFiscal();
                    }
                    break;

                case END_NONFISCAL:
                    if (getPrinterState() == 9) {
                        endNonFiscal();
                    }
                    break;
                case BEGIN_TRAINING:
                    // Training changes are likewise made only from state 1 and only when the
                    // printer supports training mode.
                    if (getPrinterState() == 1 && getJposControl().getCapTrainingMode()) {
                        LOG.debug("getJposControl().beginTraining()");
                        getJposControl().beginTraining();
                    }
                    break;

                case END_TRAINING:
                    if (getPrinterState() == 1 && getJposControl().getCapTrainingMode()) {
                        LOG.debug("getJposControl().endTraining()");
                        getJposControl().endTraining();
                    }
                    break;                    
                default:
                    break;
            }
    }

     /**
     * Set the printer VAT rates for personalization
     * 
     * @param argTaxCodePercentage A map with the tax code and corresponding percentage
     * @throws JposException if there is any issue
     */    
    protected void setPrinterVatRates(Map<Integer, BigDecimal> argTaxCodePercentage) throws JposException {
        // For example, with 4 VAT slots and initial value 1, slots 1 to 4 are reset first. Each
        // known rate with an id of 4 or less is then written, and setVatTable commits the table.
        int vatRatesLen = getJposControl().getNumVatRates();
        if (resetVatValues_) {
            LOG.debug(() -> "Reset Vat Values to " + resetVatValue_);
            for (int i = resetVatValuesInitialValue_; i < (vatRatesLen + resetVatValuesInitialValue_); i++) {
                getJposControl().setVatValue(i, resetVatValue_);
            }
        }
        for (Integer taxCode : argTaxCodePercentage.keySet()) {
            if (taxCode <= vatRatesLen) {
                BigDecimal ratePercentage = argTaxCodePercentage.get(taxCode);
                getJposControl().setVatValue(taxCode, convertTaxCodeRate(taxCode, ratePercentage));
            }
        }            
        getJposControl().setVatTable();
    }  
            
    /**
     * Set the logo on receipt header
     * 
     *  @param argImageIndex image's Index
     *  @param argFiscalPrinterRequest The fiscal printer request in case the request
     * needs to be built. Could be null.
     *  @throws JposException in case of error 
     */    
    protected void setReceiptHeaderLogo(int argImageIndex, FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {        
        // With a request only queued; otherwise sent only when a logo command id is configured.
        if (argFiscalPrinterRequest != null) {
            FiscalJposCommand command = new FiscalJposCommand("setReceiptHeaderLogo", "" + argImageIndex);
            argFiscalPrinterRequest.appendElement(command);
        } else {
            if (jposSetLogoHeaderDirectIO_ != null) {
                directIO(jposSetLogoHeaderDirectIO_, new int[] {argImageIndex}, null, null);
            }
        }
    }    
     
    /**
     * Method to determine if the line should be processed
     * @param argPriceModifier IRetailPriceModifier
     * @return boolean
     */
    protected boolean shouldProcessDiscountLineItem(IRetailPriceModifier argPriceModifier) {
        // With clean receipts, voided modifiers are left off. Modifiers whose reason is an
        // override are never printed as discounts.
        if (cleanReceiptEnabled_ && argPriceModifier.getVoid()) {
            return false;
        }
        RetailPriceModifierReasonCode reason = RetailPriceModifierReasonCode.forName(argPriceModifier.getRetailPriceModifierReasonCode());
        if (reason != null && reason.isOverride()) {
            return false;
        }
        return true;
    }
     
    /**
     * Determines whether a regular line item should be processed
     * 
     * @param argLineItem - The line item to determine if it should be processed
     * @return true if the line item should be processed
     */
    protected boolean shouldProcessLine(IRetailTransactionLineItem argLineItem) {
        // Void lines are never processed.
        return !argLineItem.getVoid();
    }
    
    /**
     * Method to determine if the line should be processed
     * @param argLineItem ISaleReturnLineItem
     * @return boolean
     */
    @SuppressWarnings("CollapsibleIfStatements")
    protected boolean shouldProcessSaleReturnLine(ISaleReturnLineItem argLineItem) {
        // A zero-amount line of a type other than sale or return is left out. Any line whose
        // item's selling group is in nonFiscalSellingGroups_ is also left out.
        if (!SaleItemType.SALE.matches(argLineItem.getSaleReturnLineItemTypeCode()) && !SaleItemType.RETURN.matches(argLineItem.getSaleReturnLineItemTypeCode()) && NumberUtils.isZeroOrNull(argLineItem.getExtendedAmount())) {
            // Zero amount lines are only processed when they are sale or return lines
            return false;
        } else {
            // Skip lines whose selling group is configured as non fiscal
            return StringUtils.isEmpty(argLineItem.getItem().getOptions().getSellingGroupId()) || !nonFiscalSellingGroups_.contains(argLineItem.getItem().getOptions().getSellingGroupId());
        }
    }

    /**
     * Method to determine if the line should be processed
     * @param argLineItem ITenderLineItem
     * @return boolean
     */
    @SuppressWarnings("CollapsibleIfStatements")
    protected boolean shouldProcessTenderLine(ITenderLineItem argLineItem) {
        // Plain tenders always count. Refund tenders count except in a sales pass. Any other
        // status, such as change, is never printed.
        if (!TenderStatus.TENDER.getName().equals(argLineItem.getTenderStatusCode())  && 
            (currentFiscalReceiptMode_ == FiscalReceiptMode.RCPT_MODE_ONLY_SALES ||
            !TenderStatus.REFUND.getName().equals(argLineItem.getTenderStatusCode()))) {
            return false;
        }
        return true;
    }    

    protected void storeLastReceiptInfo(Map<String, String> argResponseMap) {
        // Uses getData, so the session number is the incremented z-report number when that is
        // enabled. The date is today with the time cleared, not the printer's date.
        String receiptId = getData(20, null, argResponseMap);
        String printerId = getData(9, null, argResponseMap);
        String zReportId = getData(7, null, argResponseMap);
                                        
        // Store the receiptId, printerId, and zReportId for the last printed receipt to use with voidReceipt
        lastReceiptNumber_ = receiptId;
        lastReceiptSessionNumber_ = zReportId;
        lastReceiptDeviceId_ = printerId;
        lastReceiptDate_ = DateUtils.clearTime(DateUtils.getNewDate());
    }            

    /**
     * Helper method to get the translation
     * @param argKey - The key to translate
     * @return translated text
     */
    protected String translate(Object argKey) {
        // A null key becomes an empty string before translation.
        String s = StringUtils.nonNull(argKey);

        return _formattables.getSimpleFormattable(s)
                .toString(OutputContextType.RECEIPT);
    }

    /**
     * Translates the method from getStringData which in some cases is not supported to getDate
     * 
     * @param argDataItem Specifies the data item to be returned. Note that the data item descriptions are
     * same as optional argument descriptions of printTransNeededData which makes it easier to specify
     * transaction needed data.
     * @param argOptArgs An optional set of arguments depending on the data item to be returned.
     * @param argData receives the date in its first element
     * @throws JposException if there is any issue
     */    
    protected void translateGetStringDataToGetDate(int argDataItem, int[] argOptArgs, String[] argData) throws JposException {
        try {
            // The printer's date is tried first; on failure, today's date is formatted with
            // datetimeformat_ into the same slot.
            getJposControl().getDate(argData);
        } catch (JposException ex) {
            // getDate current date in case printer does not support it
            logException(ex);
            try {
                argData[0] = new SimpleDateFormat(this.datetimeformat_).format(DateUtils.getNewDate());
            // Catching Exception here because entire method should be in try/catch
            } catch (Exception dtEx) {
                LOG.catching(dtEx);
            }
        }
    } 

    /**
     * Helper method to get the translation
     * @param argUnitOfMeasureCode unitOfMeasure code
     * @return translated unit of measure symbol
     */
    protected String translateUnitOfMeasure(String argUnitOfMeasureCode) {
        return _formattables.getSimpleFormattable(argUnitOfMeasureCode, FormatterType.UNIT_OF_MEASURE_SYMBOL)
            .toString(OutputContextType.RECEIPT);
    } 
    
    /**
     * Void the last receipt information, if it is set, and reset it afterwards.
     * 
     * @throws JposException if there is any issue
     */
    protected void voidLastReceiptInfo() throws JposException {
        // The implementation runs only when all four values are set, and the values are cleared
        // afterwards even if it fails.
        try {
            // Last receipt information are set
            if (lastReceiptDate_ != null &&
                !StringUtils.isEmpty(lastReceiptNumber_) &&
                !StringUtils.isEmpty(lastReceiptSessionNumber_) &&
                !StringUtils.isEmpty(lastReceiptDeviceId_)) {
                voidLastReceiptInfoImpl(lastReceiptNumber_, lastReceiptSessionNumber_, lastReceiptDeviceId_, lastReceiptDate_);
            }
        }  finally {
            resetLastReceiptInfo();
        }
    }
    
    /**
     * Helper to void last receipt information. This should be called by {@code voidLastReceiptInfo()} only.
     * 
     * @param argLastReceiptNumber The last receipt number
     * @param argLastReceiptSessionNumber The last receipt session number
     * @param argLastReceiptDeviceId The last receipt device id
     * @param argLastReceiptDate The last receipt date
     * @throws JposException if there is any issue
     */
    protected void voidLastReceiptInfoImpl(String argLastReceiptNumber, String argLastReceiptSessionNumber,
                                           String argLastReceiptDeviceId, Date argLastReceiptDate) throws JposException {
        // Sub-classes should override this method if they which to void last receipt information
    }   
    
    /**
     * Method to print receipt to be voided
     * 
     * @param argVoidText - Receipt text to print
     * @throws JposException if there is any issue
     */
    protected void voidReceipt(String argVoidText) throws JposException {
        // Does nothing unless some workstation holds exclusive use.
        if (currentWorkstationId_.get() == 0) {
            return;
        }
        int printerState = getPrinterState();
        // In states 2, 3 and 4 the open receipt is voided and ended; in state 9 the non-fiscal
        // document is ended. Other states need nothing.
        switch (printerState) {
            case 2:
            case 3:
            case 4:
                LOG.debug(() -> ("getJposControl().printRecVoid(" + argVoidText + ")"));
                getJposControl().printRecVoid(argVoidText);
                setPrinterState(FiscalPrinterModeEnum.END_FISCALRECEIPT);
                break;

            case 9:
                setPrinterState(FiscalPrinterModeEnum.END_NONFISCAL);
                break;

            default:
                break;
        }
        // Stored last-receipt data is voided and then cleared only on devices with a void-total
        // data item.
        if (getCapVoidReceipt()) {
            // Void last receipt information (if applicable)
            voidLastReceiptInfo();
        }
    }    

}
