/*
 * Reuses the parent's timer, swipe gesture and listeners, but overrides updateText so the cell
 * shows only the business date, and swaps in its own hint and a divider border. Because the parent
 * constructor already calls updateText, this override runs during parent construction. It only
 * reads dateFormatter_ and the provider, which are set by then.
 */
package dtv.pos.ui.status;

import dtv.i18n.OutputContextType;
import dtv.i18n.event.ILocaleChangeListener;
import dtv.ui.StringObjectPair;
import dtv.ui.UIServices;
import dtv.ui.context.IContextChangeListener;
import dtv.util.message.IMessageListener;

import java.awt.event.ActionListener;

/**
 * A control which displays the current {@link dtv.pos.framework.systemcycle.TransDateProvider business date}
 */
public class DateStatusCell extends DateAndTimeStatusCell implements
        IContextChangeListener, ILocaleChangeListener, ActionListener,
        IMessageListener {

    /**
     * Create the status cell showing only the date.
     */
    public DateStatusCell() {
        // Replaces the time-oriented hint the parent constructor set.
        getCell().setAccessibilityHint(
                _formattables.getSimpleFormattable("_commonDate").toString(OutputContextType.VIEW));
        // The border and layout changes are queued through UIServices rather than applied inline;
        // the cell is revalidated and repainted at the end of the runnable so they take effect.
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                // Adds the divider border to the cell
                getCell().setBorder(new StatusCellBorder(4));
                getCell().setBorderPainted(true);
                getCell().getPropertySet().putAll(new StringObjectPair[] {
                        new StringObjectPair("horizontalTextPosition", Integer.valueOf(4)) });
                getCell().revalidate();
                getCell().repaint();
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void updateText() {
        StringBuffer sb = new StringBuffer();
        // Same date formatting as the parent, with the space and time part left out.
        sb.append(dateFormatter_.format(_transDateProvider.getDate(), OutputContextType.VIEW));
        getCell().setText(sb.toString());
    }
}
