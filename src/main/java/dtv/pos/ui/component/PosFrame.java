/*
 * Sets up the application's main window: the constructor runs initUI, which fixes close behaviour,
 * icons, an accessible name and a custom focus traversal policy.
 */
package dtv.pos.ui.component;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.ui.focustraversal.XstoreFocusTraversalPolicy;

import javax.swing.JFrame;

/**
 * The main window of the pos UI framework.
 *
 *
 */
public class PosFrame extends JFrame {
    private static final long serialVersionUID = 1L;

    /**
     * Creates a new pos frame.
     */
    public PosFrame() {
        super();
        initUI();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Calls through to JFrame only when the enabled state really changes, so repeated calls
        // with the same value do nothing.
        if (isEnabled() != enabled) {
            super.setEnabled(enabled);
        }
    }

    /**
     * Constructs and initializes user interface components.
     */
    protected void initUI() {
        IFormattable _posFrameName = FormattableFactory.getInstance().getSimpleFormattable("_frame");
        // The close button neither hides nor disposes the frame; closing is left to code that
        // handles the window event.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        setIconImages(AppIconHelper.getIconImages());
        getAccessibleContext().setAccessibleName(_posFrameName.toString(OutputContextType.VIEW));

        setFocusTraversalPolicyProvider(true);
        setFocusTraversalPolicy(new XstoreFocusTraversalPolicy());
    }
}
