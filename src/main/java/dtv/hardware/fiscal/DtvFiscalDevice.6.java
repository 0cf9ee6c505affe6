package dtv.hardware.fiscal;

import com.google.common.io.Files;

import dtv.barcode.BarcodeType;
import dtv.docbuilding.IBarcodeElement;
import dtv.docbuilding.IDocElement;
import dtv.docbuilding.IPictureElement;
import dtv.docbuilding.ITextElement;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.hardware.fiscal.request.FiscalPrinterRequest;
import dtv.hardware.posprinting.PrintParser;
import dtv.hardware.rcptbuilding.IRcpt;
import dtv.hardware.rcptbuilding.IRcptBuilder;
import dtv.hardware.service.posprinter.PrintParseJposException;
import dtv.hardware.statelevel.IStateLevelCallback;
import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.hardware.AlignmentType;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import jpos.FiscalPrinter;
import jpos.JposException;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Dtv fiscal printer device (JPOS only, no vendor specifics)
 */
public class DtvFiscalDevice
    extends AbstractDtvRemotableJposDevice<IStateLevelCallback>
    implements IDtvFiscalDevice, DtvFiscalPrinterConst {
    // NOTE: The methods in this class named evaluate* give subclasses the opportunity to alter
    // a result or to add output at a given point. For example, "evaluateGetDataResult" may
    // return something other than what "getData" gave.

    /** Logger */
    private static final Logger LOG = LogManager.getLogger(DtvFiscalDevice.class);

    /** I18n formattable factory */
    @Inject
    protected FormattableFactory _formattables;

    /** Receipt builder */
    @Inject
    protected IRcptBuilder _rcptBuilder;

    /**
     * workstation_id that took exclusive use, zero for unclaimed
     */
    protected AtomicInteger currentWorkstationId_ = new AtomicInteger(0);
    /**
     * Current section of the receipt as it is printed to the device. It is set in
     * getReceiptInFiscal().
     */
    protected ReceiptSectionType currentReceiptSection_ = ReceiptSectionType.SEC_RCPT_NON_FISCAL;
    /** Current fiscal receipt printing mode */
    protected FiscalReceiptMode currentFiscalReceiptMode_ = FiscalReceiptMode.RCPT_MODE_MIX_SALES_RETURNS;
    /**
     * Current fiscal receipt total. The taxpayer ID is printed only while it is not negative.
     */
    protected long currentFiscalReceiptModeTotal_ = 0L;
    /** Amount of the return lines left out of a sales only receipt */
    protected long currentFiscalReceiptReturnAmount_ = 0L;
    /** Barcode data direct IO command */
    protected String jposBarcodeDataDirectIO_ = "";
    /** The empty tender description */
    protected String emptyTenderDescription_;
    /** Cash fiscal tender ids. */
    protected List<String> cashFiscalTenderIds_ = new ArrayList<>();
    /** Holds a configuration map for barcode symbologies and the managed device */
    protected Map<BarcodeType, String> barcodeCommandMap_ = new HashMap<>();
    /** Defines logo loading map; key - logo file name, value - hardware logo slot */
    protected Map<String, Integer> preloadedLogoMap_ = new HashMap<>();
    /** Exemption VAT code. */
    protected int jposExemptionVatCode_ = -1;
    /** Configures device to sort sales so that they precede returns. */
    protected boolean sortSales_ = false;

    /**
     * Zero until the device's message length has been read or the default applied.
     */
    private int messageLen_ = 0;
    /**
     * Zero until the device's description length has been read or the default applied.
     */
    private int descriptionLen_ = 0;
    /** Receipt Id used when printing line item descriptions */
    private String printLineDescRcptId_;
    /** Receipt Id used when printing discount descriptions */
    private String printDiscountDescRcptId_;
    /** The JPOS control for fiscal printers. */
    private final FiscalPrinter fiscalPrinter_;
    /** Is active claiming on demand */
    private boolean claimingOnDemand_;
    /**
     * Image types supported
     *
     */
    public enum FiscalPrinterImageTypeEnum {
        /** Bitmap image type */
        BMP(1),
        /** GIF image type */
        GIF(2),
        /** Jpeg image type */
        JPEG(3),
        /** PNG image type */
        PNG(4),
        /** Proprietary image format */
        PROPRIETARY(99);

        private final int value_;
        /**
         * Constructor
         *
         * @param argValue the integer value of the image type
         */
        FiscalPrinterImageTypeEnum(int argValue) {
            this.value_ = argValue;
        }

        /**
         * Get the value of this enum as an integer.
         *
         * @return the value of the enum
         */
        public int getValue() {
            return this.value_;
        }
    }
    /**
     * Receipt modes
     *
     */
    public enum FiscalReceiptMode {
        /** Mix sales and returns */
        RCPT_MODE_MIX_SALES_RETURNS,
        /** Only sales */
        RCPT_MODE_ONLY_SALES,
        /** Only returns */
        RCPT_MODE_ONLY_RETURNS
    }
    /** Current print parser */
    private PrintParser currentPrintParser_ = disconnectedPrintParser_;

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
        // Reads index 0, so argData must hold at least one element.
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
        // The taxpayer ID is printed only when the receipt total is zero or positive, and only
        // when the transaction carries a non-empty FP_TAX_ID property.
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
        // Zero marks the device as unclaimed, whatever workstation held it.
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
        // Text is cut at the limit. For example, a 45-character message becomes its first 40
        // characters on a non-fiscal line when the device reports 40. A null message throws here.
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
        // Without an element there is no prefix, and the result is just command followed by data.
        if (argElement != null) {
            prefix = StringUtils.nonNull(argElement.getPrefix());
        }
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
            // A barcode type mapped in barcodeCommandMap_ overrides the command passed in.
            // Unmapped types keep the passed command.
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
        // The configured command is a comma-separated list of integers. For example, "1,2,3" gives
        // {1, 2, 3}.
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
        // This item is translated to a date read instead of being passed to the device's getData.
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
            // On failure the exception is logged, and the map is left without a "getDateTime"
            // entry.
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
        // Zero or a negative value means the length has not been read yet. The device is queried
        // at most until a value is cached.
        if (descriptionLen_ <= 0) {
            try {
                descriptionLen_ = this.getJposControl().getDescriptionLength();
            } catch (Throwable ex) {
                LOG.error("CAUGHT EXCEPTION", ex);
            }
            if (descriptionLen_ <= 0) {
                descriptionLen_ = 32;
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
        // Each reason code takes its amount from a different field. Manufacturer coupons use the
        // price change amount, entitlements use the amount, and deals and all other codes use the
        // extended amount. Every result then passes through negateDiscountValueForReturn.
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
        StringBuilder text = getReceiptInFiscal(argDiscount, printDiscountDescRcptId_,
            ReceiptSectionType.SEC_RCPT_FISCAL_ITEM, false, argFiscalPrinterRequest);
        // trim removes the trailing newline that getReceiptInFiscal appends after the last line.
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

        // A zero amount is not less than zero, so it gives type 2 on a sale and type 1 on a
        // return. The codes 1 and 2 mean different things depending on whether the parent line is
        // a return.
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

        // Codes not listed here return null, so callers must handle having no extended message.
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
        FiscalPrinterImageTypeEnum imageType = FiscalPrinterImageTypeEnum.PROPRIETARY;
        int dotPosition = argPath.lastIndexOf(".");
        // The dot must come after the first character. A path with no dot, or one whose only dot
        // is the first character, is PROPRIETARY.
        if (dotPosition > 0) {
            // The extension keeps its dot and is matched case-insensitively, so "logo.PNG" gives
            // PNG. Because the last dot in the whole path is used, "dir.v1/logo" yields ".v1/logo"
            // and falls to PROPRIETARY.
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
        // The flag stops a nested call made while claimOnDemand runs from starting another claim.
        // The finally block clears it even when the claim throws, so later calls still try to
        // claim.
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
        StringBuilder text =
            getReceiptInFiscal(argLineItem, printLineDescRcptId_, ReceiptSectionType.SEC_RCPT_FISCAL_ITEM, false,
                argFiscalPrinterRequest);
        // trim removes the trailing newline that getReceiptInFiscal appends after the last line.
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
        // The configuration key is the prefix joined directly to the message. A key that is not
        // configured gives an empty string.
        return getConfig().get(argPrefix + argMessage, "", false);
    }

    /**
     * Retrieve message line length from device. Defaults to 40.
     *
     * @return Message line length characters
     */
    protected int getMessageLength() {
        // Same lazy caching as the description length, with a default of 40 characters. A failed
        // or non-positive read caches 40 permanently.
        if (messageLen_ <= 0) {
            try {
                messageLen_ = this.getJposControl().getMessageLength();
            } catch (Throwable ex) {
                LOG.error("CAUGHT EXCEPTION", ex);
            }
            if (messageLen_ <= 0) {
                messageLen_ = 40;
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
        String textElement = currentPrintParser_.parseTextElement(argElement, argReprint);
        if (StringUtils.isEmpty(textElement)) {
            // Null means the parser produced no text; callers skip the element instead of printing
            // a blank line.
            return null;
        }
        try {
            return new DtvFiscalLineParser(textElement, getReceiptLineChars()).parse();
        } catch (PrintParseJposException ex) {
            // JposException takes an Exception as its origin, so an Error cause is wrapped in one.
            // Any other cause, including null, is passed through.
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
        // Any alignment other than LEFT or RIGHT, including null, maps to CENTER.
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
        for (String preloadedFileName : preloadedLogoMap_.keySet()) {
            try {
                // Guava's Files.equal compares file contents, not names. A picture therefore
                // matches a preloaded slot when its bytes are identical, even if its path differs.
                if (Files.equal(new File(preloadedFileName), new File(path))) {
                    retval = preloadedLogoMap_.get(preloadedFileName);
                    LOG.debug(() -> "getPreloadedImageIndex found for (" + path + ")");
                    // The first match wins. Because the map is a HashMap, the slot chosen is
                    // unspecified when two configured files have the same content.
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
        // The section is set before the receipt is built so that element printing can see it. It
        // stays set after this method returns.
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
                    // When printing, elements go straight to the device and the returned builder
                    // stays empty. Otherwise only text elements are collected, each line followed
                    // by a newline, and pictures and barcodes are ignored.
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

        // Reset on every call so that repeated sorting of the same transaction does not add the
        // omitted return amount twice.
        currentFiscalReceiptReturnAmount_ = 0L;

        if (retailLineItemsList != null) {
            int endLoop = 1;
            if (sortSales_) {
                endLoop = 2;
            }

            // The loop runs endLoop + 1 passes. Without sortSales_ there are two: pass 0 collects
            // sale/return lines and pass 1 collects tenders. With sortSales_ there are three:
            // passes 0 and 1 collect the two groups of sale/return lines and pass 2 collects
            // tenders. Every pass walks the whole list, so each line is added in at most one pass.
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

                            // Without sortSales_ this filter is skipped and all sale/return lines
                            // are taken in pass 0 in their transaction order.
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

                            if (currentFiscalReceiptMode_ == FiscalReceiptMode.RCPT_MODE_ONLY_SALES
                                && !isLineItemApplicableForSalesReceiptOnly(lineItem)) {
                                addline = false;
                                // Lines left off a sales-only receipt are not lost: their extended
                                // amounts are summed here. For example, two omitted returns of
                                // -3.00 and -2.00 add the converted values of both to this field.
                                currentFiscalReceiptReturnAmount_ +=
                                    convert(lineItem.getExtendedAmount());
                            } else if (currentFiscalReceiptMode_ == FiscalReceiptMode.RCPT_MODE_ONLY_RETURNS
                                && isLineItemApplicableForSalesReceiptOnly(lineItem)) {
                                addline = false;
                            }

                            if (addline) {
                                retailLineItems.add(line);
                            }
                        } else if (q == endLoop && line instanceof ITenderLineItem) {
                            if (shouldProcessTenderLine((ITenderLineItem) line)) {
                                // Tenders are added only in the last round.
                                boolean addTender = true;
                                // A sales-only receipt takes tenders only when the transaction
                                // total is zero or positive. A returns-only receipt takes them
                                // only when the total is negative. A total of exactly zero counts
                                // as a sale.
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
            // Tenders are collected separately so they come after every sale and return line,
            // whatever their position in the transaction.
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
        // Null arrays are replaced with one-element arrays so the device and evaluateGetDataResult
        // always have index 0 to write and read. A caller's array that is not null must have at
        // least one element.
        String[] data = argData == null ? new String[1] : argData;
        int[] optArgs = argOptArgs != null ? argOptArgs : new int[1];
        // Custom items are answered locally, and the device's getData is then not called for them.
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

}
