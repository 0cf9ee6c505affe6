/*
 * Shows the current time, formatted for display, as the text of a status cell built on the
 * date-and-time cell.
 */
package dtv.pos.ui.status;

import dtv.i18n.OutputContextType;
import dtv.i18n.event.ILocaleChangeListener;
import dtv.ui.context.IContextChangeListener;
import dtv.ui.swing.DtvButton;
import dtv.util.DateUtils;
import dtv.util.message.IMessageListener;

import java.awt.event.ActionListener;

/**
 * Status cell showing the current time.
 */
public class TimeStatusCell extends DateAndTimeStatusCell implements IContextChangeListener, ILocaleChangeListener, ActionListener, IMessageListener {
    
    /**
     * Static, so getButton returns the button of the most recently constructed instance, or null
     * before any instance is built.
     */
    private static DtvButton cell_;
    private StatusCellBorder border_;
    
    public static DtvButton getButton() {
        return cell_;
    }
    
    /**
     * Constructor for <code>TimeStatusCell</code>
     */
    public TimeStatusCell() {
        super();
        cell_ = getCell();        
    }

    @Override
    protected StatusCellBorder getStatusCellBorder() {
        if (border_ == null) {
            border_ = new StatusCellBorder(4);
        }
        return border_;
    }

    @Override
    protected void updateText() {
        StringBuffer sb = new StringBuffer();
        // Formats the current date with the inherited time formatter in the VIEW context; the
        // buffer holds only this one value.
        sb.append(timeFormatter_.format(DateUtils.getNewDate(), OutputContextType.VIEW));
        getCell().setText(sb.toString());
    }
}
