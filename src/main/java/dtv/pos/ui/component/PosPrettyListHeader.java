package dtv.pos.ui.component;

import dtv.pos.framework.ui.listview.TouchInfo;
import dtv.pos.ui.plaf.component.PosComponentUIType;
import dtv.ui.touch.ITouchReadyCell;
import dtv.ui.touch.TouchHelper;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * This label represents the header of a table in a logical way.
 * <p>
 * It passes touch requests on the header to the corresponding action.
 * </p>
 *
 *
 */
public class PosPrettyListHeader extends PosPrettyListCell implements ITouchReadyCell {
    private static final long serialVersionUID = 1L;

    /**
     * Gets the user interface class id for this component.
     *
     * @return String
     * @see javax.swing.JComponent#getUIClassID()
     */
    @Override
    public String getUIClassID() {
        return PosComponentUIType.PRETTY_LIST_HEADER.toString();
    }

    /**
     * Implements one method of the {@code ITouchReadyCell} interface. <br>
     *
     * @return boolean
     */
    @Override
    public boolean isColumnTouchReadyItem() {
        return true;
    }

    /**
     * Implements one method of the {@code ITouchReadyCell} interface. <br>
     *
     * @param argConfig {@code TouchInfo} instance
     * @param argEvent {@code MouseEvent} instance
     * @return boolean
     */
    @Override
    public boolean isColumnTouchResponsive( TouchInfo argConfig, MouseEvent argEvent) {
        // Every touch on a header column counts as responsive, whatever the event.
        return true;
    }

    /**
     * Return true since this component is used to double as a header and the
     * selections for a header are never considered.
     *
     * @return boolean
     */
    @Override
    public boolean isSelected() {
        // Always true, so a header never appears unselected.
        return true;
    }

    /**
     * Implements one method of the {@code ITouchReadyCell} interface. <br>
     *
     * @param argConfig {@code TouchInfo} instance
     * @param argEvent {@code MouseEvent} instance
     */
    @Override
    public void processTouchConfig( TouchInfo argConfig, MouseEvent argEvent) {
        // The touch action runs first, then the event source is repainted to show its result. A
        // non-null source must be a JComponent.
        argConfig.getTouchAction()
                 .actionPerformed(TouchHelper.createActionEvent(argEvent));

        if (argEvent.getSource() != null) {
            ((JComponent)argEvent.getSource()).repaint();
        }
    }

}
