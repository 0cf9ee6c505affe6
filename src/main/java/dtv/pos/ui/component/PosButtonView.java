/*
 * A transparent panel whose children are replaced all at once by a given set of buttons.
 */
package dtv.pos.ui.component;

import dtv.ui.swing.DtvButton;

import java.awt.LayoutManager;
import java.util.Collection;

public class PosButtonView extends PosTransparentPanel {
    private static final long serialVersionUID = 1L;

    /**
     * Converts the collection to an array and delegates. A null collection throws here, whereas a
     * null array is accepted by the other overload.
     */
    public void setButtons(Collection<DtvButton> buttons) {
        setButtons(buttons.toArray(new DtvButton[buttons.size()]));
    }

    public void setButtons(DtvButton[] buttons) {
        // The old buttons are removed first, so a null or empty array leaves the panel empty.
        removeAll();

        if (buttons != null && buttons.length > 0) {
            for (DtvButton button : buttons) {
                add(button);
            }
        }

        // Alert layout-manager that something has changed, and repaint.
        validate();
        repaint();
    }

    @Override
    public void setLayout(LayoutManager argMgr) {
        super.setLayout(argMgr);
    }

}
