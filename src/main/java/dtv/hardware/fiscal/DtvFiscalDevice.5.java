package dtv.hardware.fiscal;
import dtv.data2.ITrainingModeHelper;
import dtv.hardware.fiscal.elements.FiscalJposCommand;
import dtv.hardware.fiscal.elements.FiscalJposDirectIOCommand;
import dtv.hardware.fiscal.request.FiscalPrinterRequest;
import dtv.hardware.statelevel.IStateLevelCallback;
import dtv.pos.common.CommonHelper;
import dtv.pos.framework.tender.ITenderHelper;
import dtv.util.Base64;
import dtv.util.CharUtils;
import dtv.util.DtvThreadFactory;
import dtv.util.FileUtils;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.ThreadFactory;
import java.util.stream.Collectors;

import javax.inject.Inject;

import jpos.FiscalPrinter;
import jpos.JposConst;
import jpos.JposException;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DtvFiscalDevice extends AbstractDtvRemotableJposDevice<IStateLevelCallback> implements IDtvFiscalDevice,
        DtvFiscalPrinterConst{

    private static final Logger LOG = LogManager.getLogger(DtvFiscalDevice.class);

    @Inject
    private ITrainingModeHelper _trainingModeHelper;

    // mix sales and returns by default
    protected FiscalReceiptMode currentFiscalReceiptMode_ = FiscalReceiptMode.RCPT_MODE_MIX_SALES_RETURNS;
    /**
     * These totals are in JavaPOS units produced by convert().
     */
    protected long currentFiscalReceiptModeTotal_ = 0;
    protected long currentFiscalReceiptModeTenderedTotal_ = 0; 
    protected long currentFiscalReceiptModeRoundedAmount_ = 0; 
    protected long currentFiscalReceiptReturnAmount_ = 0;

    protected char[] specialCharsNotSupported_;
    protected boolean cleanCharset_;
    protected boolean isNonFiscalReceiptOpened_;
    /**
     * When true, rounding is reported by adjusting a tender. When false, it is added to the
     * receipt total instead.
     */
    protected boolean manageRoundingAsTender_ = true;

    protected FiscalRoundingMode automaticTenderRoundingMode_ = FiscalRoundingMode.NO_AUTOMATIC;
    protected Map<String, Integer> taxCodeToJposMap_ = new HashMap<>();

    protected Integer jposStoreImageDirectIO_ = -35000;
    
    protected boolean useTrainingMode_ = false;

    /**
     * Keyed by line item objects. Values are the absolute tender amounts in JavaPOS units after
     * the rounding has been taken off.
     */
    protected Map<ITenderLineItem, Long> tenderRoundingMap_ = new HashMap<>();
    protected boolean disallowOverTenderOnMixedNegativeTotalAmountTotal_ = true;

    private boolean exclusiveUseRunning_ = true;
    private BigDecimal priceMultiplicand_ = BigDecimal.ONE;
    private BigDecimal qtyMultiplicand_ = BigDecimal.ONE;
    private BigDecimal rateMultiplicand_ = BigDecimal.ONE;
    private final ThreadFactory threadFactory_ = DtvThreadFactory.makeForDaemons("FpExclusiveUseThread");
    private Thread exclusiveUseThread_;

    @Inject
    private CommonHelper _commonHelper;
    @Inject
    protected ITenderHelper _tenderHelper;

    public enum FiscalPrinterImageTypeEnum {
        /**
         * getValue() is passed as the image type in the store-image directIO data.
         */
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

    public enum FiscalRoundingMode {
        NO_AUTOMATIC(0),
        AUTOMATIC_RT(1),
        CUSTOM(99);

        private final int value_;

        /**
         * Returns the rounding mode for the given numeric value; unknown values map to NO_AUTOMATIC.
         * 
         * @param argValue numeric value of the rounding mode
         * @return the rounding mode
         */
        public static FiscalRoundingMode fromValue(int argValue) {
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
            value_ = argValue;
        }

        /**
         * Gets the numeric value of the rounding mode.
         * 
         * @return numeric value
         */
        public int getValue() {
            return value_;
        }
    }

    /**
     * Anything other than the mixed mode builds totals from the line items given, not from the
     * transaction total.
     */
    public enum FiscalReceiptMode {
        RCPT_MODE_MIX_SALES_RETURNS,
        RCPT_MODE_ONLY_SALES,
        RCPT_MODE_ONLY_RETURNS
    }

    /**
     * Reads tenderRoundingMap_, so the map must be built first for rounded tender amounts to be
     * used. Resets the rounded amount field, but not currentFiscalReceiptReturnAmount_.
     */
    protected void calculateCurrentReceiptModeTotals(IPosTransaction argTransaction,
                                                     List<IRetailTransactionLineItem> argLineItems) {

        currentFiscalReceiptModeTotal_ = 0;
        currentFiscalReceiptModeTenderedTotal_ = 0;
        currentFiscalReceiptModeRoundedAmount_ = 0;


        // Mixed mode takes the transaction total as is. The other modes sum only the lines passed
        // in, with tenders counted as absolute values.
        if (currentFiscalReceiptMode_ == FiscalReceiptMode.RCPT_MODE_MIX_SALES_RETURNS) {
            currentFiscalReceiptModeTotal_ = convert(argTransaction.getTotal());
        } else {
            for (IRetailTransactionLineItem lineItem : argLineItems) {

                if (lineItem instanceof ISaleReturnLineItem) {
                    currentFiscalReceiptModeTotal_ += convert(((ISaleReturnLineItem) lineItem).getExtendedAmount());
                } else if (lineItem instanceof ITenderLineItem) {
                    long payment = Math.abs(convert(((ITenderLineItem) lineItem).getAmount()));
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

    /**
     * The map is rebuilt only when rounding is managed as a tender. When the rounded amount is
     * zero or null, the map is cleared and currentFiscalReceiptModeRoundedAmount_ keeps its
     * previous value.
     */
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
        // Works in JavaPOS units from convert(). CUSTOM has no branch below, so in that mode
        // nothing is put in tenderRoundingMap_ and the full rounding is returned. With no usable
        // tenders the rounding is also returned unchanged.
        long remaining = convert(argTransaction.getRoundedAmount());
        List<ITenderLineItem> tenders = argTransaction.getLineItems(ITenderLineItem.class).stream().filter(tndrLine -> !tndrLine.getVoid() && shouldProcessTenderLine(tndrLine)).collect(Collectors.toList());

        // No tenders? Cannot add a rounding tender
        if (!tenders.isEmpty()) {
            if (argFiscalRoundingMode == FiscalRoundingMode.NO_AUTOMATIC) {
                for (int i = tenders.size() - 1; i >= 0; i--) {
                    ITenderLineItem tenderLine = tenders.get(i);
                    long payment = Math.abs(convert(tenderLine.getAmount()));
                    // The comparison is strict, so a tender exactly equal to the rounding is
                    // skipped. With rounding 2 and a last tender of 1000, that tender is reported
                    // as 998 and nothing remains. Only the latest qualifying tender is adjusted.
                    if ((payment - remaining) > 0) {
                        tenderRoundingMap_.put(tenderLine, payment - remaining);
                        remaining = 0;
                        break;
                    }
                }
            } else {
                if (argFiscalRoundingMode == FiscalRoundingMode.AUTOMATIC_RT) {
                    boolean onlyCashTenders = false;
                    if (getCashFiscalTenderIds().isEmpty()) {
                        onlyCashTenders = !tenders.stream().anyMatch(tndrLine -> !TenderCategory.CURRENCY.matches(_tenderHelper.getTenderByLine(tndrLine, tndrLine.getWorkstationId(), "").getTenderTypecode()));
                    } else {
                        onlyCashTenders = !tenders.stream().anyMatch(tndrLine -> !getCashFiscalTenderIds().contains(StringUtils.nonNull(((TenderOptions) _tenderHelper.getTenderByLine(tndrLine, tndrLine.getWorkstationId(), "").getTenderOptions().get(0)).getFiscalTenderId())));
                        // In sales-only mode with returns, cash tenders may be paying out change.
                        // So they count as cash only if the empty tender description starts with
                        // one of the cash fiscal tender ids.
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
                    // A refund paid wholly in cash is rounded automatically only if the refund is
                    // a whole multiple of the cash minimum denomination. For example, with a
                    // minimum of 0.05 a refund of 1.23 fails, and the rounding goes onto a tender
                    // line instead.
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
                    // The device rounds by itself here, so none of the rounding is left
                    // unreported.
                    if (onlyCashTenders) {
                        onAutomaticTenderRounding(remaining);
                        remaining = 0;
                    } else {
                        List<ITenderLineItem> cashTenders = new ArrayList<>();
                        if (getCashFiscalTenderIds().isEmpty()) {
                            cashTenders = tenders.stream().filter(tndrLine -> TenderCategory.CURRENCY.matches(_tenderHelper.getTenderByLine(tndrLine, tndrLine.getWorkstationId(), "").getTenderTypecode())).collect(Collectors.toList());
                        } else {
                            cashTenders = tenders.stream().filter(tndrLine -> getCashFiscalTenderIds().contains(StringUtils.nonNull(((TenderOptions) _tenderHelper.getTenderByLine(tndrLine, tndrLine.getWorkstationId(), "").getTenderOptions().get(0)).getFiscalTenderId()))).collect(Collectors.toList());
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

        return remaining;
    }

    protected void changeTrainingMode(boolean argTraining, FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {

        // Inside a request, the change is queued whatever useTrainingMode_ or the device
        // capability says.
        if (argFiscalPrinterRequest != null) {
            FiscalJposCommand command = new FiscalJposCommand("changeTrainingMode", argTraining ? "1" : "0");
            argFiscalPrinterRequest.appendElement(command);
            return;
        }

        // Outside a request, training mode is switched only when enabled, present and supported,
        // and only when the device state differs from the one asked for.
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
        // The flag keeps begin and end non-fiscal calls paired. It changes only after
        // setPrinterState returns, so a JposException leaves it unchanged.
        if (isNonFiscalReceiptOpened_) {
            setPrinterState(FiscalPrinterModeEnum.END_NONFISCAL);
            isNonFiscalReceiptOpened_ = false;
        }
    }

    protected void checkOpenNonFiscal() throws JposException {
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
        changeTrainingMode(_trainingModeHelper.isTrainingMode(), argFiscalPrinterRequest);
    }

    /**
     * Checks the configured tax percentages against the current VAT table of the device.
     * 
     * @param argResponseMap response map for asynchronous callback
     * @throws JposException
     */
    protected void checkVatEntries(Map<String, String> argResponseMap) throws JposException {
        if (getJposControl().getCapHasVatTable()) {
            Map<Integer, BigDecimal> taxCodePercentage = getTaxPercentages();
            boolean isTableOk = true;
            // Tax codes above the device's VAT rate count are not checked. The loop stops at the
            // first mismatch.
            for (Integer taxCode : taxCodePercentage.keySet()) {
                if (taxCode <= getJposControl().getNumVatRates()) {
                    BigDecimal ratePercentage = taxCodePercentage.get(taxCode);
                    int expectedRate = Integer.parseInt(convertTaxCodeRate(taxCode, ratePercentage));
                    int fpRate = getVatEntry(taxCode);

                    if (expectedRate != fpRate) {
                        isTableOk = false;
                        LOG.error("Vat rate for " + taxCode + " doesn't match. Expected " + expectedRate + " gathered " + fpRate);
                        break;
                    }
                }
            }
            // On a mismatch the "getVatEntries" key is not added at all, rather than being given a
            // failure value.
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
        // A null argString throws NullPointerException. Unsupported characters become spaces, so
        // the output length stays the same for them.
        boolean badChar = false;
        StringBuilder sb = new StringBuilder((int) (argString.length()));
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
                    // When cleaning, control characters such as newline also go through
                    // removeAccents, because only 0x20 to 0x7E are copied unchanged.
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
        // A null amount counts as zero. longValue() drops any fraction left after the
        // multiplicand, so with the default multiplicand of one, 12.34 becomes 12.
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

        // intValue() truncates fractions and wraps on overflow without an error.
        return value.multiply(qtyMultiplicand_).intValue();
    }

    protected String convertTaxCodeRate(int argTaxCode, BigDecimal argVatRate) {
        // intValue() truncates. For example, a rate of 22.5 with a multiplicand of 100 gives
        // "2250", and with a multiplicand of one it gives "22". checkVatEntries parses this string
        // back to an int.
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
        // The first result for each code is cached for the life of this instance, including
        // Integer.MIN_VALUE for codes that cannot be parsed. A configuration change after the
        // first lookup is therefore not seen. An empty code returns Integer.MIN_VALUE and is not
        // cached.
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
        return Integer.MIN_VALUE;
    }

    protected void directIO(int command, int[] data, Object object, FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {

        if (LOG.isDebugEnabled()) {
            // Array payloads are logged by their contents rather than their identity.
            String val = object instanceof Object[] 
                    ? Arrays.toString((Object[]) object) 
                            : object != null 
                            ? object.toString() 
                                    : null;

                            LOG.debug(()-> "getJposControl().directIO(" + command + ", " + Arrays.toString(data) + ", " + val + ")");
        }

        // When a request is being built, the command is queued instead of being sent, so the claim
        // checks below do not apply.
        if (argFiscalPrinterRequest != null) {
            FiscalJposDirectIOCommand directIOcommand = new FiscalJposDirectIOCommand(command, data, object);
            argFiscalPrinterRequest.appendElement(directIOcommand);
            return;
        }

        FiscalPrinter fp = getJposControl();
        // A printer that is claimed but disabled is also rejected with JPOS_E_NOTCLAIMED.
        if (fp.getClaimed() && fp.getDeviceEnabled()) {

            fp.directIO(command, data, object);

        } else {
            throw new JposException(JposConst.JPOS_E_NOTCLAIMED);
        }
    }

    protected void downloadImage(String argPath, FiscalPrinterImageTypeEnum argImageType, int argIndex) throws JposException {
        // Does nothing when the directIO command id is null or the path is empty.
        if(jposStoreImageDirectIO_ != null) {
            String imageData = "";
            if (!StringUtils.isEmpty(argPath)) {
                try {
                    byte[] imageArray = FileUtils.loadFileBytes(new File(argPath));
                    imageData = Base64.byteArrayToBase64(imageArray);
                }
                catch (IOException ex) {
                    LOG.error("Exception while loading " + argPath, ex);
                }
                // Sent directly to the device, never queued. The data array holds the image slot
                // index first, then the image type value.
                directIO(jposStoreImageDirectIO_, new int[] { argIndex, argImageType.getValue() }, imageData, null);
            }
        }
    }
    
    protected void endFiscalReceipt(boolean argPrintHeader) throws JposException {
        LOG.debug(()-> "getJposControl().endFiscalReceipt(" + argPrintHeader);
        getJposControl().endFiscalReceipt(argPrintHeader);
    }

    protected void endFiscalReceipt(IPosTransaction argTransaction, FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        buildSetPrinterState(FiscalPrinterModeEnum.END_FISCALRECEIPT, false, argFiscalPrinterRequest);
    }
    
    protected void endNonFiscal() throws JposException {
        LOG.debug("getJposControl().endNonFiscal()");
        getJposControl().endNonFiscal();
    }

    protected void ensureExclusiveUseRunning() {
        // Starts a new worker only if none exists or the previous one has ended. The running flag
        // is set before start() so the new thread sees it.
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
}
