/*
 * Builds a non-focusable label in the configured medium label font; both constructors run initUI
 * after the superclass constructor, and setEnabled delegates only when the state changes.
 */
package dtv.pos.ui.component;

import dtv.ui.IUIResourceManager;
import dtv.ui.UIResourceManager;
import dtv.ui.touch.component.TouchReadyLabel;

import javax.swing.Icon;

/**
 * Label with pos specific setup and state validations.
 *
 *
 */
public class PosLabel extends TouchReadyLabel {
    private static final long serialVersionUID = 1L;
    private static final IUIResourceManager UIRM = UIResourceManager.getInstance();

    public PosLabel() {
        super();
        initUI();
    }

    public PosLabel(Icon icon) {
        super(icon);
        initUI();
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (isEnabled() != enabled) {
            super.setEnabled(enabled);
        }
    }

    protected void initUI() {
        this.setFocusable(false);
        // UIRM is fetched once when the class loads, but the font is looked up again for each new
        // label.
        this.setFont(UIRM.getFont("_fontLabelMedium"));
    }
}
