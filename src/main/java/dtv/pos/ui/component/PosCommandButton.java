/*
 * A DtvButton whose real enabled state is on only when two flags are both true: an action flag and
 * a button flag.
 */
package dtv.pos.ui.component;

import dtv.ui.swing.DtvButton;

public class PosCommandButton extends DtvButton {
    private static final long serialVersionUID = 1L;

    private boolean actionEnabled_ = false;
    private boolean buttonEnabled_ = true;

    /**
     * If the button is currently enabled, only turning the action off changes it. If it is
     * disabled, both flags decide; for example, an action flag of true with a button flag of false
     * keeps it disabled.
     */
    public void setActionEnabled(boolean enabled) {
        actionEnabled_ = enabled;

        if (isEnabled()) {
            if (!enabled) {
                super.setEnabled(false);
            }
        }
        else {
            super.setEnabled(actionEnabled_ && buttonEnabled_);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        buttonEnabled_ = enabled;

        // With no Action set, the button stays disabled whatever is passed, though the button flag
        // is still recorded for later.
        if (getAction() == null)
            super.setEnabled(false);
        else
            super.setEnabled(actionEnabled_ && buttonEnabled_);
    }
}
