package dtv.pos.framework.touch.rules;

import dtv.pos.iframework.ui.ITouchResponsivenessRule;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Lets a touch through only while no modal dialog other than the touched component's own window
 * is showing.
 */
public class PopupNotShowingResponsivenessRule implements ITouchResponsivenessRule {

    /** {@inheritDoc} */
    @Override
    public boolean isResponsive(MouseEvent argEvent) {
        Window own = null;
        if ((argEvent != null) && (argEvent.getSource() instanceof Component)) {
            own = SwingUtilities.getWindowAncestor((Component) argEvent.getSource());
        }
        for (Window window : Window.getWindows()) {
            if ((window != own) && (window instanceof Dialog) && ((Dialog) window).isModal() && window.isShowing()) {
                return false;
            }
        }
        return true;
    }
}
