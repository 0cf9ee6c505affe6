package dtv.hardware.fiscal;
import dtv.hardware.fiscal.elements.FiscalJposCommand;
import dtv.hardware.fiscal.request.FiscalPrinterRequest;
import dtv.hardware.statelevel.IStateLevelCallback;
import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.util.DateUtils;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import jpos.FiscalPrinter;
import jpos.JposException;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@SuppressWarnings("ClassWithTooManyMethods")
public class DtvFiscalDevice extends AbstractDtvRemotableJposDevice<IStateLevelCallback> implements IDtvFiscalDevice,
            DtvFiscalPrinterConst {

    /**
     * Image types known to the fiscal printer.
     */
    @SuppressWarnings({"MagicConstant", "PublicInnerClass", "UtilityClass"})
    public enum FiscalPrinterImageTypeEnum {
        BMP     (1),
        GIF     (2),
        JPEG    (3),
        PNG     (4),
        PROPRIETARY(99);

        private final int value_;
        
        /**
         * Constructor
         * @param argValue argValue
         */
        FiscalPrinterImageTypeEnum(int argValue) {
            value_ = argValue;
        }
        /**
         * get the numeric value
         * @return the value
         */
        public int getValue() {
            return value_;
        }
    };    
    
    /**
     * Defines a digital sending status of fiscal receipt
     */
    @SuppressWarnings("PublicInnerClass")
    public enum FiscalReceiptDigitalSendingMode {
        DISABLED(0),
        DIGITAL_ONLY(1),
        DIGITAL_AND_PAPER(2);

        private final int value_;

        /**
         * Constructor
         * @param argValue argValue
         */
        FiscalReceiptDigitalSendingMode(int argValue) {
            value_ = argValue;
        }
        /**
         * get the numeric value
         * @return the value
         */
        public int getValue() {
            return value_;
        }

        /**
         * Find the enum that matches the received numeric value
         * @param argValue The numeric value to match
         * @return the enum or 0 (Disabled) if it does not exist
         */
        public static FiscalReceiptDigitalSendingMode fromValue(int argValue) {
            // Any value other than 1 or 2, including 0, gives DISABLED.
            switch(argValue) {
                case 1:
                    return DIGITAL_ONLY;
                case 2:
                    return DIGITAL_AND_PAPER;
                default:
                    return DISABLED;
            }
        }
    }

    public enum FiscalRoundingMode {
        NO_AUTOMATIC(0),
        AUTOMATIC_RT(1),
        CUSTOM(99);

        private final int value_;

        /**
         * Constructor
         * @param argValue argValue
         */
        FiscalRoundingMode(int argValue) {
            value_ = argValue;
        }
        /**
         * get the numeric value
         * @return the value
         */
        public int getValue() {
            return value_;
        }

        /**
         * Find the enum that matches the received numeric value
         * @param argValue The numeric value to match
         * @return the enum or 0 (No Automatic) if it does not exist
         */
        public static FiscalRoundingMode fromValue(int argValue) {
            // Any value other than 1 or 99, including 0, gives NO_AUTOMATIC.
            switch(argValue) {
                case 1:
                    return AUTOMATIC_RT;
                case 99:
                    return CUSTOM;
                default:
                    return NO_AUTOMATIC;
            }
        }
    }     
    
    /**
     * Fiscal Receipt Mode
     */
    public enum FiscalReceiptMode {
        /** Both sales or/and returns events */
        RCPT_MODE_MIX_SALES_RETURNS,
        /** Only sales events */
        RCPT_MODE_ONLY_SALES,
        /** Only return events */
        RCPT_MODE_ONLY_RETURNS
    }

    /**
     * Logger
     */
    private static final Logger LOG = LogManager.getLogger(DtvFiscalDevice.class);

    /**
     * Translation formattables
     */
    @Inject
    protected FormattableFactory _formattables;

    /**
     * Id of the workstation in current exclusive access 
     */
    protected AtomicInteger currentWorkstationId_ = new AtomicInteger(0);

    /**
     * Section
     */
    protected ReceiptSectionType currentReceiptSection_ = ReceiptSectionType.SEC_RCPT_NON_FISCAL;

    /**
     * fiscal receipt mode
     */
    protected FiscalReceiptMode currentFiscalReceiptMode_ = FiscalReceiptMode.RCPT_MODE_MIX_SALES_RETURNS;

    /**
     * Clean receipt enabled
     */
    protected boolean cleanReceiptEnabled_ = false;

    /**
     * Selling group ids considered non-fiscal
     */
    protected List<String> nonFiscalSellingGroups_;

    // Direct IO -- Set FP LOGO Header
    protected Integer jposSetLogoHeaderDirectIO_ = -35001;    
    // Direct IO -- Print FP Header on Non Fiscal
    protected Integer jposPrintFpHeaderOnNonFiscalDirectIO_ = -35003;    

    // Date Time format to save fiscal receipt date
    protected String datetimeformat_ = "ddMMyyyyHHmm";
    
    /**
     * Trigger and timeout for resetting exclusive workstation use. Defaulted to 10 minutes
     */
    private int exclusiveUseResetTimeout_ = 10 * 60 * 1000;
    /** Maximum time (in milliseconds) to wait for exclusive use, default is 5 seconds */
    private int exclusiveUseWaitTimeout_ = 5 * 1000;
    /** Time (in milliseconds) between retries for exclusive use, default is 500 ms */
    private int exclusiveUseRetryTime_ = 500;
    /** Exclusive use previous workstation timeout */
    private long exclusiveUseTimeout_;

    /**
     * When true, setPrinterVatRates first writes resetVatValue_ to every slot before applying the
     * configured rates.
     */
    protected boolean resetVatValues_ = false;
    protected int resetVatValuesInitialValue_ = 1;
    protected String resetVatValue_ = "0";

    /**
     * Last Receipt Information
     */
    protected String lastReceiptNumber_ = null;
    /**
     * All four must be set for voidLastReceiptInfo to void anything. They are cleared after every
     * attempt.
     */
    protected String lastReceiptSessionNumber_ = null;
    protected String lastReceiptDeviceId_ = null;
    protected Date lastReceiptDate_ = null;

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
            // Logging to RcptLogger leaves the current section unchanged, so a log-only print does
            // not disturb the section tracking.
            currentReceiptSection_ = secRcptType;
        }
        for (String line : argLines) {
            if (!argToLog) {
                if (secRcptType == ReceiptSectionType.SEC_RCPT_NON_FISCAL) {
                    printNormal(2, line);
                } else {
                    // Every section other than non-fiscal and fiscal item prints as a
                    // non-fiscal-item message.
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
        // Information requests are appended to the request before the Z report command, so their
        // order in the request is kept. The void total is requested only when the void receipt
        // capability is present.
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
            // Only the current owner can release, because the id must match for the swap to 0. A
            // mismatched id leaves ownership unchanged and returns false.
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
        // The section is marked non-fiscal before the device calls, so it is already reset even if
        // clearError or resetPrinter throws.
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
        // The value holds '!'-separated fields: the fiscal receipt date first, the return receipt
        // date second, and additional receipt dates after that. String.split drops trailing empty
        // fields, so "A!!" yields only the fiscal date. A null value throws here, outside any
        // catch.
        String[] dates = receiptDate.split("!");
        try {
            // Save fiscal receipt date
            argTransaction.setStringProperty("FP_FISCAL_RECEIPT_DATE", dates[0]);
            // The raw string is stored before parsing, so it survives even when it does not match
            // datetimeformat_ and the date property is never set. Every failure here is swallowed.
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
                // The counter advances even for empty fields, so the suffix always equals index -
                // 1. For "A!B!!D", D is stored under FP_ADD_FISCAL_RECEIPT_DATE2.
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
        // Same '!' layout as the dates. The first field is always stored as the fiscal number,
        // even when it is empty.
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
                // Like the dates, the suffix tracks position and not the number of stored ids. For
                // "A!!!D", D is stored under FP_ADD_FISCAL_RECEIPT_ID_2.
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
        // A null or empty barcode sends nothing to the printer.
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
        // Deadline is now plus the reset timeout. With the default that is now + 600000 ms.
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

            FiscalPrinter fp = getJposControl();
            if ((fp.getClaimed()) && (fp.getDeviceEnabled())) {

                long elapseTime = (System.currentTimeMillis() + exclusiveUseWaitTimeout_);
                while (!exclusiveUseAcquired) {
                    // Claims the printer when it is free (0) and also succeeds when this
                    // workstation already owns it, so repeated requests from the owner are
                    // re-entrant. Because 0 means free, workstation id 0 can never hold exclusive
                    // use.
                    if (currentWorkstationId_.compareAndSet(0, argWkstnId) || currentWorkstationId_.get() == argWkstnId) {
                        setExclusiveUseResetTimeout();
                        exclusiveUseAcquired = true;
                    } else {
                        // With a wait timeout of 0 or less, only one attempt is made. Otherwise
                        // retries continue until the deadline, for example 5000 ms at 500 ms
                        // steps, which gives about 10 retries.
                        if ((exclusiveUseWaitTimeout_ > 0) && (System.currentTimeMillis() <= elapseTime)) {
                            try {
                                if (exclusiveUseRetryTime_ > 0) {
                                    // With a retry time of 0 or less there is no sleep, so the
                                    // loop spins until the deadline. An interrupt is swallowed and
                                    // the loop keeps retrying.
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

                // Returns the current holder rather than a success flag. The caller knows it got
                // access only when the returned id equals its own id.
                return currentWorkstationId_.get();
            } else {
                // Raised with code 103 whenever the control is not both claimed and enabled,
                // before any ownership check is made.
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
        // With a request, the command is only recorded for later. Without one, the device is
        // called at once.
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
        if (jposPrintFpHeaderOnNonFiscalDirectIO_ != null) {
            try {
                // Maps true to 1 and false to 0. A DirectIO failure is logged and not rethrown.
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
        // In request mode the text is stored as given. Character cleaning happens only on the
        // direct device call.
        if (argFiscalPrinterRequest != null) {
            FiscalJposCommand command = new FiscalJposCommand("setHeaderLine", argText);
            command.addAttribute("linenumber", "" + argLineNumber);
            command.addAttribute("doublewidth", "" + (argDoubleWidth?"1":"0"));
            argFiscalPrinterRequest.appendElement(command);
        } else {
            // The header line is skipped silently when the device cannot set headers.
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
        if (argFiscalPrinterRequest != null) {
            FiscalJposCommand command = new FiscalJposCommand("setPostLine", message);
            argFiscalPrinterRequest.appendElement(command);
        } else {
            // Text is cleaned to the printer's character set before it is sent, and the cleaned
            // text is what gets logged.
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

            // While the device is disabled, every state change is a silent no-op.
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
                    // Invoice mode is reset only after the receipt has ended and its type has been
                    // logged.
                    this.resetInvoiceMode();
                    break;

                case BEGIN_NONFISCAL:
                    // A non-fiscal document is begun only from printer state 1.
                    if (getPrinterState() == 1) {
                        beginNonFiscal();
                    }
                    break;

                case END_NONFISCAL:
                    // A non-fiscal document is ended only when the printer reports state 9.
                    if (getPrinterState() == 9) {
                        endNonFiscal();
                    }
                    break;
                case BEGIN_TRAINING:
                    // Training mode switches only from state 1, and only when the device supports
                    // it.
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
        int vatRatesLen = getJposControl().getNumVatRates();
        if (resetVatValues_) {
            LOG.debug(() -> "Reset Vat Values to " + resetVatValue_);
            // Resets every VAT slot starting at resetVatValuesInitialValue_. With an initial value
            // of 1 and 3 rates, slots 1, 2 and 3 are set to resetVatValue_.
            for (int i = resetVatValuesInitialValue_; i < (vatRatesLen + resetVatValuesInitialValue_); i++) {
                getJposControl().setVatValue(i, resetVatValue_);
            }
        }
        for (Integer taxCode : argTaxCodePercentage.keySet()) {
            // Tax codes above the printer's rate count are ignored without notice. Configured
            // rates overwrite the reset values because they are written afterwards.
            if (taxCode <= vatRatesLen) {
                BigDecimal ratePercentage = argTaxCodePercentage.get(taxCode);
                getJposControl().setVatValue(taxCode, convertTaxCodeRate(taxCode, ratePercentage));
            }
        }            
        // Commits all the setVatValue calls above in one go, so it must stay last.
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
        if (argFiscalPrinterRequest != null) {
            FiscalJposCommand command = new FiscalJposCommand("setReceiptHeaderLogo", "" + argImageIndex);
            argFiscalPrinterRequest.appendElement(command);
        } else {
            if (jposSetLogoHeaderDirectIO_ != null) {
                // The image index is sent as a single-element data array. Nothing is sent when the
                // DirectIO code is null.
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
        // With clean receipt on, voided modifiers are left out. Override reasons are always left
        // out. An unknown reason code (null) is processed.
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
        return !argLineItem.getVoid();
    }
    
    /**
     * Method to determine if the line should be processed
     * @param argLineItem ISaleReturnLineItem
     * @return boolean
     */
    @SuppressWarnings("CollapsibleIfStatements")
    protected boolean shouldProcessSaleReturnLine(ISaleReturnLineItem argLineItem) {
        // A zero or null amount only causes a skip for lines that are neither sale nor return.
        // Sale and return lines always reach the selling group check. When a line has a selling
        // group id, nonFiscalSellingGroups_ must be non-null.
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
        // A TENDER line is always processed. A REFUND line is processed unless the receipt mode is
        // ONLY_SALES. Every other status is skipped.
        if (!TenderStatus.TENDER.getName().equals(argLineItem.getTenderStatusCode())  && 
            (currentFiscalReceiptMode_ == FiscalReceiptMode.RCPT_MODE_ONLY_SALES ||
            !TenderStatus.REFUND.getName().equals(argLineItem.getTenderStatusCode()))) {
            return false;
        }
        return true;
    }    

    protected void storeLastReceiptInfo(Map<String, String> argResponseMap) {
        String receiptId = getData(20, null, argResponseMap);
        String printerId = getData(9, null, argResponseMap);
        String zReportId = getData(7, null, argResponseMap);
                                        
        // Store the receiptId, printerId, and zReportId for the last printed receipt to use with voidReceipt
        lastReceiptNumber_ = receiptId;
        lastReceiptSessionNumber_ = zReportId;
        lastReceiptDeviceId_ = printerId;
        // Records the local date with time cleared, not the printer's receipt date.
        lastReceiptDate_ = DateUtils.clearTime(DateUtils.getNewDate());
    }            

    /**
     * Helper method to get the translation
     * @param argKey - The key to translate
     * @return translated text
     */
    protected String translate(Object argKey) {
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
            // argData needs at least one element. When getDate fails, local time formatted as
            // ddMMyyyyHHmm (12 characters) is used instead.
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
        // The stored info is cleared in finally even when it was incomplete or the void throws. A
        // stored receipt is therefore voided at most once.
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
        // With no owning workstation, nothing is done, including the last-receipt void below.
        if (currentWorkstationId_.get() == 0) {
            return;
        }
        int printerState = getPrinterState();
        switch (printerState) {
            // In printer states 2, 3 and 4, the open receipt is voided and then ended. Other
            // states leave the printer alone.
            case 2:
            case 3:
            case 4:
                LOG.debug(() -> ("getJposControl().printRecVoid(" + argVoidText + ")"));
                getJposControl().printRecVoid(argVoidText);
                setPrinterState(FiscalPrinterModeEnum.END_FISCALRECEIPT);
                break;

            // In state 9, only the non-fiscal document is closed.
            case 9:
                setPrinterState(FiscalPrinterModeEnum.END_NONFISCAL);
                break;

            default:
                break;
        }
        // The last-receipt void runs after the printer state is closed, and only when the void
        // receipt capability is present.
        if (getCapVoidReceipt()) {
            // Void last receipt information (if applicable)
            voidLastReceiptInfo();
        }
    }    

}
