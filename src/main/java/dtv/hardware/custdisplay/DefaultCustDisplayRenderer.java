package dtv.hardware.custdisplay;

import dtv.data2.access.DaoUtils;
import dtv.event.Event;
import dtv.event.EventCriteria;
import dtv.hardware.service.linedisplay.LineDisplayModel;
import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.tender.ITenderHelper;
import dtv.util.Money;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Provider;

import jpos.JposException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The default customer display device renderer.
 *
 *
 */
public class DefaultCustDisplayRenderer implements IBufferedDisplayCallback {
    private static final Logger LOG = LogManager.getLogger(DefaultCustDisplayRenderer.class);

    protected static final FormattableFactory FF = FormattableFactory.getInstance();
    private static final IFormatter moneyFormatter_ = FormatterFactory.getInstance().getMoneyFormatter();
    private static final IFormattable AMOUNT_DUE = FF.getTranslatable("_customerDisplayAmountDue");
    private static final IFormattable CHANGE_DUE = FF.getTranslatable("_customerDisplayChangeDue");
    private final DtvCustDisplay parent_;

    /**
     * Returns the custom display output context type.
     *
     * @return The {@linkplain OutputContextType#POLE_DISPLAY} output context type.
     */
    protected static OutputContextType getOutputContext() {
        return OutputContextType.POLE_DISPLAY;
    }

    private LineDisplayModel displayModel_ = null;
    private boolean isSubtotalMode_ = false;
    private BigDecimal amountDue_ = null;
    private BigDecimal changeDue_ = null;
    @Inject
    private Provider<TransactionScope> _transactionScopeProvider;
    @Inject
    private ITenderHelper _tenderHelper;
    
    /**
     * Creates a new instance given the argument parent.
     *
     * @param argParent The parent customer display.
     */
    public DefaultCustDisplayRenderer(DtvCustDisplay argParent) {
        // Fills the @Inject fields here; updateSubtotal and getChangeDue read them, so this must
        // run before any display call.
        InjectionHammer.forceAtInjectProcessing(this);
        parent_ = argParent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean display(Object argItem) {
        // Compared by identity, so only the CLEAR_REQUEST instance itself clears the display.
        if (argItem == CLEAR_REQUEST) {
            return handleClearRequest();
        } else if (argItem instanceof String) {
            return displayString((String)argItem);
        } else if (argItem instanceof IFormattable) {
            return displayFormattable((IFormattable)argItem);
        } else if (argItem instanceof Event) {
            if (handleModelChangeEvent((Event)argItem)) {
                return true;
            }
        }
        // Anything not handled above, including events refused while in subtotal mode, ends up
        // redrawing the subtotal when that mode is on.
        if (isSubtotalMode()) {
            return updateSubtotal();
        }
        return false;
    }

    /**
     * Sets the amount due to show and refreshes the display when in subtotal mode.
     *
     * @param argAmountDue The amount due to update on the display.
     */
    public void setAmountDue(BigDecimal argAmountDue) {
        amountDue_ = argAmountDue;
        // Only redraws in subtotal mode. A value set while the mode is off is discarded by the
        // next subtotalMode call.
        if (isSubtotalMode_) {
            updateSubtotal();
        }
    }
    
    /**
     * Sets the change due to show and refreshes the display when in subtotal mode.
     *
     * @param argChangeDue The change due to update on the display.
     */
    public void setChangeDue(BigDecimal argChangeDue) {
        changeDue_ = argChangeDue;
        if (isSubtotalMode_) {
            updateSubtotal();
        }
    }
    
    /**
     * Turns subtotal mode on/off.
     *
     * @param newValue Set to {@code true} to turn subtotal mode on; {@code false} otherwise.
     */
    public void subtotalMode(boolean newValue) {
        // Every mode change drops both overrides, so setAmountDue and setChangeDue must be called
        // after subtotalMode(true) to take effect.
        amountDue_ = null;
        changeDue_ = null;
        isSubtotalMode_ = newValue;
        if (isSubtotalMode_) {
            updateSubtotal();
        }
        // The supplier builds the message only when debug logging is enabled.
        LOG.debug(() -> isSubtotalMode_ ? "SUBTOTAL MODE ON+++++++++++++" : "SUBTOTAL MODE OFF------------");
    }
    
    /**
     * Clears the display.
     */
    protected void clearText() {
        try {
            getParent().getJposControl().clearText();
        } catch (JposException ex) {
            getParent()
                .getHardwareMgr()
                .logJposException("problem clearing customer display (" + getParent().getType().getName() + ")",
                    getParent(),
                    ex);
        }
    }

    /**
     * Displays the argument model on the underlying JPOS screen.
     *
     * @param model The model which is to be displayed.
     */
    protected void display(LineDisplayModel model) {
        // Clearing first removes characters left over from longer earlier text, since the whole
        // model is then written from row 0, column 0.
        clearText();
        displayTextAt(0, 0, model.getText(""));
    }

    /**
     * Displays the argument formattable on the screen.
     *
     * @param argItem The formattable to displayed.
     * @return {@code true} if the argument formattable was written to the screen.
     */
    protected boolean displayFormattable(IFormattable argItem) {
        getDisplayModel().clear();
        getDisplayModel().displayText(argItem.toString(getOutputContext()));
        display(getDisplayModel());
        // Turning the mode off does not redraw, so the text just written stays on screen.
        subtotalMode(false);
        return true;
    }

    /**
     * Displays the argument string to the POS display.
     *
     * @param argItem The text to be displayed.
     * @return {@code true} if the text was displayed, {@code false} otherwise.
     */
    protected boolean displayString(String argItem) {
        getDisplayModel().clear();
        getDisplayModel().displayText(argItem);
        display(getDisplayModel());
        subtotalMode(false);
        return true;
    }

    /**
     * Displays the argument text at the argument row and column location.
     *
     * @param row The row to use.
     * @param column The column to use.
     * @param data The text to display.
     */
    protected void displayTextAt(int row, int column, String data) {
        // Does nothing when the device is absent. Only upper bounds are checked, and a row or
        // column equal to the device count is accepted.
        if (getParent().isPresent()) {
            if (row > getParent().getDeviceRows()) {
                throw new IllegalArgumentException("row is too high");
            }

            if (column > getParent().getDeviceColumns()) {
                throw new IllegalArgumentException("column is too high");
            }

            try {
                getParent().getJposControl().displayTextAt(row, column, data, 0);
            } catch (JposException ex) {
                // Device errors are logged, not rethrown, so callers still report the item as
                // displayed.
                getParent().getHardwareMgr().logJposException(
                    "problem displaying text '" + data + "' at row " + row + " column " + column
                        + " on line display (" + getParent().getType().getName() + ")",
                    getParent(),
                    ex);
            }
        }
    }

    /**
     * Returns the amount due on the given transaction.
     *
     * @param argTransaction The transaction to get the amount due on.
     * @return The amount due.
     */
    protected BigDecimal getAmountDue(IRetailTransaction argTransaction) {
        return argTransaction.getAmountDue();
    }

    /**
     * Returns the amount due formattable.
     *
     * @return The amount due formattable.
     */
    protected IFormattable getAmountDueFormattable() {
        return AMOUNT_DUE;
    }

    /**
     * Returns the change due on the argument transaction.
     *
     * @param argTransaction The transaction to get the change due from.
     * @return The change due.
     */
    protected Money getChangeDue(IPosTransaction argTransaction) {
        List<ITenderLineItem> tenderLines = argTransaction.getLineItems(ITenderLineItem.class);
        // No tender lines gives zero change with no currency.
        if (tenderLines == null) {
            return new Money(BigDecimal.ZERO, null);
        }
        BigDecimal changeDue;
        // The first non-void CHANGE tender line wins. Its foreign amount is preferred over its
        // amount, and the sign is flipped: a stored -5.00 is shown as 5.00.
        for (ITenderLineItem t : tenderLines) {
            if (!t.getVoid() && TenderStatus.CHANGE.getName().equals(t.getTenderStatusCode())) {
                changeDue = Optional.ofNullable(t.getForeignAmount())
                                    .orElseGet(t::getAmount);
                // The currency comes from the tender resolved for this line and its workstation.
                Currency currency = Currency.getInstance(_tenderHelper.getCurrencyId(_tenderHelper
                                                                                         .getTenderByLine(t,
                                                                                              Long.valueOf(t
                                                                                                               .getWorkstationId()),
                                                                                              "")));
                return new Money(changeDue.negate(), currency);
            }
        }
        // With no change line, change is the negated amount due: an amount due of -3.50 gives
        // 3.50.
        return new Money(argTransaction.getAmountDue().negate(), null);
    }

    /**
     * Returns the change due formattable.
     *
     * @return The change due formattable.
     */
    protected IFormattable getChangeDueFormattable() {
        return CHANGE_DUE;
    }

    /**
     * Returns the display model.
     *
     * @return The display model.
     */
    protected LineDisplayModel getDisplayModel() {
        // Created once on first use, so the double-wide setting (default false) is read from
        // config only at that point.
        if (displayModel_ == null) {
            displayModel_ = new LineDisplayModel(parent_.getScreenMode(), false);
            if (parent_ != null && parent_.getConfig() != null) {
                displayModel_.setIgnoreDoubleWideCharacters(parent_.getConfig().get(
                    "dtvIgnoreDoubleWideCharacters", false, false));
            }
        }
        return displayModel_;
    }

    /**
     * Returns a money formatter.
     *
     * @return A money formatter.
     */
    protected IFormatter getMoneyFormatter() {
        return moneyFormatter_;
    }

    /**
     * Returns the parent customer display.
     *
     * @return The parent customer display.
     */
    protected DtvCustDisplay getParent() {
        return parent_;
    }

    /**
     * Handles a clear request.
     *
     * @return {@code true} if the clear request was handled, {@code false} otherwise.
     */
    protected boolean handleClearRequest() {
        clearText();
        getDisplayModel().clear();
        subtotalMode(false);
        return true;
    }

    /**
     * Handles a line item.
     *
     * @param argSaleItem The line item to be processed.
     * @return {@code true} if the line item was handled, {@code false} otherwise.
     */
    protected boolean handleLineItem(ISaleReturnLineItem argSaleItem) {
        // Leaves subtotal mode first so the item line is not replaced by the subtotal on the next
        // display call.
        subtotalMode(false);
        getDisplayModel().clear();

        IFormattable description = FF.getSimpleFormattable(argSaleItem.getItemDescription());

        getDisplayModel().displayText(StringUtils.left(description.toString(OutputContextType.POLE_DISPLAY), getParent()
            .getDeviceColumns()));

        // Row 1 reads "quantity @ unit price extended", for example "2 @ 1.50 3.00".
        getDisplayModel().setCursorRow(1);
        getDisplayModel().setCursorColumn(0);
        // Void lines show negated quantity and extended amount, for example "-2 @ 1.50 -3.00".
        // intValue drops fractions, so a quantity of 1.5 shows as 1.
        if (argSaleItem.getVoid()) {
            getDisplayModel().displayText(argSaleItem.getQuantity().negate().intValue());
        } else {
            getDisplayModel().displayText(argSaleItem.getQuantity().intValue());
        }

        getDisplayModel().displayText(" @ ");
        getDisplayModel()
            .displayText(getMoneyFormatter().format(argSaleItem.getUnitPrice(), getOutputContext()).trim());
        getDisplayModel().displayText(" ");
        if (argSaleItem.getVoid()) {
            getDisplayModel().displayText(
                getMoneyFormatter().format(argSaleItem.getExtendedAmount().negate(), getOutputContext()).trim());
        } else {
            getDisplayModel().displayText(
                getMoneyFormatter().format(argSaleItem.getExtendedAmount(), getOutputContext()).trim());
        }

        display(getDisplayModel());
        return true;
    }

    /**
     * Handles a change event.
     *
     * @param argEvent The event to process.
     * @return {@code true} if the event was handled, {@code false} otherwise.
     */
    protected boolean handleModelChangeEvent(Event argEvent) {
        // Refusing here makes display() redraw the subtotal instead of an item while in subtotal
        // mode.
        if (isSubtotalMode()) {
            return false;
        }
        Object name = argEvent.getName();
        Event evt = argEvent.findFirstEvent(EventCriteria.createBySourceClass(IRetailTransaction.class));
        ISaleReturnLineItem item = null;

        if (evt != null && evt.getPayload() != null) {
            String evtName = evt.getName().toString();
            // For void, price and modifier events the changed line is the source of the nested
            // payload event, not the transaction.
            if (evtName.equals(IRetailTransactionLineItem.SET_VOID.toString())
                || evtName.equals(ISaleReturnLineItem.SET_BASEEXTENDEDPRICE.toString())
                || evtName.equals(ISaleReturnLineItem.ADD_RETAILPRICEMODIFIERS.toString())) {

                Event payloadEvent = (Event)evt.getPayload();
                item = (ISaleReturnLineItem)payloadEvent.getSource();
            } else {
                IRetailTransaction trans = (IRetailTransaction)evt.getSource();

                if (trans == null) {
                    return false;
                }

                List<ISaleReturnLineItem> lineItems = trans.getLineItems(ISaleReturnLineItem.class);
                if (lineItems == null || lineItems.isEmpty()) {
                    return false;
                }

                // Otherwise the newest non-void line is shown: sequences are sorted descending
                // before voided lines are filtered out.
                item = lineItems.stream()
                                .sorted((x, y) -> y.getLineItemSequence() - x.getLineItemSequence())
                                .filter(x -> !x.getVoid())
                                .findFirst()
                                .orElse(null);
            }
            LOG.debug("displaying {} on the customer display (hint='{}')", item, name);
            // No suitable line means nothing is drawn and false is returned.
            return item != null ? handleLineItem(item) : false;
        }

        // A line-item event only clears the stored current line when it matches that line. It
        // never draws and always returns false.
        evt = argEvent.findFirstEvent(EventCriteria.createBySourceClass(ISaleReturnLineItem.class));

        if (evt != null) {
            item = (ISaleReturnLineItem)evt.getSource();
            TransactionScope tScope = _transactionScopeProvider.get();
            ISaleReturnLineItem currentLine = tScope
                .getValue(IDtvCustDisplayDevice.CURRENT_CUST_DISPLAY_LINE_ITEM);
            if (!DaoUtils.equivalent(currentLine, item)) {
                return false;
            }
            tScope.setValue(IDtvCustDisplayDevice.CURRENT_CUST_DISPLAY_LINE_ITEM, null);
        }
        return false;
    }

    /**
     * Handles subtotal mode.
     *
     * @param argTransaction The transaction to apply subtotal mode on.
     * @return {@code true} if subtotal mode was handled.
     */
    protected boolean handleSubtotalMode(IRetailTransaction argTransaction) {
        getDisplayModel().clear();
        // Values given through setAmountDue and setChangeDue take precedence over ones computed
        // from the transaction.
        BigDecimal amountDue = amountDue_ != null ? amountDue_ : getAmountDue(argTransaction);
        Object o = changeDue_ != null ? changeDue_ : getChangeDue(argTransaction);
        // Change is shown only when the transaction has no live return line and either the amount
        // due is negative or the change is positive. A return always shows the amount due, even
        // when it is negative.
        if (!isReturn(argTransaction) && (NumberUtils.isNegative(amountDue) || NumberUtils.isPositive((BigDecimal)o))) {
            getDisplayModel().displayText(getChangeDueFormattable().toString(getOutputContext()));
            // The newline moves the amount to the next row, indented by two spaces.
            getDisplayModel().displayText("\n  ");
            getDisplayModel().displayText(getMoneyFormatter().format(o, getOutputContext()).trim());
        } else {
            getDisplayModel().displayText(getAmountDueFormattable().toString(getOutputContext()));
            getDisplayModel().displayText("\n  ");
            getDisplayModel().displayText(getMoneyFormatter().format(amountDue, getOutputContext()).trim());
        }
        display(getDisplayModel());
        return true;
    }

    /**
     * Gets whether the transaction has a non-voided return line item.
     *
     * @param argTransaction The transaction to check.
     * @return {@code true} if a non-voided return line exists, {@code false} otherwise.
     */
    protected boolean isReturn(IRetailTransaction argTransaction){
        List<ISaleReturnLineItem> list = argTransaction.getLineItems(ISaleReturnLineItem.class);
        // True if any line is a return and not voided.
        return list.stream().filter(x -> x.getReturn() && !x.getVoid()).findAny().isPresent();
    }
    
    /**
     * Gets whether subtotal mode is on or off.
     *
     * @return {@code true} if subtotal mode is on, {@code false} otherwise.
     */
    protected boolean isSubtotalMode() {
        return isSubtotalMode_;
    }

    /**
     * Updates the display subtotal line.
     *
     * @return {@code true} if the subtotal line was updated.
     */
    protected boolean updateSubtotal() {
        IPosTransaction t = _transactionScopeProvider.get().getTransaction();

        // With no retail transaction in scope nothing is drawn and false is returned.
        return (t instanceof IRetailTransaction) ? handleSubtotalMode((IRetailTransaction)t) : false;
    }
}
