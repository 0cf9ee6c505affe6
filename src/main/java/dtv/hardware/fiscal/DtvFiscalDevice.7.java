package dtv.hardware.fiscal;

import dtv.barcode.BarcodeType;
import dtv.docbuilding.IPrintablePosDocument;
import dtv.hardware.fiscal.elements.FiscalDocElementCommand;
import dtv.hardware.fiscal.elements.FiscalGetDataCommand;
import dtv.hardware.fiscal.request.FiscalPrinterRequest;
import dtv.hardware.rcptbuilding.IRcpt;
import dtv.hardware.statelevel.IStateLevelCallback;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.framework.tax.ITaxRuleDTO;
import dtv.pos.iframework.security.StationState;
import dtv.util.IDateTimeProvider;
import dtv.util.IValueContainer;
import dtv.util.PrefixValueContainer;
import dtv.util.StringUtils;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.cleandto.tax.TaxRateRule;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import jpos.FiscalPrinter;
import jpos.JposException;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DtvFiscalDevice extends AbstractDtvRemotableJposDevice<IStateLevelCallback> implements IDtvFiscalDevice,
        DtvFiscalPrinterConst {
    private static final Logger LOG = LogManager.getLogger(DtvFiscalDevice.class);

    @Inject
    protected StationState _stationState;

    @Inject
    private IDateTimeProvider _transDateProvider;

    /**
     * <i>current_ReceiptSection</i> is set to the section currently being
     * printed.
     */
    protected ReceiptSectionType currentReceiptSection_ = ReceiptSectionType.SEC_RCPT_NON_FISCAL;

    protected FiscalReceiptMode currentFiscalReceiptMode_ = FiscalReceiptMode.RCPT_MODE_MIX_SALES_RETURNS;

    protected long currentFiscalReceiptModeTotal_ = 0L;

    protected char[] specialCharsNotSupported_;

    /**
     * <i>splitSalesAndReturns_</i> is set to <b>true</b> if sales and returns
     * items have to be printed on separate fiscal receipts.
     */
    protected boolean splitSalesAndReturns_ = false;
    /**
     * <i>skipDiscountsOnRefund_</i> is set to <b>true</b> if discounts on return
     * items have to be skipped.
     */
    protected boolean skipDiscountsOnRefund_ = false;

    /**
     * <i>printDiscounts_</i> is set to <b>false</b> if no item discount has to
     * be printed on receipt.
     */
    protected boolean printDiscounts_;

    /**
     * Only barcode types with a non-empty configured command get an entry.
     */
    protected Map<BarcodeType, String> barcodeCommandMap_ = new HashMap<BarcodeType, String>();

    /**
     * <i>imagesToStoreMap_</i> contains images to be loaded into the fiscal
     * memory. Map key is the image number and value is the file path. An empty
     * file path means no image is connected to that number.
     */
    protected Map<Integer, String> imagesToStoreMap_ = new HashMap<Integer, String>();

    /**
     * <i>maxImages_</i> is the number of image indexes read from the
     * configuration.
     */
    protected int maxImages_ = 30;

    /**
     * <i>logoImageIndex_</i> is the image index of the logo on the fiscal
     * printer, read from dtvLogoIndex.
     */
    protected int logoImageIndex_ = 1;

    /**
     * <i>preloadedLogoMap_</i> maps paths of logos already loaded in the
     * printer to their image index.
     */
    protected Map<String, Integer> preloadedLogoMap_ = new HashMap<String, Integer>();

    /**
     * <i>noLogoIdx_</i> is the image idx to use when no image is connected to.
     */
    protected int noLogoIdx_ = 0;

    protected boolean exemptTransPrintFiscalReceipt_ = true;
    /**
     * Flag to control return only transactions printing
     */
    protected boolean returnTransPrintFiscalReceipt_ = true;
    /**
     * Flag to control even net balance transactions printing
     */
    protected boolean evenExchangeTransPrintFiscalReceipt_ = true;

    /**
     * GetData items whose failures are logged and skipped rather than thrown. The value null turns
     * off the check for that item.
     */
    protected Integer gd_roundingMode_ = -36016;
    protected Integer gd_digitalSendingMode_ = -36020;
    /**
     * <i>gd_receiptDateTime_</i> is the GetData data item used to retrieve the
     * printer receipt date-time.
     */
    protected Integer gd_receiptDateTime_ = -36022;

    /**
     * <b>List<String> documentIdsToSkipForFiscalReceipt_</b> is the list of
     * document IDs not printed on fiscal receipts, except on reprint.
     */
    protected List<String> documentIdsToSkipForFiscalReceipt_;

    protected List<String> fixedTaxRates_;

    /**
     * <i>maxGetDataRetryAttempts_</i> is the maximum number of attempts to
     * retry a failed getData.
     */
    protected int maxGetDataRetryAttempts_ = 0;

    /**
     * Receipt id used to render tender descriptions in the fiscal item section. The result is
     * trimmed.
     */
    private String printTenderDescRcptId_;
    /**
     * Fiscal printer control
     */
    private final FiscalPrinter fiscalPrinter_;

    @Inject
    protected ITaxHelper _taxHelper;

    public static enum FiscalReceiptMode {
        RCPT_MODE_MIX_SALES_RETURNS,
        RCPT_MODE_ONLY_SALES,
        RCPT_MODE_ONLY_RETURNS;
    }

    protected Map<Integer, BigDecimal> getTaxPercentages() {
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

                // Fixed rates are matched both by the raw tax code and by the text of its
                // converted JPOS number. Either match drops the group before its percentage is
                // read.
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

                // The fixed-rate checks run first, so a negative value that is listed as fixed is
                // skipped without this warning.
                if (value < 0) {
                    LOG.warn("Problem retrieving taxcodeid: " + group.getTaxGroupId());
                    continue;
                }

                // The first group that maps to a JPOS value decides its percentage. Later groups
                // with the same value are ignored.
                if (!taxCodePercentage.containsKey(value)) {
                    boolean taxMapAdded = false;
                    List<TaxRateRule> rules = group.getTaxRateRules();
                    if (rules.size() > 1) {
                        // With several rate rules, the helper picks the rule for a zero amount at
                        // the current transaction date. The first rule in the group is only a
                        // fallback.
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
                // A failure in one group skips only that group. The map is returned with whatever
                // the other groups produced.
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
        String retVal = "";
        return retVal;
    }

    protected int getVatEntry(int argVatId) throws JposException {
        int res[] = new int[] { 0 };
        LOG.debug(() -> "getJposControl.getVatEntry(" + argVatId + ")");
        // JavaPOS returns the value through a one-element array, which stays 0 if nothing is
        // written.
        getJposControl().getVatEntry(argVatId, 0, res);
        return res[0];
    }

    protected int getVatInfo(ISaleReturnLineItem argLineItem) {
        if (isLineItemTaxExempt(argLineItem)) {
            return getExemptVatInfo(argLineItem);
        }

        int retval = convertTaxCodeToJpos(_taxHelper.getFiscalTaxId(argLineItem));

        // A conversion result of Integer.MIN_VALUE is sent to the printer as 0.
        if (retval > Integer.MIN_VALUE) {
            return retval;
        }
        return 0;
    }

    protected boolean hasValidItems(IPosTransaction argTransaction) {
        if (!exemptTransPrintFiscalReceipt_ && _taxHelper.isTransactionTaxExempt((IRetailTransaction) argTransaction)) {
            return false;
        }

        // These total checks apply only when sales and returns are not split. A negative total is
        // suppressed by returnTransPrintFiscalReceipt_, a zero total by
        // evenExchangeTransPrintFiscalReceipt_.
        if (!splitSalesAndReturns_ && !returnTransPrintFiscalReceipt_ && convert(argTransaction.getTotal()) < 0L) {
            return false;
        }

        if (!splitSalesAndReturns_ && !evenExchangeTransPrintFiscalReceipt_
                && convert(argTransaction.getTotal()) == 0L) {
            return false;
        }

        List<ISaleReturnLineItem> saleReturnLineItems = argTransaction.getLineItems(ISaleReturnLineItem.class);
        // A transaction qualifies if at least one sale or return line passes both line filters. No
        // lines means no fiscal receipt.
        return saleReturnLineItems.stream()
                .anyMatch(line -> shouldProcessLine(line) && shouldProcessSaleReturnLine(line));
    }

    protected void initBuildFiscalReceipt(IPosTransaction argTransaction,
            FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        // Every receipt build starts in mixed mode.
        currentFiscalReceiptMode_ = FiscalReceiptMode.RCPT_MODE_MIX_SALES_RETURNS;
    }

    protected boolean isCreditNote(IPosTransaction argTransaction) {
        // The argument is not used. The answer depends only on the sign of
        // currentFiscalReceiptModeTotal_.
        return currentFiscalReceiptModeTotal_ < 0;
    }

    protected boolean isDeviceEnabled() {
        try {
            // A failed read counts as disabled.
            return fiscalPrinter_.getDeviceEnabled();
        } catch (JposException e) {
        }
        return false;
    }

    protected boolean isDocumentToPrint(IPrintablePosDocument argDocument, boolean argReprint) {
        // A reprint always prints. Only IRcpt documents are checked against the skip list.
        if (!argReprint) {
            if ((argDocument instanceof IRcpt)
                    && documentIdsToSkipForFiscalReceipt_.contains(((IRcpt) argDocument).getDocumentId())) {
                return false;
            }

        }

        return true;
    }

    protected boolean isGetDataExceptionToIgnore(JposException argException, FiscalGetDataCommand argElement) {
        // Only the data item is compared; the exception itself is not inspected. Setting one of
        // these ids to null stops its failures from being ignored.
        if (gd_roundingMode_ != null && gd_roundingMode_.intValue() == argElement.getDataItem()
                || gd_digitalSendingMode_ != null && gd_digitalSendingMode_.intValue() == argElement.getDataItem()
                || gd_receiptDateTime_ != null && gd_receiptDateTime_.intValue() == argElement.getDataItem()) {
            return true;
        }

        return false;
    }

    protected boolean isLineItemApplicableForSalesReceiptOnly(ISaleReturnLineItem argLineItem) {
        return !argLineItem.getReturn();
    }

    protected boolean isLineItemQtyScaled(ISaleReturnLineItem argLineItem) {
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
        // A failed read is reported as not empty.
        return false;
    }

    protected boolean isRecNearEnd() {
        try {
            // The near-end state is read only when the printer reports a near-end sensor. Without
            // one, or on any error, false is returned.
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
        // Because && binds tighter than ||, discounts are skipped when printing is off, when a
        // return meets skipDiscountsOnRefund_, or when the line is tax exempt.
        return !printDiscounts_ || argLineItem.getReturn() && skipDiscountsOnRefund_
                || isLineItemTaxExempt(argLineItem);
    }

    protected void loadBarcodeCommands() {
        for (BarcodeType barcode : BarcodeType.values()) {
            String barcodeName = barcode.getName();
            // The underscore form of the name is tried first, then the name as written. A name "A
            // B" is looked up as dtvBC_A_B and then as "dtvBC_A B".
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

        noLogoIdx_ = getConfig().get("dtvNoLogoIndex", 0, false);
        LOG.debug(() -> "dtvNoLogoIndex = " + noLogoIdx_);

        logoImageIndex_ = getConfig().get("dtvLogoIndex", 1, false);
        LOG.debug(() -> "dtvLogoIndex = " + logoImageIndex_);

        PrefixValueContainer container = new PrefixValueContainer(entry, "dtvImagePath.");
        // A missing entry leaves the index untouched, while an empty entry is stored so that the
        // image is disconnected.
        for (int i = 0; i < maxImages_; i++) {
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
        // Preloaded logos start at index 1, so index 0 is never mapped. If two indexes name the
        // same path, the later index wins.
        for (int i = 1; i < maxImages_; i++) {
            String mapValue = container1.get(String.valueOf(i), (String) null, false);
            if (!StringUtils.isEmpty(mapValue)) {
                File f = new File(mapValue);
                // Paths are normalised by java.io.File, so lookups must use the same form.
                preloadedLogoMap_.put(f.getPath(), i);
            }
        }
    }

    protected void loadSpecialCharsNotSupported() {
        final String notSupportedChars = getConfig().get("dtvSpecialCharsNotSupported", "", false);
        LOG.debug(() -> "dtvSpecialCharsNotSupported = " + notSupportedChars);
        String[] special = notSupportedChars.split(",");

        StringBuffer b = new StringBuffer();
        for (String s : special) {
            if (!StringUtils.isEmpty(s)) {
                // Each comma-separated entry is unescaped and only its first character is kept. An
                // empty setting gives an empty array.
                char c = StringUtils.unescape(s).charAt(0);
                b.append(c);
            }
        }
        specialCharsNotSupported_ = b.toString().toCharArray();
    }

    protected void manageFiscalDocElementCommand(FiscalDocElementCommand argElement) throws JposException {
        // The section is set before printing so that anything reading currentReceiptSection_
        // during printElement sees the new section.
        this.currentReceiptSection_ = argElement.getRecSecType();
        printElement(argElement.getElement(), false, false, argElement.getRecSecType());
    }

    protected void manageFiscalGetDataCommand(FiscalGetDataCommand argElement, Map<String, String> argResponseMap)
            throws JposException {
        // The loop makes maxGetDataRetryAttempts_ + 1 calls at most, and a negative setting still
        // gets one call. With 2 configured, getStringData is tried up to 3 times.
        int retryCount = Math.max(maxGetDataRetryAttempts_, 0);
        while (retryCount >= 0) {
            --retryCount;
            try {

                String data = getStringData(argElement.getDataItem(), argElement.getOptArgs(), argElement.getData());
                // Forces the loop to end after a success. Without it, a good read would be
                // repeated until the counter ran out.
                retryCount = -1;

                if (argElement.getAppendResult()) {
                    String existingData = argResponseMap.get(argElement.getKey());
                    if (existingData != null) {
                        // Repeated reads under one key are joined with "!". Reads of "A" then "B"
                        // store "A!B".
                        data = existingData + "!" + data;
                    }
                }
                argResponseMap.put(argElement.getKey(), data);
            } catch (JposException ex) {
                // Ignored data items are retried like any other failure. If the last try also
                // fails, nothing is stored for the key and no exception is thrown.
                if (isGetDataExceptionToIgnore(ex, argElement)) {
                    LOG.catching(Level.WARN, ex);
                } else {
                    if (retryCount >= 0) {
                        LOG.catching(Level.ERROR, ex);
                    } else {
                        // Only the final failed attempt of a data item that is not ignored reaches
                        // the caller. Earlier failures are only logged.
                        throw ex;
                    }
                }
            }
        }
    }
}
