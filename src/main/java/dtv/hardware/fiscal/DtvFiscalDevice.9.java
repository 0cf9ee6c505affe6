package dtv.hardware.fiscal;
import dtv.docbuilding.IPictureElement;
import dtv.docbuilding.ISignatureElement;
import dtv.hardware.fiscal.elements.FiscalJposCommand;
import dtv.hardware.fiscal.request.FiscalPrinterRequest;
import dtv.hardware.sigcap.Signature;
import dtv.hardware.sigcap.SignatureComponent;
import dtv.hardware.statelevel.IStateLevelCallback;
import dtv.pos.iframework.hardware.AlignmentType;
import dtv.util.FileUtils;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import jpos.JposException;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DtvFiscalDevice extends AbstractDtvRemotableJposDevice<IStateLevelCallback>
        implements IDtvFiscalDevice, DtvFiscalPrinterConst {

    private static final Logger LOG = LogManager.getLogger(DtvFiscalDevice.class);

    public enum FiscalRoundingMode {
        NO_AUTOMATIC(0),
        AUTOMATIC_RT(1),
        CUSTOM(99);

        private final int value_;

        private FiscalRoundingMode(int argValue) {
            value_ = argValue;
        }

        /**
         * Any value other than 1 or 99 maps to NO_AUTOMATIC.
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

        public int getValue() {
            return value_;
        }
    }

    private String printItemBeforeRcptId_;
    private String printItemPostLineRcptId_;
    private String printItemPreLineRcptId_;
    private String printItemInfoOnSkipDiscountsBeforeRcptId_;
    private String printItemAfterRcptId_;
    private String printRoundingRcptId_;
    private String printFooterRcptId_;
    /**
     * The receipt total in device units, compared against tender payments and rounding amounts.
     */
    protected long currentFiscalReceiptModeTotal_ = 0L;
    /**
     * Used only by the direct printRecTotal path to drop zero payments after the first tender.
     */
    protected boolean anyTenderIssued_ = false;
    protected boolean printUnitOfMeasureCode_ = false;
    protected boolean manageRefundOnCreditNote_ = false;
    protected boolean manageRoundingAsTender_ = true;
    protected FiscalRoundingMode automaticTenderRoundingMode_ = FiscalRoundingMode.NO_AUTOMATIC;
    protected boolean createFpTenderForRounding_ = false;
    protected boolean printSignature_ = false;
    /**
     * Maps an image file name to its preloaded printer index.
     */
    protected Map<String, Integer> preloadedLogoMap_ = new HashMap<>();
    protected boolean directImagePrintEnabled_ = false;
    protected int signatureScaleWidth_ = 450;

    /*
     * Rounded payment amount per tender line,
     * used when printing the tender item
     */
    protected Map<ITenderLineItem, Long> tenderRoundingMap_ = new HashMap<>();

    /*
     * Adjusted payment amount per tender line,
     * used when over tendering is not allowed
     */
    protected Map<ITenderLineItem, Long> tenderAdjustedMap_ = new HashMap<>();

    protected void printImageElement(IPictureElement argElement) throws JposException {
        LOG.debug("  -- print picture");
        // Images are first looked up in the configured preload map by file name. An image marked
        // for preload but missing from the map is only warned about and never printed.
        Integer index = preloadedLogoMap_.get(argElement.getFileName());
        if (index == null) {
            if (argElement.isPreload()) {
                LOG.warn("Required image is not configured: " + argElement.getFileName());
            } else {
                // A non-preloaded image may still resolve to a stored index. Only when it does not
                // is it printed directly from its file, and then only if direct printing is
                // enabled.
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
        // Runs before the item command so that the pre-line and post-line texts are in place when
        // the item is printed.
        printPreItemDetail(argLineItem, argFiscalPrinterRequest);

        boolean skipdiscounts = isSkipDiscountsLineItem(argLineItem);
        boolean isQtyScaled = isLineItemQtyScaled(argLineItem);

        String desc = cleanCharSet(getLineItemDescription(argLineItem, argFiscalPrinterRequest));
        // With skipped discounts the line's extended amount is printed and its modifiers are not
        // printed separately. Otherwise the base extended price is printed and each modifier
        // follows as its own adjustment.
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
            qty = convertQty(BigDecimal.ONE);
            unitPrice = extPrice;
        }

        // A voided line is checked before the return flag, so a voided return prints as a void
        // item.
        if (argLineItem.getVoid()) {
            printRecVoidItem(desc, extPrice, qty, vat, unitPrice, argFiscalPrinterRequest);
        } else if (argLineItem.getReturn()) {
            // Returns normally print as a refund. On a credit note, unless refunds are managed
            // there, they print as an ordinary item with all amounts made positive.
            if ((!isCreditNote(argLineItem.getParentTransaction())) || (manageRefundOnCreditNote_)) {
                printRecRefund(desc, Math.abs(extPrice), vat, argFiscalPrinterRequest);
            } else {
                printRecItem(desc, Math.abs(extPrice), qty, vat, Math.abs(unitPrice), uom, argFiscalPrinterRequest);
            }
        } else {
            printRecItem(desc, extPrice, qty, vat, unitPrice, uom, argFiscalPrinterRequest);
        }

        if (!skipdiscounts) {
            if ((argLineItem.getRetailPriceModifiers() != null) && (!argLineItem.getRetailPriceModifiers().isEmpty())) {
                for (IRetailPriceModifier mod : argLineItem.getRetailPriceModifiers()) {
                    if (shouldProcessDiscountLineItem(mod)) {
                        printDiscountLineItem(mod, argFiscalPrinterRequest);
                    }
                }
            }
        }

        // Printed after the item and its discounts, so the text follows them on the receipt.
        printPostItemDetail(argLineItem, argFiscalPrinterRequest);
    }

    /**
     * Prints nothing. It only logs that the monthly report is not configured.
     */
    protected void printMonthlyReport(FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        LOG.info("getJposControl().printMReport() Not configured");
    }

    protected void printNormal(int station, String data) throws JposException {
        // The cleaned text is used both for the log and for the device.
        String cleanData = cleanCharSet(data);
        LOG.debug(() -> "getJposControl().printNormal(" + station + ", " + cleanData + ")");
        getJposControl().printNormal(station, cleanData);
    }

    protected void printPostItemDetail(ISaleReturnLineItem argLineItem, FiscalPrinterRequest argFiscalPrinterRequest)
            throws JposException {
        if (!StringUtils.isEmpty(printItemAfterRcptId_)) {
            getReceiptInFiscal(argLineItem, printItemAfterRcptId_, ReceiptSectionType.SEC_RCPT_FISCAL_ITEM, true,
                    argFiscalPrinterRequest);
        }
    }

    protected void printPreItemDetail(ISaleReturnLineItem argLineItem, FiscalPrinterRequest argFiscalPrinterRequest)
            throws JposException {
        if (!StringUtils.isEmpty(printItemPreLineRcptId_)) {
            // The pre-line and post-line texts are only collected and trimmed, not printed here.
            // They are attached to the next item through setPreLine and setPostLine.
            StringBuilder text = getReceiptInFiscal(argLineItem, printItemPreLineRcptId_,
                    ReceiptSectionType.SEC_RCPT_FISCAL_ITEM, false, argFiscalPrinterRequest);
            setPreLine(text.toString().trim(), argFiscalPrinterRequest);
        }
        if (!StringUtils.isEmpty(printItemPostLineRcptId_)) {
            StringBuilder text = getReceiptInFiscal(argLineItem, printItemPostLineRcptId_,
                    ReceiptSectionType.SEC_RCPT_FISCAL_ITEM, false, argFiscalPrinterRequest);
            setPostLine(text.toString().trim(), argFiscalPrinterRequest);
        }
        // This section is printed immediately, ahead of the item line.
        if (!StringUtils.isEmpty(printItemBeforeRcptId_)) {
            getReceiptInFiscal(argLineItem, printItemBeforeRcptId_, ReceiptSectionType.SEC_RCPT_FISCAL_ITEM, true,
                    argFiscalPrinterRequest);
        }
    }

    protected void printPreItemInfoOnSkipDiscountDetail(ISaleReturnLineItem argLineItem,
            FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        if (!StringUtils.isEmpty(printItemInfoOnSkipDiscountsBeforeRcptId_)) {
            getReceiptInFiscal(argLineItem, printItemInfoOnSkipDiscountsBeforeRcptId_,
                    ReceiptSectionType.SEC_RCPT_FISCAL_ITEM, true, argFiscalPrinterRequest);
        }
    }

    /**
     * When a request is given, the command is appended to it instead of being sent. The device is
     * called only when the request is null. The same pattern holds for all print methods below.
     */
    protected void printRecCash(long amount, FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        LOG.debug(() -> "getJposControl().printRecCash(" + amount + ")");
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
            // A negative receipt total, such as a refund, never prints the rounding description.
            if (currentFiscalReceiptModeTotal_ >= 0L) {
                if (!StringUtils.isEmpty(printRoundingRcptId_)) {
                    boolean includeRoundingDesc = (automaticTenderRoundingMode_ == FiscalRoundingMode.NO_AUTOMATIC);

                    // Any recorded tender rounding forces the description, even in an automatic
                    // rounding mode.
                    if (tenderRoundingMap_.size() > 0) {
                        includeRoundingDesc = true;
                    }

                    // Suppresses the rounding description when the rounding is already printed as
                    // a separate tender by printTenderItem. Only one entry is checked, and with
                    // several entries HashMap iteration order decides which.
                    if (createFpTenderForRounding_ && (tenderRoundingMap_.size() > 0)) {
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
        if (!StringUtils.isEmpty(printFooterRcptId_)) {
            getReceiptInFiscal(argTrans, printFooterRcptId_, ReceiptSectionType.SEC_RCPT_FISCAL_FOOTER, true,
                    argFiscalPrinterRequest);
        }
    }

    protected void printRecItem(String argDescription, long argPrice, int argQuantity, int argVatInfo, long argUnitPrice,
            String argUnitName, FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        if (argFiscalPrinterRequest != null) {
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
        if (argFiscalPrinterRequest != null) {
            FiscalJposCommand command = new FiscalJposCommand("printRecMessage", message);
            command.addAttribute("fiscalsection", fiscalSection ? "1" : "0");
            argFiscalPrinterRequest.appendElement(command);
        } else {
            // Only the direct path cleans the character set and formats the message. The request
            // gets the raw text and a fiscal-section flag of 1 or 0.
            String msg = formatMessage(cleanCharSet(message), fiscalSection);
            LOG.debug(() -> "getJposControl().printRecMessage(" + msg + ")");
            getJposControl().printRecMessage(msg);
        }
    }

    protected void printRecRefund(String argDescription, long argAmount, int argVatInfo,
            FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        // Logged on both paths, unlike most other print methods.
        LOG.debug("getJposControl().printRecRefund(" + argDescription + ", " + argAmount + ", " + argVatInfo + ")");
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
        // The discount type is 1 for a negative amount and 2 otherwise, and it is used only on the
        // direct path. The device then gets the absolute value, so -150 goes out as type 1 with
        // 150. The request carries the signed amount and no type.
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

        if (argFiscalPrinterRequest != null) {
            FiscalJposCommand command = new FiscalJposCommand("printRecTotal", argDescription);
            command.addAttribute("total", String.valueOf(argTotal));
            command.addAttribute("payment", String.valueOf(argPayment));
            argFiscalPrinterRequest.appendElement(command);
        } else {
            // On the direct path, a zero payment reaches the device only while no tender has been
            // issued.
            if ((!anyTenderIssued_) || (argPayment != 0L)) {
                // A zero payment is sent only for the first tender
                getJposControl().printRecTotal(argTotal, argPayment, argDescription);
            }
            // Set after every direct call, including a skipped one. From then on, zero payments
            // are dropped. The request path never touches this flag.
            anyTenderIssued_ = true;
        }
    }

    protected void printRecVoidItem(String desc, long extPrice, int qty, int vat, long unitPrice,
            FiscalPrinterRequest argFiscalPrinterRequest) throws JposException {
        if (argFiscalPrinterRequest != null) {
            FiscalJposCommand command = new FiscalJposCommand("printRecVoidItem", desc);
            command.addAttribute("price", String.valueOf(extPrice));
            command.addAttribute("quantity", String.valueOf(qty));
            command.addAttribute("adjustmenttype", "0");
            command.addAttribute("adjustment", String.valueOf(unitPrice));
            command.addAttribute("vatinfo", String.valueOf(vat));
            argFiscalPrinterRequest.appendElement(command);
        } else {
            // Sends adjustment type 0 with the unit price in the adjustment position, matching the
            // request attributes.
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

        // The signature is rendered at this configured width before saving, with 450 as the
        // default.
        int exportWidth = signatureScaleWidth_;

        // Create two images - bitmap and PNG; the bitmap is the one printed
        try {
            File bitmapFile = File.createTempFile("sig", ".bmp");
            SignatureComponent sigComponent = new SignatureComponent();
            sigComponent.setOpaque(true);
            sigComponent.setSignature(new Signature(argSignatureData, "SignatureCapture"));
            sigComponent.setScaledWidth(exportWidth);
            sigComponent.saveToBMP(bitmapFile);

            String bmpFileName = bitmapFile.getAbsolutePath();
            // Derives the PNG name by replacing the last three characters of the bitmap name. For
            // example, sig123.bmp becomes sig123.png in the same temporary directory.
            String pngFileName = bmpFileName.substring(0, bmpFileName.length() - 3);
            pngFileName += "png";
            File pngFile = new File(pngFileName);

            sigComponent.saveToPNG(pngFile);

            printImage(bmpFileName, getImageType(bmpFileName), alignment);

            // The printer may still read the queued file, so the files are deleted after a delay.
            FileUtils.deleteFileWithDelay(bitmapFile, 120000);
            FileUtils.deleteFileWithDelay(pngFile, 120000);

        } catch (IOException ex) {
            // File creation or save failures surface as a JposException, so callers handle a
            // single exception type.
            throw toJposException(ex);
        }
    }

    protected void printSignatureElement(ISignatureElement argElement) throws JposException {
        LOG.debug("  -- print signature");
        // Signatures print only when enabled. Even then, printSignature drops them when direct
        // image printing is off.
        if (printSignature_) {
            printSignature(argElement.getContent(), argElement.getAlignment());
        } else {
            LOG.debug("  -- print signature not enabled");
        }
    }

    protected void printTenderItem(ITenderLineItem argLineItem, FiscalPrinterRequest argFiscalPrinterRequest)
            throws JposException {
        String desc = cleanCharSet(getTenderDescription(argLineItem, argFiscalPrinterRequest));
        // Voided tenders print nothing.
        if (!argLineItem.getVoid()) {
            // Tender amounts are printed as positive values whatever their sign in the
            // transaction.
            long payment = Math.abs(convert(argLineItem.getAmount()));

            if (argFiscalPrinterRequest != null) {
                // Both adjustment maps are consulted only when building a request. The
                // over-tendering adjustment takes precedence over rounding for the same tender
                // line.
                if (tenderAdjustedMap_.containsKey(argLineItem)) {
                    long newPayment = tenderAdjustedMap_.get(argLineItem).longValue();
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("Changing tender amount because not over tendering allowed for " + argLineItem
                                + " from " + payment + " to " + newPayment);
                    }
                    payment = newPayment;
                } else if (tenderRoundingMap_.containsKey(argLineItem)) {
                    long newPayment = tenderRoundingMap_.get(argLineItem).longValue();
                    // When the rounded amount exceeds the tendered amount and rounding tenders are
                    // enabled, the difference is printed as its own total line. The tender keeps
                    // its original amount. In every other case the tender amount is replaced by
                    // the rounded one.
                    if (createFpTenderForRounding_ && (newPayment > payment)) {
                        long rounding = newPayment - payment;
                        printRecRoundingTender(argLineItem.getParentTransaction(), currentFiscalReceiptModeTotal_,
                                rounding, getRoundingDescription(argLineItem.getParentTransaction()),
                                argFiscalPrinterRequest);
                        // Returns early only when the rounding alone equals the whole receipt
                        // total. For example, with total 500, payment 0 and rounded amount 500,
                        // the rounding is 500 and no second total is printed. With payment 98 and
                        // rounded amount 100, the rounding of 2 is printed first and the 98
                        // payment follows.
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
            printRecTotal(currentFiscalReceiptModeTotal_, payment, desc, argFiscalPrinterRequest);
        }
    }

}
