/*
 * Builds a plain-text dump of the current POS transaction for the "list" key command, and logs it
 * at info level. The walk goes in a fixed order. It prints the header totals and notes first, then
 * the customer, then each line item according to its type, with that line's modifiers and data
 * properties. After that it prints the transaction log as escaped HTML, and last a separator for
 * pricing. To capture the transaction log, the log builder is handed the nested StringLogWriter
 * and a StringLogWriterBuffer through one settings map, so the text lands in memory rather than in
 * a file. Most steps are protected methods, so a subclass can add or replace sections.
 */
package dtv.pos.framework.keycommands;

import dtv.data2.access.IDataModel;
import dtv.data2.access.IDataProperty;
import dtv.data2.access.IDataPropertyParent;
import dtv.logbuilder.ILogBuilder;
import dtv.logbuilder.writers.ILogEntryWriter;
import dtv.pos.framework.pricing.discount.IDiscountHelper;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.framework.tender.ITenderHelper;
import dtv.util.StringUtils;
import dtv.util.TypeSafeMapKey;
import dtv.util.XmlUtils;
import dtv.util.spring.IgnoreSingletonValidation;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.doc.IDocumentLineItem;
import dtv.xst.dao.trl.IAuthorizableLineItem;
import dtv.xst.dao.trl.ICommissionModifier;
import dtv.xst.dao.trl.ICorrectionModifier;
import dtv.xst.dao.trl.ICouponLineItem;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.ILineItemAssociationModifier;
import dtv.xst.dao.trl.IRetailInventoryLocationModifier;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionDealLineItem;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.ITaxLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.ITransactionNotes;
import dtv.xst.dao.ttr.IIdentityVerification;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.pricing.XSTPricingModel;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TransactionDebugger implements IKeyCommand {
    private static final Logger logger = LogManager.getLogger(TransactionDebugger.class);

    /**
     * The key under which appendTlog puts its in-memory buffer into the log-builder settings map.
     * StringLogWriter.initialize looks the buffer up under this same key, so the two sides must
     * keep using the same key.
     */
    static final TypeSafeMapKey<StringLogWriterBuffer> BUFFER = new TypeSafeMapKey<StringLogWriterBuffer>("WRITER_IMPL", StringLogWriterBuffer.class);

    /**
     * A Provider is used so that each get() resolves the transaction scope that is current when
     * the command runs, not the one present when this object was injected.
     */
    @IgnoreSingletonValidation(justification = "key commands will not be invoked from mobile")
    @Inject private Provider<TransactionScope> _transactionScope;
    /**
     * These are the log builder and the tender, tax and discount helpers. They turn ids stored on
     * the lines into readable descriptions, or, for the log builder, produce the tlog section.
     */
    @Inject private ILogBuilder _logBuilder;
    @Inject private ITenderHelper _tenderHelper;
    @Inject private ITaxHelper _taxHelper;
    @Inject private IDiscountHelper _discountHelper;

    @Override
    public void execute() {
        // The whole dump is built only when info logging is on, which avoids walking the
        // transaction for nothing. The buffer starts at 1024 characters and grows as needed.
        if (logger.isInfoEnabled()) {
            logger.info(execute(new StringBuffer(1024)));
        }
    }

    /**
     * Appends the dump to the caller's buffer and returns that same buffer. Any exception is
     * logged, and whatever text was already appended stays in the buffer, so a partial dump is
     * still returned.
     */
    public StringBuffer execute(StringBuffer sb) {
        try {
            IPosTransaction t = _transactionScope.get().getTransaction();

            // With no transaction in scope, the output is just the word "null" and none of the
            // other sections are written.
            if (t == null) {
                sb.append("null");
            } else {
                sb.append("transaction id [").append(safeToString(t.getObjectId())).append("]");
                sb.append("\n  class = ").append(t.getClass().getName());

                appendPosTransactionData(sb, t);
                appendOtherTransactionData(sb, t);

                // The instanceof checks run in this order and only the first match prints the
                // line. For example, a line that is both a tax line and a discount line is shown
                // only as a tax line. Lines that match no branch fall through to
                // appendGenericLine.
                for (IRetailTransactionLineItem line : t.getRetailTransactionLineItems()) {
                    if (line instanceof ISaleReturnLineItem) {
                        appendItemLine(sb, (ISaleReturnLineItem) line);
                    } else if (line instanceof ITaxLineItem) {
                        appendTaxLine(sb, (ITaxLineItem) line);
                    } else if (line instanceof IDiscountLineItem) {
                        appendDiscountLine(sb, (IDiscountLineItem) line);
                    } else if (line instanceof ITenderLineItem) {
                        appendTenderLine(sb, (ITenderLineItem) line);
                    } else if (line instanceof IDocumentLineItem) {
                        appendDocumentLine(sb, (IDocumentLineItem) line);
                    } else if (line instanceof ICouponLineItem) {
                        appendCouponLine(sb, (ICouponLineItem) line);
                    } else if (line instanceof IRetailTransactionDealLineItem) {
                        appendDealLine(sb, (IRetailTransactionDealLineItem) line);
                    } else {
                        appendGenericLine(sb, line);
                    }

                    // Data properties are printed for every line that carries them, whichever
                    // branch printed the line itself. They use a two-space indent, so they line up
                    // with the line's own fields.
                    if (line instanceof IDataPropertyParent) {
                        appendDataProperties(sb, "  ", (IDataPropertyParent) line);
                    }
                }

                // tlog
                appendTlog(sb, t);

                // Runs after the tlog section, so the pricing separator always comes last in the
                // output.
                appendPricing(sb, t.getPricing());
            }

        } catch (Exception ex) {
            // The log message is the same for a failure at any point, and the partial buffer is
            // not discarded.
            logger.error("CAUGHT EXCEPTION", ex);
        }

        return sb;
    }

    @Override
    public String getCommand() {
        // This command word is the name the key-command framework uses to pick this command, and
        // the help text below describes it to the user.
        return "list";
    }

    @Override
    public String getHelpText() {
        return "lists the state of the current transaction";
    }

    /**
     * Prints the authorization fields of a tender line. appendTenderLine calls it only when the
     * line implements IAuthorizableLineItem.
     */
    protected void appendAuthorizableLine(StringBuffer argSb, IAuthorizableLineItem argLine) {
        argSb.append("\n    adju. code = ").append(argLine.getAdjudicationCode());
        argSb.append("\n    auth. code = ").append(argLine.getAuthorizationCode());
        argSb.append("\n    auth. method = ").append(argLine.getAuthorizationMethodCode());
    }

    /**
     * Prints one commission modifier of an item line. The employee is shown by object id, and only
     * when an employee party is attached. The other fields go through safeToString, so null values
     * print as "null".
     */
    protected void appendCommissionModifier(StringBuffer sb, ICommissionModifier mod) {
        sb.append("\n    commission modifier [").append(safeToString(mod.getObjectId())).append("]");
        sb.append("\n      class = ").append(mod.getClass().getName());
        sb.append("\n      amount = ").append(safeToString(mod.getAmount()));
        if (mod.getEmployeeParty() != null) {
            sb.append("\n      emp = ").append(safeToString(mod.getEmployeeParty().getObjectId()));
        }
        sb.append("\n      % = ").append(safeToString(mod.getPercentage()));
        sb.append("\n      % of item = ").append(safeToString(mod.getPercentageOfItem()));
        sb.append("\n      type = ").append(safeToString(mod.getTypeCode()));
        sb.append("\n      unv.emp.id = ").append(safeToString(mod.getUnverifiableEmployeeId()));
    }

    /**
     * A null modifier is skipped completely. Deal lines pass their correction modifier directly,
     * and it may be absent.
     */
    protected void appendCorrectionModifier(StringBuffer sb, ICorrectionModifier mod) {
        if (mod != null) {
            sb.append("\n    correction modifier [").append(safeToString(mod.getObjectId())).append("]");
            sb.append("\n      orig bus date = ").append(safeToString(mod.getOriginalBusinessDate()));
            sb.append("\n      orig rtl loc = ").append(safeToString(mod.getOriginalRetailLocationId()));
            sb.append("\n      orig wkstn = ").append(safeToString(mod.getOriginalWorkstationId()));
            sb.append("\n      orig trans# = ").append(safeToString(mod.getOriginalTransactionSequence()));
            sb.append("\n      orig line# = ").append(safeToString(mod.getOriginalRetailTransactionLineItemSequence()));
            sb.append("\n      orig base unit price = ").append(safeToString(mod.getOriginalBaseUnitPrice()));
            sb.append("\n      orig base ext price = ").append(safeToString(mod.getOriginalBaseExtendedPrice()));
            sb.append("\n      orig orig unit price = ").append(safeToString(mod.getOriginalUnitPrice()));
            sb.append("\n      orig ext price = ").append(safeToString(mod.getOriginalExtendedPrice()));
            sb.append("\n      orig orig tax = ").append(safeToString(mod.getOriginalTaxAmt()));
        }
    }

    /**
     * The object id here is appended directly rather than through safeToString, so if the id were
     * a data model it would show in its own string form and not as its object id.
     */
    protected void appendCouponLine(StringBuffer sb, ICouponLineItem line) {
        sb.append("\n  coupon line [").append(line.getObjectId()).append("]:");
        sb.append("\n    class = ").append(line.getClass().getName());
        sb.append("\n    coupon ID = ").append(safeToString(line.getCouponId()));
        sb.append("\n    coupon type = ").append(safeToString(line.getCouponTypeCode()));
        sb.append("\n    entry method = ").append(safeToString(line.getEntryMethodCode()));
        sb.append("\n    exp = ").append(safeToString(line.getExpirationDate()));
        sb.append("\n    family code = ").append(safeToString(line.getManufacturerFamilyCode()));
        sb.append("\n    manuf id = ").append(safeToString(line.getManufacturerId()));        
        sb.append("\n    value code = ").append(safeToString(line.getValueCode()));
        sb.append("\n    family code = ").append(safeToString(line.getManufacturerFamilyCode()));        
        sb.append("\n    amt entered = ").append(safeToString(line.getAmountEntered()));
        sb.append("\n    status = ").append(safeToString(line.getLineItemStatusCode()));
        sb.append("\n    type = ").append(safeToString(line.getLineItemTypeCode()));
        sb.append("\n    void = ").append(line.getVoid());
    }

    /**
     * A retail transaction with no customer produces no customer section at all. Customer
     * properties use four spaces of indent, to nest under the customer header.
     */
    protected void appendCustomer(StringBuffer sb, IParty cust) {
        if (cust != null) {
            sb.append("\n  customer[").append(safeToString(cust.getObjectId())).append("]");
            sb.append("\n    class = ").append(cust.getClass().getName());
            sb.append("\n    cust id = ").append(safeToString(cust.getCustomerId()));

            if (cust instanceof IDataPropertyParent) {
                appendDataProperties(sb, "    ", (IDataPropertyParent) cust);
            }
        }
    }

    /**
     * Null-tolerant, because appendItemLine always passes whatever getCustomerAccountModifier
     * returns.
     */
    protected void appendCustomerAccountModifier(StringBuffer sb, ICustomerItemAccountModifier argModifier) {
        if (argModifier != null) {
            sb.append("\n    cust acct modifier [").append(safeToString(argModifier.getObjectId())).append("]");
            sb.append("\n      class = ").append(argModifier.getClass().getName());
            sb.append("\n      cust acct code = ").append(safeToString(argModifier.getCustAccountCode()));
            sb.append("\n      cust acct ID   = ").append(safeToString(argModifier.getCustAccountId()));
            sb.append("\n      item acct extended price = ").append(safeToString(argModifier.getItemAccountExtendedPrice()));
        }
    }

    /**
     *  To be implemented in extending classes if needed.
     * @param argSb
     * @param argLine
     */
    protected void appendCustomerSaleLineAttributes(StringBuffer argSb, ISaleReturnLineItem argLine) {
    }

    /**
     *  To be implemented in extending classes if needed.
     * @param argSb
     * @param argLine
     */
    protected void appendCustomerSaleLineMods(StringBuffer argSb, ISaleReturnLineItem argLine) {
    }

    /**
     * Prints each property of the parent in list order, all at the indent the caller gives. The
     * indent is what lets the same code serve the transaction header, the lines and the customer.
     */
    protected void appendDataProperties(StringBuffer sb, String argIndent, IDataPropertyParent parent) {
        List<IDataProperty> properties = parent.getProperties();
        for (IDataProperty retailTransLineItemProperty : properties) {
            appendDataProperty(sb, argIndent, retailTransLineItemProperty);
        }
    }

    /**
     * The type is always printed. Date, decimal and string values are printed only when they are
     * non-null, so a property usually shows just the value kinds it actually holds.
     */
    protected void appendDataProperty(StringBuffer sb, String argIndent, IDataProperty prop) {
        sb.append("\n").append(argIndent).append("property[").append(safeToString(prop.getPropertyCode())).append("]");
        sb.append("\n").append(argIndent).append("  type[").append(safeToString(prop.getType())).append("]");
        if (prop.getDateValue() != null) {
            sb.append("\n").append(argIndent).append("  date[").append(safeToString(prop.getDateValue())).append("]");
        }
        if (prop.getDecimalValue() != null) {
            sb.append("\n").append(argIndent).append("  decimal[").append(safeToString(prop.getDecimalValue())).append("]");
        }
        if (prop.getStringValue() != null) {
            sb.append("\n").append(argIndent).append("  string[").append(safeToString(prop.getStringValue())).append("]");
        }
        // The boolean getter returns the supplied default when the property holds no boolean.
        // Asking with both false and true tells the two cases apart: if a real value is stored,
        // both calls return it and they match; if none is stored, the calls return false and true
        // and are skipped.
        if (prop.getBooleanValue(false) == prop.getBooleanValue(true)) {
            sb.append("\n").append(argIndent).append("  boolean[").append(safeToString(prop.getBooleanValue(false))).append("]");
        }
    }

    /**
     * Deal lines also show their correction modifier, nested under the deal line, when one is
     * present.
     */
    protected void appendDealLine(StringBuffer sb, IRetailTransactionDealLineItem line) {
        sb.append("\n  deal line [").append(safeToString(line.getObjectId())).append("]");
        sb.append("\n    class = ").append(line.getClass().getName());
        sb.append("\n    deal = ").append(safeToString(line.getDealId()));
        sb.append("\n    amount = ").append(safeToString(line.getAmount()));
        sb.append("\n    reason code = ").append(safeToString(line.getReasonCode()));
        sb.append("\n    status = ").append(safeToString(line.getLineItemStatusCode()));
        sb.append("\n    type = ").append(safeToString(line.getLineItemTypeCode()));
        sb.append("\n    void = ").append(line.getVoid());

        appendCorrectionModifier(sb, line.getCorrectionModifier());
    }

    protected void appendDiscountLine(StringBuffer sb, IDiscountLineItem line) {
        sb.append("\n  discount line [").append(safeToString(line.getObjectId())).append("]");
        sb.append("\n    class = ").append(line.getClass().getName());
        // The helper resolves the discount definition behind the line. Only its description is
        // shown, and it is left out when no definition is found.
        Discount discount = _discountHelper.getDiscount(line);
        if (discount != null) {
            sb.append("\n    description = ").append(safeToString(discount.getDescription()));
        }
        sb.append("\n    amount = ").append(safeToString(line.getAmount()));
        sb.append("\n    percent = ").append(safeToString(line.getPercent()));
        sb.append("\n    status = ").append(safeToString(line.getLineItemStatusCode()));
        sb.append("\n    type = ").append(safeToString(line.getLineItemTypeCode()));
        sb.append("\n    void = ").append(line.getVoid());
    }

    /**
     * Besides the labelled fields, the line's own string form is appended directly after the
     * class, with no leading newline.
     */
    protected void appendDocumentLine(StringBuffer sb, IDocumentLineItem line) {
        sb.append("\n  document line [").append(line.getObjectId()).append("]:");
        sb.append("\n    class = ").append(line.getClass().getName());
        sb.append(line);
        sb.append("\n    activity = ").append(safeToString(line.getActivityCode()));
        sb.append("\n    doc id = ").append(safeToString(line.getDocumentId()));
        sb.append("\n    doc type = ").append(safeToString(line.getDocumentType()));
        sb.append("\n    doc series = ").append(safeToString(line.getSeriesId()));        
        sb.append("\n    status = ").append(safeToString(line.getLineItemStatusCode()));
        sb.append("\n    type = ").append(safeToString(line.getLineItemTypeCode()));
        sb.append("\n    void = ").append(line.getVoid());
    }

    /**
     * This is the fallback for line types the dispatch in execute does not handle. It appends the
     * line's own string form as well, so type-specific data still shows up in some form.
     */
    protected void appendGenericLine(StringBuffer sb, IRetailTransactionLineItem line) {
        sb.append("\n  generic line [").append(line.getObjectId()).append("]:");
        sb.append("\n    class = ").append(line.getClass().getName());
        sb.append(line);
        sb.append("\n    status = ").append(safeToString(line.getLineItemStatusCode()));
        sb.append("\n    type = ").append(safeToString(line.getLineItemTypeCode()));
        sb.append("\n    void = ").append(line.getVoid());
    }

    /**
     * A null verification is skipped. appendTenderLine calls this once for each verification
     * returned by the tender line.
     */
    protected void appendIdentityVerification(StringBuffer sb, IIdentityVerification idv) {
        if (idv != null) {
            sb.append("\n    id verification [").append(safeToString(idv.getObjectId())).append("]");
            sb.append("\n      class = ").append(idv.getClass().getName());
            sb.append("\n      id# = ").append(safeToString(idv.getIdNumber()));
            sb.append("\n      type = ").append(safeToString(idv.getIdTypeCode()));
            sb.append("\n      issuer = ").append(safeToString(idv.getIssuingAuthority()));
        }
    }

    /**
     * Prints one inventory movement of an item line: source and destination location and bucket,
     * item, quantity and action. Void modifiers are printed too, with their void flag.
     */
    protected void appendInventoryModifier(StringBuffer sb, IRetailInventoryLocationModifier mod) {
        sb.append("\n    inventory mod [").append(safeToString(mod.getObjectId())).append("]");
        sb.append("\n      class = ").append(mod.getClass().getName());
        sb.append("\n      seq = ").append(safeToString(mod.getModifierSequence()));
        sb.append("\n      source location = ").append(safeToString(mod.getSourceLocationId()));
        sb.append("\n      source bucket = ").append(safeToString(mod.getSourceBucketId()));
        sb.append("\n      dest location = ").append(safeToString(mod.getDestinationLocationId()));
        sb.append("\n      dest bucket = ").append(safeToString(mod.getDestinationBucketId()));
        sb.append("\n      item id = ").append(safeToString(mod.getItemId()));
        sb.append("\n      qty = ").append(safeToString(mod.getQuantity()));
        sb.append("\n      action = ").append(safeToString(mod.getActionCode()));
        sb.append("\n      void = ").append(mod.getVoid());
    }

    /**
     * The labelled fields come first. Next come the subclass hook for extra attributes and the
     * customer account modifier. Then each modifier list is printed in a fixed order: commission,
     * association, price, tax, inventory. The second subclass hook comes last, so anything it adds
     * appears after all built-in modifiers.
     */
    protected void appendItemLine(StringBuffer sb, ISaleReturnLineItem line) {
        sb.append("\n  item line [").append(safeToString(line.getObjectId())).append("]");
        sb.append("\n    class = ").append(line.getClass().getName());
        sb.append("\n    item id = ").append(safeToString(line.getScannedItemId()));
        sb.append("\n    unit cost = ").append(safeToString(line.getUnitPrice()));
        sb.append("\n    qty = ").append(safeToString(line.getQuantity()));
        sb.append("\n    ext amt = ").append(safeToString(line.getExtendedAmount()));
        sb.append("\n    status = ").append(safeToString(line.getLineItemStatusCode()));
        sb.append("\n    type = ").append(safeToString(line.getLineItemTypeCode()));
        sb.append("\n    return = ").append(safeToString(line.getReturn()));
        sb.append("\n    tax group = ").append(safeToString(line.getTaxGroupId()));
        sb.append("\n    tlog seq = ").append(safeToString(line.getTLogSequence()));
        sb.append("\n    void = ").append(line.getVoid());

        // This hook is empty here. Subclasses override it to add fields before the modifier
        // sections.
        appendCustomerSaleLineAttributes(sb, line);

        appendCustomerAccountModifier(sb, line.getCustomerAccountModifier());

        for (ICommissionModifier mod : line.getCommissionModifiers()) {
            appendCommissionModifier(sb, mod);
        }

        for (ILineItemAssociationModifier mod : line.getLineItemAssociationModifiers()) {
            appendLineItemAssociationModifier(sb, mod);
        }

        for (IRetailPriceModifier mod : line.getRetailPriceModifiers()) {
            appendPriceModifier(sb, mod);
        }

        for (ISaleTaxModifier mod : line.getTaxModifiers()) {
            appendTaxModifier(sb, mod);
        }

        for (IRetailInventoryLocationModifier mod : line.getRetailInventoryLocationModifiers()) {
            appendInventoryModifier(sb, mod);
        }
        
        // This hook is empty here. Subclasses override it to add their own modifiers after the
        // built-in ones.
        appendCustomerSaleLineMods(sb, line);
    }

    /**
     * The child line is shown only by its object id, and only when it is set. The association type
     * code is always printed.
     */
    protected void appendLineItemAssociationModifier(StringBuffer sb, ILineItemAssociationModifier mod) {
        sb.append("\n    line item assoc. modifier [").append(safeToString(mod.getObjectId())).append("]");
        sb.append("\n      class = ").append(mod.getClass().getName());
        if (mod.getChildLineItem() != null) {
            sb.append("\n      child line item = ").append(safeToString(mod.getChildLineItem().getObjectId()));
        }
        sb.append("\n      type code = ").append(safeToString(mod.getLineItemAssociationTypeCode()));
    }

    /**
     * Tolerates both a null collection and null entries, skipping them without printing anything.
     */
    protected void appendNotes(StringBuffer sb, Collection<? extends ITransactionNotes> argNotes) {
        if (argNotes != null) {
            for (ITransactionNotes note : argNotes) {
                if (note != null) {
                    sb.append("\n  note [");
                    // A note with no object id still gets its brackets, printed as an empty "note
                    // []".
                    if (note.getObjectId() != null) {
                        sb.append(safeToString(note.getObjectId()));
                    }
                    sb.append("]");
                    sb.append("\n    class = ").append(note.getClass().getName());
                    sb.append("\n    contents = ").append(safeToString(note.getNote()));
                }
            }
        }
    }

    /**
     * For non-retail transactions nothing extra is printed. Retail transactions go on to
     * appendRetailTransactionData, which currently prints only the customer.
     */
    protected void appendOtherTransactionData(StringBuffer argSb, IPosTransaction argTrans) {
        if (argTrans instanceof IRetailTransaction) {
            appendRetailTransactionData(argSb, (IRetailTransaction) argTrans);
        }
    }

    /**
     * Prints the header fields, then any data properties on the transaction, then its notes. All
     * of this comes before any line items are printed.
     */
    protected void appendPosTransactionData(StringBuffer argSb, IPosTransaction argTrans) {
        argSb.append("\n  begin time = ").append(safeToString(argTrans.getBeginDateTimestamp()));
        argSb.append("\n  end time = ").append(safeToString(argTrans.getEndDateTimestamp()));
        argSb.append("\n  offline = ").append(argTrans.getKeyedOffline());
        // safeToString turns the operator into its object id when the party is an IDataModel, so
        // the operator line shows an id rather than a full object dump.
        if (argTrans.getOperatorParty() != null) {
            argSb.append("\n  operator = ").append(safeToString(argTrans.getOperatorParty()));
        }
        argSb.append("\n  posted = ").append(argTrans.getPosted());
        argSb.append("\n  status = ").append(safeToString(argTrans.getTransactionStatusCode()));
        argSb.append("\n  tran type = ").append(safeToString(argTrans.getTransactionTypeCode()));
        argSb.append("\n  subtotal = ").append(safeToString(argTrans.getSubtotal()));
        argSb.append("\n  amt tendered = ").append(safeToString(argTrans.getAmountTendered()));
        argSb.append("\n  tax amount = ").append(safeToString(argTrans.getTaxAmount()));
        argSb.append("\n  total = ").append(safeToString(argTrans.getTotal()));
        argSb.append("\n  amt due = ").append(safeToString(argTrans.getAmountDue()));

        // Transaction-level properties use a two-space indent, the same as the header fields above
        // them.
        if (argTrans instanceof IDataPropertyParent) {
            appendDataProperties(argSb, "  ", (IDataPropertyParent) argTrans);
        }

        appendNotes(argSb, argTrans.getTransactionNotes());
    }

    /**
     * Each price modifier shows the linked discount's object id when the discount helper can
     * resolve one. It shows the reason line's object id only when a reason line item is attached.
     */
    protected void appendPriceModifier(StringBuffer sb, IRetailPriceModifier mod) {
        sb.append("\n    price modifier [").append(safeToString(mod.getObjectId())).append("]");
        sb.append("\n      class = ").append(mod.getClass().getName());
        sb.append("\n      amount = ").append(safeToString(mod.getAmount()));
        Discount discount = _discountHelper.getDiscount(mod);
        if (discount != null) {
            sb.append("\n      discount = ").append(discount.getObjectIdAsString());
        }
        if (mod.getReasonLineItem() != null) {
            sb.append("\n      reason line = ").append(safeToString(mod.getReasonLineItem().getObjectId()));
        }
        sb.append("\n      notes = ").append(safeToString(mod.getNotes()));
        sb.append("\n      percent = ").append(safeToString(mod.getPercent()));
        sb.append("\n      price change amt = ").append(safeToString(mod.getPriceChangeAmount()));
        sb.append("\n      price change reason = ").append(safeToString(mod.getPriceChangeReasonCode()));
        sb.append("\n      promotion id = ").append(safeToString(mod.getPromotionId()));
        sb.append("\n      mod reason code = ").append(safeToString(mod.getRetailPriceModifierReasonCode()));
        sb.append("\n      void = ").append(mod.getVoid());
    }

    protected void appendPricing(StringBuffer sb, XSTPricingModel argPricing) {
        // Writes a separator line that marks off the pricing section from the tlog section before
        // it.
        sb.append("\n---------------------------------------------------------------\n");
        StringBuffer pricingSb = new StringBuffer(1024);
        StringUtils.replaceAll(pricingSb, "<", "&lt;");
        StringUtils.replaceAll(pricingSb, ">", "&gt;");
        sb.append(pricingSb);
    }

    /**
     * Subclasses can override this to print more retail-only data. Here the only step is the
     * customer section.
     */
    protected void appendRetailTransactionData(StringBuffer argSb, IRetailTransaction argTrans) {
        appendCustomer(argSb, argTrans.getCustomerParty());
    }

    /**
     * The tax group rule is looked up from the line's group, location and rule sequence. When the
     * lookup finds a rule, its description, tax type and transaction-level flag are nested under
     * the line.
     */
    protected void appendTaxLine(StringBuffer sb, ITaxLineItem line) {
        sb.append("\n  tax line [").append(safeToString(line.getObjectId())).append("]");
        sb.append("\n    class = ").append(line.getClass().getName());
        sb.append("\n    tax group = ").append(safeToString(line.getTaxGroupId()));
        // A null rule simply leaves out the three rule rows, and the rest of the tax line is still
        // printed.
        TaxGroupRule tgr = _taxHelper.getTaxGroupRule(line.getTaxGroupId(), line.getTaxLocationId(), line.getTaxRuleSequence());
        if (tgr != null) {
            sb.append("\n    tax group rule = ").append(safeToString(tgr.getDescription()));
            sb.append("\n      tax type = ").append(safeToString(tgr.getTaxTypeCode()));
            sb.append("\n      tran level = ").append(tgr.getTaxedAtTransLevel());
        }
        sb.append("\n    taxable amt = ").append(safeToString(line.getTaxableAmount()));
        sb.append("\n    tax amt = ").append(safeToString(line.getTaxAmount()));
        sb.append("\n    tax pct = ").append(safeToString(line.getTaxPercentage()));
        sb.append("\n    raw amt = ").append(safeToString(line.getRawTaxAmount()));
        sb.append("\n    raw pct = ").append(safeToString(line.getRawTaxPercentage()));
        sb.append("\n    tax override$ = ").append(safeToString(line.getTaxOverrideAmount()));
        sb.append("\n    tax override flag = ").append(line.getTaxOverride());
        sb.append("\n    tax override percent = ").append(safeToString(line.getTaxOverridePercentage()));
        sb.append("\n    tax override reason = ").append(safeToString(line.getTaxOverrideReasonCode()));
        sb.append("\n    status = ").append(safeToString(line.getLineItemStatusCode()));
        sb.append("\n    type = ").append(safeToString(line.getLineItemTypeCode()));
        sb.append("\n    void = ").append(line.getVoid());
    }

    /**
     * Uses the same rule lookup as appendTaxLine, but keyed by the modifier's own group, location
     * and sequence, and nested one level deeper.
     */
    protected void appendTaxModifier(StringBuffer sb, ISaleTaxModifier mod) {
        sb.append("\n    tax mod [").append(safeToString(mod.getObjectId())).append("]");
        sb.append("\n      class = ").append(mod.getClass().getName());
        sb.append("\n      tax group = ").append(safeToString(mod.getTaxGroupId()));
        sb.append("\n      tax location = ").append(safeToString(mod.getTaxLocationId()));
        TaxGroupRule groupRule = _taxHelper.getTaxGroupRule(mod.getTaxGroupId(), mod.getTaxLocationId(), mod.getTaxRuleSequence());
        if (groupRule != null) {
            sb.append("\n      tax group rule = ").append(safeToString(groupRule.getDescription()));
            sb.append("\n      tax type = ").append(safeToString(groupRule.getTaxTypeCode()));
            sb.append("\n      tran level = ").append(groupRule.getTaxedAtTransLevel());            
        }
        sb.append("\n      taxable amt = ").append(safeToString(mod.getTaxableAmount()));
        sb.append("\n      raw amt = ").append(safeToString(mod.getRawTaxAmount()));
        sb.append("\n      raw pct = ").append(safeToString(mod.getRawTaxPercentage()));
        sb.append("\n      amt = ").append(safeToString(mod.getTaxAmount()));
        sb.append("\n      pct = ").append(safeToString(mod.getTaxPercentage()));
        sb.append("\n      exempt amt = ").append(safeToString(mod.getTaxExemptAmount()));
        sb.append("\n      exempt tax amt = ").append(safeToString(mod.getExemptTaxAmount()));
        sb.append("\n      exempt id = ").append(safeToString(mod.getTaxExemptionId()));
        sb.append("\n      override$ = ").append(safeToString(mod.getTaxOverrideAmount()));
        sb.append("\n      override flag = ").append(mod.getTaxOverride());
        sb.append("\n      override percent = ").append(safeToString(mod.getTaxOverridePercentage()));
        sb.append("\n      override reason = ").append(safeToString(mod.getTaxOverrideReasonCode()));
        sb.append("\n      void = ").append(mod.getVoid());
    }

    /**
     * Prints a tender line. The tender description comes from the tender helper, authorization
     * fields appear when the line is authorizable, and then each identity verification is listed.
     */
    protected void appendTenderLine(StringBuffer sb, ITenderLineItem line) {
        sb.append("\n  tender line [").append(line.getObjectId()).append("]");
        sb.append("\n    class = ").append(line.getClass().getName());
        Tender tender = _tenderHelper.getTenderByLine(line, line.getWorkstationId(), "");
        if (tender != null) {
            sb.append("\n    tender description = ").append(safeToString(tender.getDescription()));
        }
        sb.append("\n    amount = ").append(safeToString(line.getAmount()));
        sb.append("\n    change = ").append(line.getChange());
        sb.append("\n    serial # = ").append(safeToString(line.getSerialNumber()));
        // There are two status rows here. The first is the tender status code and the second,
        // further down, is the generic line-item status code.
        sb.append("\n    status = ").append(safeToString(line.getTenderStatusCode()));
        sb.append("\n    host validation = ").append(line.getHostValidation());
        sb.append("\n    status = ").append(safeToString(line.getLineItemStatusCode()));
        sb.append("\n    type = ").append(safeToString(line.getLineItemTypeCode()));
        sb.append("\n    void = ").append(line.getVoid());

        if (line instanceof IAuthorizableLineItem) {
            appendAuthorizableLine(sb, (IAuthorizableLineItem) line);
        }

        // Each verification goes through appendIdentityVerification, which skips null entries.
        for (IIdentityVerification v : line.getIdentityVerifications()) {
            appendIdentityVerification(sb, v);
        }
    }

    /**
     * Runs the log builder against the transaction and captures its output in memory, not in its
     * normal destination. The output is then appended as escaped HTML after a separator. On any
     * failure, the stack trace is printed between two lines of exclamation marks instead.
     */
    protected void appendTlog(StringBuffer sb, IPosTransaction argT) {
        sb.append("\n---------------------------------------------------------------\n");
        // Boolean.getBoolean is true only when the system property exists and equals "true",
        // ignoring case. The old value is saved here so that the finally block can put it back.
        boolean wasTracing = Boolean.getBoolean("dtv.logbuilder.LogDocElementFactory.trace");
        // Tracing is forced on only while this one log entry is built. Because it is a JVM-wide
        // system property, it affects anything else that reads it during that time.
        System.setProperty("dtv.logbuilder.LogDocElementFactory.trace", "true");
        try {
            // The settings name StringLogWriter as the writer class and carry the buffer under
            // BUFFER. StringLogWriter.initialize reads that key to find where to write.
            Map<TypeSafeMapKey<?>, Object> settings = new HashMap<TypeSafeMapKey<?>, Object>();
            settings.put(ILogBuilder.WRITER_IMPL, StringLogWriter.class);
            StringLogWriterBuffer buffer = new StringLogWriterBuffer();
            settings.put(BUFFER, buffer);
            // The log builder writes the entry through StringLogWriter into the buffer. By the
            // time this call returns, the buffer holds the header, the entry and the footer.
            _logBuilder.saveLogEntry(argT, settings);

            // The captured text is escaped and styled before it is appended, so its markup shows
            // up as visible text.
            sb.append(tlogToHtml(buffer.getBuffer()));
        } catch (Throwable ex) {
            // Throwable is caught, not just Exception, so that errors thrown during tlog building
            // are also printed here instead of stopping the whole dump.
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            ex.printStackTrace(pw);

            sb.append("\n!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\n");
            sb.append(sw.getBuffer());
            sb.append("\n!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\n");
            // This return still runs the finally block, so the trace property is restored on the
            // failure path too.
            return;
        } finally {
            // Restores the property as the string form of the saved flag. A property that was
            // unset beforehand therefore ends up set to "false" rather than removed.
            System.setProperty("dtv.logbuilder.LogDocElementFactory.trace", String.valueOf(wasTracing));
        }
    }

    /**
     * Data models are replaced by their object id, and the method then recurses on that id.
     * Everything else goes through String.valueOf, which turns null into "null". If toString
     * throws, the error is logged and the placeholder "!!!!" is returned, so one bad value does
     * not end the dump.
     */
    protected String safeToString(Object o) {
        if (o instanceof IDataModel) {
            return safeToString(((IDataModel) o).getObjectId());
        }

        // The catch covers toString implementations that throw. execute still has its own catch
        // for errors that happen outside this method.
        try {
            return String.valueOf(o);
        } catch (Exception ex) {
            logger.error("CAUGHT EXCEPTION", ex);
        }

        return "!!!!";
    }

    /**
     * Converts raw tlog XML into markup that displays the XML as visible text. Comments are shown
     * green and italic, CDATA content blue and bold, and everything else black.
     */
    protected String tlogToHtml(CharSequence text) {
        // Each style tag has a tab between "span" and "style". Because these strings are added
        // after escaping, their quotes and angle brackets stay real markup.
        String commentStyleStart = "<i><span\tstyle=\"color:#00CC00\">";
        String commentStyleEnd = "</span></i>";
        String cdataStyleStart = "<span\tstyle=\"color:BLUE\"><b>";
        String cdataStyleEnd = "</b></span>";
        String normalStyleStart = "<span\tstyle=\"color:BLACK\">";
        String normalStyleEnd = "</span>";

        StringBuilder sb = new StringBuilder(text.length());
        String xml = text.toString();

        // If beautifying fails with a runtime exception, the unformatted XML is used as it was
        // captured.
        try { // attempt to beautify the output
            xml = XmlUtils.getBeautifiedXml(xml);
        } catch (RuntimeException ex) {
            // continue without beautification
        }

        sb.append(xml);

        // Escaping must happen before any style tag is inserted, or the tags' own brackets would
        // be escaped too. For example, "<a x=\"1\">" becomes "&lt;a x=&quot;1&quot;&gt;".
        // Ampersands are not escaped.
        StringUtils.replaceAll(sb, "<", "&lt;");
        StringUtils.replaceAll(sb, "\"", "&quot;");
        StringUtils.replaceAll(sb, ">", "&gt;");

        // Comments
        StringUtils.replaceAll(sb, "&lt;!--", commentStyleStart + "&lt;!--");
        // Comment markers are found in their escaped form. So "<!-- note -->" first becomes
        // "&lt;!-- note --&gt;" and then has the green italic span wrapped around it, markers
        // included.
        StringUtils.replaceAll(sb, "--&gt;", "--&gt;" + commentStyleEnd);

        // CDATA
        StringUtils.replaceAll(sb, "&lt;![CDATA[", "&lt;![CDATA[" + cdataStyleStart);
        // The CDATA span is placed inside the markers, so only the content between "&lt;![CDATA["
        // and "]]&gt;" is blue and bold.
        StringUtils.replaceAll(sb, "]]&gt;", cdataStyleEnd + "]]&gt;");

        // Everything
        sb.insert(0, normalStyleStart);
        // The black span wraps the whole result, including the comment and CDATA spans nested
        // inside it.
        sb.append(normalStyleEnd);

        return sb.toString();
    }

    /**
     * This is the log-entry writer that appendTlog names in its settings. It collects output in
     * the shared StringLogWriterBuffer rather than writing it anywhere else.
     */
    public static class StringLogWriter implements ILogEntryWriter {
        /**
         * This field stays null when another writer already owns the buffer. In that case every
         * write is silently dropped.
         */
        private StringLogWriterBuffer buffer_;
        /**
         * Starts empty so that calling close without a successful initialize writes nothing extra
         * to the buffer.
         */
        private String footer_ = "";
        
        /**
         * Appends the footer saved during initialize as the last text of the entry.
         */
        @Override
        public void close() throws IOException {
            write(footer_);
        }

        /**
         * Takes the buffer from the settings and tries to claim it. Only the first writer to claim
         * a given buffer, or that same writer claiming again, gets to write into it.
         */
        @Override
        public void initialize(Map<TypeSafeMapKey<?>, Object> argSettings) throws IOException {
            buffer_ = BUFFER.retrieve(argSettings);
            // A losing writer lets go of its reference instead of failing. This keeps the first
            // writer's output free of a second writer's text.
            if (!buffer_.claim(this)) {
                buffer_ = null;
            } else {
                // The header from the settings is written right away, followed by a newline. The
                // footer is held back until close, so the entry sits between the two.
                write(ILogBuilder.HEADER.retrieve(argSettings) + "\n");
                footer_ = ILogBuilder.FOOTER.retrieve(argSettings);
            }
        }

        /**
         * Writes only when this writer won the claim in initialize. Otherwise the call has no
         * effect.
         */
        @Override
        public void write(String argString) throws IOException {
            if (buffer_ != null) {
                buffer_.write(argString);
            }
        }

    }

    /**
     * A lightweight wrapper around a StringBuilder that allows a single
     * StringLogWriter to claim ownership of the buffer.
     */
    public static class StringLogWriterBuffer {
        /**
         * Starts at 4096 characters and grows as needed. appendTlog reads it back through
         * getBuffer once the log builder returns.
         */
        private final StringBuilder buffer_ = new StringBuilder(4096);
        /**
         * Stays null until the first successful claim, and after that never changes to a different
         * writer.
         */
        private StringLogWriter owner_ = null;

        /**
         * Request ownership; ownership will be granted if this buffer has not
         * yet been claimed or argOwner already owns the buffer.
         *
         * @param argOwner the requesting owner
         * @return true if argOwner claims ownership
         */
        public boolean claim(StringLogWriter argOwner) {
            // A claim fails only when a different writer already holds the buffer. A repeat claim
            // by the current owner succeeds.
            if (owner_ != null && owner_ != argOwner) {
                return false;
            }

            // Setting the same owner again is harmless, so a repeated claim leaves the state as it
            // was.
            owner_ = argOwner;
            return true;
        }

        /**
         * Returns the live builder, not a copy, so the caller sees everything written so far.
         */
        public StringBuilder getBuffer() {
            return buffer_;
        }

        /**
         * Appends with no ownership check. Ownership is enforced only in StringLogWriter.write,
         * which skips writing when its claim failed.
         */
        public void write(String argString) {
            buffer_.append(argString);
        }

    }

}
