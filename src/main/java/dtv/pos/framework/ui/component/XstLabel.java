package dtv.pos.framework.ui.component;

import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.pos.ui.component.PosLabel;

import javax.swing.JComponent;

/**
 * A label of the POS views.
 */
public class XstLabel implements IXstViewComponent {

    private final PosLabel _label = new PosLabel();

    /**
     * Creates a label.
     *
     * @param argText its text
     */
    public XstLabel(String argText) {
        _label.setText(argText);
    }

    @Override
    public JComponent getDisplayComponent() {
        return _label;
    }

    @Override
    public JComponent getFocusComponent() {
        return _label;
    }
}
