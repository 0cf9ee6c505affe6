package dtv.hardware.fiscal;
import dtv.hardware.posprinting.IPrinterInfo;
import dtv.hardware.posprinting.PrintParser;
import dtv.hardware.statelevel.IStateLevelCallback;
import dtv.pos.common.SysConfigAccessor;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Fiscal printer device that registers itself with the fiscal printer hub under its use and, when
 * enabled, reads its dtv* settings once in afterStartup. Field initializers hold until then, and
 * stay in effect for a disabled device.
 */
public class DtvFiscalDevice extends AbstractDtvRemotableJposDevice<IStateLevelCallback>
        implements IDtvFiscalDevice, DtvFiscalPrinterConst {
    private static final Logger LOG = LogManager.getLogger(DtvFiscalDevice.class);
    @Inject private IFiscalPrinterHub _fiscalPrinterHub;
    @Inject private SysConfigAccessor _sysConfig;

    protected boolean printGrapBarcode_;
    protected boolean printUnitOfMeasureCode_ = false;
    protected boolean printZReportTrainingMode_;

    /**
     * Matches the dtvBarcodeDirectIo default applied at startup.
     */
    protected int jposBarcodeDirectIO_ = 9;
    protected String jposBarcodeDataDirectIO_ = "";
    protected boolean cleanCharset_;
    /** Command used for printing barcodes. */
    protected String bc_string_;
    protected String emptyTenderDescription_;
    protected boolean manageRefundOnCreditNote_ = false;
    protected boolean increaseZreportNumber_ = true;
    protected boolean printZReportOnlyOnDayOpened_ = false;
    protected boolean skipDiscountsOnRefund_ = false;
    protected boolean printDiscounts_;
    protected List<String> nonFiscalSellingGroups_;
    protected int maxHeaderChars_ = 0;
    /**
     * Initial codes for the image and header directIO calls; an enabled device overwrites them,
     * with null when unconfigured.
     */
    protected Integer jposStoreImageDirectIO_ = -35000;
    protected Integer jposSetLogoHeaderDirectIO_ = -35001;
    protected Integer jposPrintImageDirectIO_ = -35002;
    protected Integer jposPrintFpHeaderOnNonFiscalDirectIO_ = -35003;
    protected boolean directImagePrintEnabled_ = false;
    protected int signatureScaleWidth_ = 450;

    protected boolean printFpHeaderLogoOnNonFiscalFlag_ = false;
    protected boolean printFpHeaderOnNonFiscalFlag_ = false;
    protected boolean setFpHeaderOnEachNonFiscalFlag_ = false;
    protected int jposExemptionVatCode_ = -1;
    protected boolean useTrainingMode_ = false;
    protected boolean manageCashDrawerAmount_ = false;

    protected boolean exemptTransPrintFiscalReceipt_ = true;

    // If true, will print fiscal receipts for even exchanges
    protected boolean evenExchangeTransPrintFiscalReceipt_ = true;
    protected int numberOfDecimalDigitsForTotals_ = 2;

    protected Integer gd_creditnote_daily_total_;
    protected Integer gd_void_daily_total_;
    protected Integer gd_creditnote_grand_total_;
    protected Integer gd_end_of_day_required_;
    /**
     * Initial codes; an enabled device overwrites them, with null when unconfigured.
     */
    protected Integer gd_roundingMode_ = -36016;
    protected Integer gd_digitalSendingMode_ = -36020;
    protected Integer gd_receiptDateTime_ = -36022;
    protected String datetimeformat_ = "ddMMyyyyHHmm";
    protected List<String> documentIdsToSkipForFiscalReceipt_;
    protected List<String> fixedTaxRates_;
    /**
     * A list of fiscal tender Ids that are not allowed for over tendering.
     */
    protected List<String> overTenderNotAllowedFiscalTenderIds_;
    protected boolean skipCheckForAnyOverTenderNotAllowedChangeTenderLineItem_ = false;
    protected boolean disallowOverTenderOnMixedNegativeTotalAmountTotal_ = true;

    protected boolean sortSales_ = false;
    protected int lotteryCodeSendMode_ = 0;
    /**
     * Overwritten from dtvExclusiveUse* settings with the same defaults before
     * ensureExclusiveUseRunning is called.
     */
    private int exclusiveUseResetTimeout_ = 600000;
    private int exclusiveUseWaitTimeout_ = 5000;
    private int exclusiveUseRetryTime_ = 500;

    private int messageLen_ = 0;
    private int descriptionLen_ = 0;
    private int numHeaderLines_ = 0;
    /**
     * Powers of ten set at startup from the decimal-place settings; ONE until then, so values are
     * unscaled.
     */
    private BigDecimal priceMultiplicand_ = BigDecimal.ONE;
    private BigDecimal qtyMultiplicand_ = BigDecimal.ONE;
    private BigDecimal rateMultiplicand_ = BigDecimal.ONE;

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
     * Starts as the disconnected parser. Only a local, enabled device that gets past
     * printParser_.init replaces it.
     */
    private PrintParser currentPrintParser_ = disconnectedPrintParser_;
    @Inject
    private PrintParser printParser_;

    @SuppressWarnings("nls")
    @Override
    protected void afterStartup() {
        // Registration happens before the enabled check, so the hub holds this device even when it
        // is disabled and the method returns early.
        _fiscalPrinterHub.setDtvFiscalDevice(getType().getUse(), this);
        if (!isDeviceEnabled()) {
            return;
        }

        // These reads sit outside the try. A wrongly typed value here fails its cast and
        // propagates out of afterStartup instead of being logged below. A null result leaves the
        // value to the JavaPOS control, which is queried further down.
        Integer amountDecimalPlaces = (Integer)getConfig().get("dtvAmountDecimalPlaces", null, false);
        Integer qtyDecimalPlaces = (Integer)getConfig().get("dtvQuantityDecimalPlaces", null, false);
        // The -1 defaults here are kept as they are; unlike the header lines, no JavaPOS fallback
        // is applied to them.
        messageLen_ = (Integer)getConfig().get("dtvMessageLenght", -1, false);
        descriptionLen_ = (Integer)getConfig().get("dtvDescriptionLenght", -1, false);
        numHeaderLines_ = (Integer)getConfig().get("dtvNumHeaderLines", -1, false);
        // Assigned before the try, so it is set even when a later setting fails.
        nonFiscalSellingGroups_ = _sysConfig.getNonTaxableSellingGroups();

        try {
            if (amountDecimalPlaces == null) {
                // Use whatever jpos will provide back
                amountDecimalPlaces = getJposControl().getAmountDecimalPlaces();
            }
            // Scale factor for amounts: 2 decimal places gives 10^2 = 100. BigDecimal.pow rejects
            // a negative exponent, which lands in the catch below.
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
            // Any negative value, not just the -1 default, falls back to the amount decimal
            // places. For example, unconfigured with 2 amount places yields 2.
            if (numberOfDecimalDigitsForTotals_ < 0) {
                numberOfDecimalDigitsForTotals_ = amountDecimalPlaces;
            }
            LOG.debug(() -> "dtvNumberOfDecimalDigitsForTotals = " + numberOfDecimalDigitsForTotals_);

            // Zero as well as the -1 default defers to the header line count the JavaPOS control
            // reports.
            if (numHeaderLines_ <= 0) {
                // Use whatever jpos will provide back
                numHeaderLines_ = getJposControl().getNumHeaderLines();
            }
            LOG.debug(() -> "numHeaderLines_ = " + numHeaderLines_);

            // Same scaling for quantities: 3 decimal places gives 10^3 = 1000.
            qtyMultiplicand_ = BigDecimal.TEN.pow(qtyDecimalPlaces);
            LOG.debug(() -> "qtyMultiplicand_ = " + qtyMultiplicand_);

            // The exponent is the configured rate places plus 2. With the default of 2 places this
            // is 10^4 = 10000.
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

            bc_string_ = (String)getConfig().get("dtvBarcodeCommand", "H:D0:100:30:", false);
            LOG.debug(() -> "dtvBarcodeCommand = " + bc_string_);

            emptyTenderDescription_ =
                    (String)getConfig().get("dtvEmptyTenderDescription", "", false);
            LOG.debug(() -> "dtvEmptyTenderDescription = " + emptyTenderDescription_);

            jposBarcodeDirectIO_ =
                    (Integer)getConfig().get("dtvBarcodeDirectIo", 9, false);
            LOG.debug(() -> "dtvBarcodeDirectIo = " + jposBarcodeDirectIO_);
            // When the device is enabled, the unconfigured default is "0", not the "" the field
            // starts with.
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
                    (String)getConfig().get("dtvPrintItemBeforeRcptId", "FISCAL.LINE_ITEM_PRE", false);
            LOG.debug(() -> "dtvPrintItemBeforeRcptId = " + printItemBeforeRcptId_);

            printItemPostLineRcptId_ = (String)getConfig().get("dtvPrintItemPostLineRcptId", "", false);
            LOG.debug(() -> "dtvPrintItemPostLineRcptId = " + printItemPostLineRcptId_);

            printItemPreLineRcptId_ = (String)getConfig().get("dtvPrintItemPreLineRcptId", "", false);
            LOG.debug(() -> "dtvPrintItemPreLineRcptId = " + printItemPreLineRcptId_);

            printItemInfoOnSkipDiscountsBeforeRcptId_ =
                    (String)getConfig().get("dtvPrintItemSkipDiscountBeforeRcptId",
                            "FISCAL.LINE_ITEM_SKIP_DISC_PRE", false);
            LOG.debug(() -> "dtvPrintItemSkipDiscountBeforeRcptId = "
                            + printItemInfoOnSkipDiscountsBeforeRcptId_);

            printItemAfterRcptId_ =
                    (String)getConfig().get("dtvPrintItemAfterRcptId", "FISCAL.LINE_ITEM_POST", false);
            LOG.debug(() -> "dtvPrintItemAfterRcptId = " + printItemAfterRcptId_);

            printRoundingRcptId_ =
                    (String)getConfig().get("dtvPrintRoundingRcptId", "FISCAL.ROUNDING_INFO", false);
            LOG.debug(() -> "dtvPrintRoundingRcptId = " + printRoundingRcptId_);

            printFooterRcptId_ =
                    (String)getConfig().get("dtvPrintFooterRcptId", "FISCAL.TRANS_FOOTER", false);
            LOG.debug(() -> "dtvPrintFooterRcptId = " + printFooterRcptId_);

            printFiscalHeaderRcptId_ =
                    (String)getConfig().get("dtvPrintFiscalHeaderRcptId", "FISCAL.SET_RECEIPT_HEADER",
                            false);
            LOG.debug(() -> "dtvPrintFiscalHeaderRcptId = " + printFiscalHeaderRcptId_);

            printLineDescRcptId_ =
                    (String)getConfig().get("dtvPrintLineDescRcptId", "FISCAL.LINE_ITEM_DESCRIPTION", false);
            LOG.debug(() -> "dtvPrintLineDescRcptId = " + printLineDescRcptId_);

            printDiscountDescRcptId_ =
                    (String)getConfig().get("dtvPrintDiscountDescRcptId", "FISCAL.DISCOUNT_DESCRIPTION", false);
            LOG.debug(() -> "dtvPrintDiscountDescRcptId = " + printDiscountDescRcptId_);

            printTenderDescRcptId_ =
                    (String)getConfig().get("dtvPrintTenderDescRcptId", "FISCAL.TENDER_DESCRIPTION", false);
            LOG.debug(() -> "dtvPrintTenderDescRcptId = " + printTenderDescRcptId_);

            maxHeaderChars_ = (Integer)getConfig().get("dtvMaxHeaderChars", Integer.valueOf(0), false);
            LOG.debug(() -> "dtvMaxHeaderChars = " + maxHeaderChars_);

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

            datetimeformat_ = (String)getConfig().get("dtvJposDateFormat", "ddMMyyyyHHmm", false);
            LOG.debug(() -> "dtvJposDateFormat = " + datetimeformat_);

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
            // With no value configured this becomes null, replacing the -36016 initializer. The
            // gd_ field initializers only survive when the device is disabled or startup failed
            // before this point.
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
            // String.split drops trailing empty entries but does not trim, so "A, B," gives ["A",
            // " B"]. An empty setting yields a list holding one empty string, not an empty list.
            // Arrays.asList returns a fixed-size list, so add and remove throw
            // UnsupportedOperationException.
            documentIdsToSkipForFiscalReceipt_ =
                    Arrays.asList(documentIdsToSkipForFiscalReceipt.split(","));
            String overTenderNotAllowedFiscalTenderIds =
                    (String)getConfig().get("dtvOverTenderNotAllowedFiscalTenderIds", "", false);
            LOG.debug(() -> "dtvOverTenderNotAllowedFiscalTenderIds = " + overTenderNotAllowedFiscalTenderIds);
            // Same split rules as the document ids above.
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
            // Same split rules: entries are neither trimmed nor parsed, and an empty setting still
            // gives one element.
            fixedTaxRates_ = Arrays.asList(fixedTaxRates.split(","));

            // Same rule as the gd_ codes: an unconfigured key replaces the -35000 series
            // initializers with null.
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

            ensureExclusiveUseRunning();

            // Remote instances skip the non-fiscal header flag, the local print parser and the
            // training-mode check.
            if (!isRemote()) {
                setFpHeaderOnNonFiscalFlag(printFpHeaderOnNonFiscalFlag_);
            }

            // Registered again under the same use once the settings above are loaded; only an
            // enabled device whose startup got this far reaches this call.
            _fiscalPrinterHub.setDtvFiscalDevice(getType().getUse(), this);

            loadBarcodeCommands();
            loadImagesToStore();
            loadSpecialCharsNotSupported();

            if (!isRemote()) {
                // Rule lines use '-' with no extra formatting, and the line width follows
                // getReceiptLineChars().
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
                // Switched only after init returns normally; an exception in init leaves the
                // disconnected parser in place.
                currentPrintParser_ = printParser_;
            }

            if (!isRemote()) {
                checkTrainingModeStatus(null);
            }
        } catch (Exception ex) {
            LOG.error("CAUGHT EXCEPTION", ex);
        }
    }

}
