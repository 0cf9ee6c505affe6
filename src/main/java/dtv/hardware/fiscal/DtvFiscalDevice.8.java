package dtv.hardware.fiscal;
import dtv.docbuilding.IBarcodeElement;
import dtv.docbuilding.IDocElement;
import dtv.docbuilding.IPageBreakElement;
import dtv.docbuilding.IPictureElement;
import dtv.docbuilding.IPrintablePosDocument;
import dtv.docbuilding.ISignatureElement;
import dtv.docbuilding.ITextElement;
import dtv.hardware.fiscal.elements.FiscalJposCommand;
import dtv.hardware.fiscal.elements.FiscalJposDirectIOCommand;
import dtv.hardware.fiscal.elements.FiscalTransBarcodeCommand;
import dtv.hardware.fiscal.request.FiscalPrinterRequest;
import dtv.hardware.statelevel.IStateLevelCallback;
import dtv.pos.iframework.hardware.AlignmentType;
import dtv.util.Base64;
import dtv.util.DateUtils;
import dtv.util.ImageUtils;
import dtv.util.StringUtils;
import dtv.util.xmlexport.IXmlExportable;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import jpos.JposException;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Fiscal printer device that turns document elements and queued fiscal request commands into
 * JavaPOS fiscal printer calls. The empty protected methods are hooks that do nothing here.
 */
public class DtvFiscalDevice extends AbstractDtvRemotableJposDevice<IStateLevelCallback> implements
        IDtvFiscalDevice, DtvFiscalPrinterConst {

    private static final Logger LOG = LogManager.getLogger(DtvFiscalDevice.class);

    /**
     * The value is the image type code placed second in the image directIO data array.
     */
    public enum FiscalPrinterImageTypeEnum {
        BMP(1), GIF(2), JPEG(3), PNG(4), PROPRIETARY(99);
        private final int value_;

        FiscalPrinterImageTypeEnum(int argValue) {
            value_ = argValue;
        }

        public int getValue() {

            return value_;
        }
    }

    public enum FiscalReceiptMode {
        RCPT_MODE_MIX_SALES_RETURNS,
        RCPT_MODE_ONLY_SALES,
        RCPT_MODE_ONLY_RETURNS
    }

    public enum FiscalReceiptDigitalSendingMode {
        DISABLED(0),
        DIGITAL_ONLY(1),
        DIGITAL_AND_PAPER(2);

        private final int value_;

        /**
         * Any value other than 1 or 2, including negative or unknown codes, maps to DISABLED.
         */
        public static FiscalReceiptDigitalSendingMode fromValue(int value) {
            switch (value) {
            case 1:
                return DIGITAL_ONLY;
            case 2:
                return DIGITAL_AND_PAPER;
            default:
                return DISABLED;
            }
        }

        private FiscalReceiptDigitalSendingMode(int argValue) {
            value_ = argValue;
        }

        public int getValue() {
            return value_;
        }
    }

    protected FiscalReceiptMode currentFiscalReceiptMode_ = FiscalReceiptMode.RCPT_MODE_MIX_SALES_RETURNS;
    /**
     * Held in device amount units; zero means no rounding line is printed.
     */
    protected long currentFiscalReceiptModeRoundedAmount_ = 0;
    protected boolean printGrapBarcode_;
    protected String additionalBarcodeData_ = "";
    /**
     * directIO command number used for graphic barcodes.
     */
    protected int jposBarcodeDirectIO_ = 9;
    protected String bc_string_;
    protected boolean manageRoundingAsTender_ = true;
    protected FiscalReceiptDigitalSendingMode digitalCopySendingMode_ = FiscalReceiptDigitalSendingMode.DISABLED;
    /**
     * Nullable so that null can turn off both printImage variants.
     */
    protected Integer jposPrintImageDirectIO_ = -35002;
    /**
     * Logo restored after non-fiscal documents; noLogoIdx_ is the one selected before them.
     */
    protected int logoImageIndex_ = 1;
    protected int noLogoIdx_ = 0;
    protected boolean printFpHeaderLogoOnNonFiscalFlag_ = false;
    protected boolean returnTransPrintFiscalReceipt_ = true;
    protected boolean evenExchangeTransPrintFiscalReceipt_ = true;
    /**
     * Only 1 triggers lottery code evaluation before a fiscal receipt begins.
     */
    protected int lotteryCodeSendMode_ = 0;

    /**
     * Replays one queued command by name. Unknown names are ignored without error. Numeric
     * attributes and content go through parseInt/parseLong, so a missing or non-numeric value
     * throws NumberFormatException rather than JposException. The null request passed on matches
     * the replay path of postFiscalReceiptInfo.
     */
    protected void manageFiscalJposCommand(FiscalJposCommand argElement, Map<String, String> argResponseMap)
            throws JposException {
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
            // Only the exact string "1" means true; a missing attribute or any other value means
            // false.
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
            // Parsed as int and then widened, so an adjustment outside the int range fails here
            // even though price accepts any long.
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
            FiscalPrinterModeEnum mode = FiscalPrinterModeEnum.fromValue(Integer.parseInt(argElement.getContent()));
            boolean printHeader = "1".equals(argElement.getAttribute("printheader"));
            setPrinterState(mode, printHeader);
        } else if ("changeTrainingMode".equals(commandName)) {
            boolean training = "1".equals(argElement.getContent());
            changeTrainingMode(training, null);
        } else if ("getRecNearEnd".equals(commandName)) {
            // Query commands answer in argResponseMap under their own command name as "1" or "0",
            // so the map must not be null for them.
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
        // A null element routes the raw data through printBarcodeElement's string path, which
        // prints a receipt message when not in graphic mode.
        printBarcodeElement(null, argElement.getBarcodeData());
    }

    protected void manageTransactionRoundedAmount(IPosTransaction argTransaction,
            FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {

        // The rounding amount appears as a subtotal adjustment only when rounding is not handled
        // as a tender and the amount is non-zero.
        if (!manageRoundingAsTender_ && currentFiscalReceiptModeRoundedAmount_ != 0L) {
            printRecSubtotalAdjustment(currentFiscalReceiptModeRoundedAmount_,
                    getRoundingDescription(argTransaction), argFiscalPrinterRequest);
        }
    }

    protected void manageUnknownFiscalRequestElement(IXmlExportable argElement, Map<String, String> argResponseMap)
            throws JposException {
    }

    protected BigDecimal negateDiscountValueForReturn(BigDecimal argValue, IRetailPriceModifier argLineItem) {
        // Return lines get the sign flipped so the discount runs against the refunded amount.
        return argLineItem.getParentLine().getReturn() ? argValue.negate() : argValue;
    }

    protected void onAutomaticTenderRounding(long argRoundingValue) {
    }

    protected void postBeginFiscalReceipt(IPosTransaction argTransaction, FiscalPrinterRequest argFiscalPrinterRequest)
            throws JposException {
    }

    /**
     * Has two modes. While a request is being built, it only appends a "postFiscalReceipt"
     * command. When that command is later replayed through manageFiscalJposCommand with a null
     * request, this stores the last receipt info into the response map.
     */
    protected void postFiscalReceiptInfo(FiscalPrinterRequest argFiscalPrinterRequest,
            Map<String, String> argResponseMap) throws JposException {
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

    /**
     * Mirrors postFiscalReceiptInfo. It queues "postFiscalTransaction" while building and resets
     * the last receipt info when replayed with a null request.
     */
    protected void postFiscalTransactionInfo(FiscalPrinterRequest argFiscalPrinterRequest,
            Map<String, String> argResponseMap) throws JposException {
        if (argFiscalPrinterRequest != null) {
            FiscalJposCommand command = new FiscalJposCommand("postFiscalTransaction", "");
            argFiscalPrinterRequest.appendElement(command);
        } else {
            resetLastReceiptInfo();
        }
    }

    /**
     * Restores logo index logoImageIndex_ after a non-fiscal document; pairs with
     * preNonFiscalTransaction. Failures are only logged so the document flow continues.
     */
    protected void postNonFiscalTransaction(IPrintablePosDocument argDocument) {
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
        // Only send mode 1 evaluates the customer lottery code; every other value skips it.
        if (lotteryCodeSendMode_ == 1) {
            evaluateCustomerLotteryCode(argTransaction, argFiscalPrinterRequest);
        }
        if (digitalCopySendingMode_ != FiscalReceiptDigitalSendingMode.DISABLED) {
            evaluateDigitalCopySending(argTransaction, argFiscalPrinterRequest);
        }
    }

    protected boolean preFiscalTransaction(IPosTransaction argTransaction,
            FiscalPrinterRequest argFiscalPrinterRequest) {
        // Decides whether a fiscal receipt is printed: true only when the transaction has no
        // fiscal number yet. In returns-only mode, false if either print flag is off. If the
        // transaction still holds processable non-return lines, the answer instead depends on
        // whether FP_RETURN_FISCAL_RECEIPT_ID is still empty.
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

    /**
     * Switches to noLogoIdx_ before a non-fiscal document unless the header logo is wanted there
     * too. Errors are logged, not thrown.
     */
    protected void preNonFiscalTransaction(IPrintablePosDocument argDocument) {
        if (!printFpHeaderLogoOnNonFiscalFlag_) {
            try {
                setReceiptHeaderLogo(noLogoIdx_, null);
            } catch (JposException ex) {
                logException(ex);
            }
        }
    }

    /**
     * An element takes priority over the raw string. The raw string is used only when the element
     * is null, and when both are null nothing is printed.
     */
    protected void printBarcodeElement(IBarcodeElement argElement, String argBarcode) throws JposException {
        String barcodeData = "";
        if (argElement == null && argBarcode != null) {
            barcodeData = argBarcode;

        } else if (argElement != null) {
            barcodeData = argElement.getContent();
        } else {
            return;
        }
        // Graphic mode prefixes additionalBarcodeData_ and sends the trimmed command through
        // directIO number jposBarcodeDirectIO_. Here argElement may be null when the raw-string
        // path was taken.
        if (printGrapBarcode_) {
            barcodeData = additionalBarcodeData_ + barcodeData;

            int[] data = getBarcodeDirectIoDataCommand();
            String barcode = getBarcodeCommand(bc_string_, barcodeData, argElement);

            sendDirectIOBarcode(jposBarcodeDirectIO_, data, barcode.trim());
        } else {
            // Without graphic mode, a raw string becomes a receipt message outside the fiscal
            // section. An element's content goes to printNormal on station 2, the JavaPOS receipt
            // station.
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
        // A discount that converts to zero is not sent. A voided modifier is sent as an adjustment
        // void rather than as an adjustment.
        if (amt != 0L) {
            if (argLineItem.getVoid()) {
                printRecItemAdjustmentVoid(discountType, desc, amt, vat, argFiscalPrinterRequest);
            } else {
                printRecItemAdjustment(discountType, desc, amt, vat, argFiscalPrinterRequest);
            }
        }
    }

    /**
     * When argToLog is true, output goes only to the receipt logger, never to the device. In a
     * non-fiscal section, a non-fiscal document is opened before text, barcode, image or signature
     * output and closed on a page break.
     */
    protected void printElement(IDocElement argElement, boolean argReprint, boolean argToLog,
            ReceiptSectionType secRcptType) throws JposException {

        LOG.debug(() -> "processing print element:" + argElement);
        if (argElement instanceof ITextElement) {
            String[] lines = getParsedTextElement((ITextElement) argElement, argReprint);
            // A null parse result means the text element produces no output at all.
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
            // Device barcodes are printed only in the non-fiscal section; in other sections only
            // the logger copy is written.
            if (!argToLog) {
                if (secRcptType == ReceiptSectionType.SEC_RCPT_NON_FISCAL) {
                    checkOpenNonFiscal();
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

                // A signature with no alignment is logged centred.
                if (signatureEl.getAlignment() == null) {
                    alignment = AlignmentType.CENTER.toJposEnum();
                } else {
                    alignment = signatureEl.getAlignment().toJposEnum();
                }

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

    /**
     * Prints an image already stored in the printer by index. A null jposPrintImageDirectIO_ turns
     * image printing off.
     */
    protected void printImage(int argImageIndex, int argImageAlignment) throws JposException {
        if (jposPrintImageDirectIO_ != null) {
            directIO(jposPrintImageDirectIO_, new int[] {argImageIndex, 0, argImageAlignment}, null, null);
        }
    }

    /**
     * Sends an image file's bytes as Base64 text in the string argument with -1 in the index slot.
     * An empty path, a read failure or empty data sends nothing; a read failure is only logged.
     */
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
                    directIO(jposPrintImageDirectIO_, new int[] {-1, argImageType.getValue(), argImageAlignment},
                            imageData, null);
                }
            }
        }
    }
}
