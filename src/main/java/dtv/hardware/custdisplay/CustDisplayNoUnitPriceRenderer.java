package dtv.hardware.custdisplay;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * A {@link DefaultCustDisplayRenderer} which does not display unit prices of line items.
 *
 */
@SuppressWarnings("synthetic-access")
public class CustDisplayNoUnitPriceRenderer extends DefaultCustDisplayRenderer {

    /**
     * Creates a new instance given the argument parent.
     *
     * @param argParent The parent customer display.
     */
    public CustDisplayNoUnitPriceRenderer(DtvCustDisplay argParent) {
        super(argParent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean handleLineItem(ISaleReturnLineItem argSaleItem) {
        // Turning subtotal mode off first also drops any amount or change override, so a later
        // subtotal starts from the transaction's own figures.
        subtotalMode(false);
        getDisplayModel().clear();

        IFormattable description = FF.getSimpleFormattable(argSaleItem.getItemDescription());

        // The description is cut to the device's column count so it fits on row 0.
        getDisplayModel().displayText(StringUtils.left(description.toString(OutputContextType.POLE_DISPLAY), getParent()
            .getDeviceColumns()));

        getDisplayModel().setCursorRow(1);
        getDisplayModel().setCursorColumn(0);
        // Row 1 holds only a space and the extended amount; quantity and unit price are left out.
        getDisplayModel().displayText(" ");
        getDisplayModel().displayText(
            getMoneyFormatter().format(argSaleItem.getExtendedAmount(), getOutputContext()).trim());

        display(getDisplayModel());
        return true;
    }
}
