package dtv.pos.framework.ui.component;

import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.ui.ComponentID;
import dtv.ui.swing.DtvButton;

import javax.swing.JComponent;

/**
 * A button of the POS views.
 */
public class XstButton implements IXstViewComponent {

    private final DtvButton _button;

    /**
     * Creates a button.
     *
     * @param argId the id its look is configured by, or null for the default look
     */
    public XstButton(ComponentID argId) {
        _button = (argId == null) ? new DtvButton() : new DtvButton(argId);
    }

    /**
     * Gets the Swing button.
     *
     * @return the button
     */
    public DtvButton getButton() {
        return _button;
    }

    @Override
    public JComponent getDisplayComponent() {
        return _button;
    }

    @Override
    public JComponent getFocusComponent() {
        return _button;
    }
}
