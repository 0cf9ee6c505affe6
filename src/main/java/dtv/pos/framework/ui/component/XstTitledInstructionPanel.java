package dtv.pos.framework.ui.component;

import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.pos.ui.component.PosTitledInstructionPanel;

import javax.swing.JComponent;

/**
 * A panel with a title and an instruction above its content.
 */
public class XstTitledInstructionPanel implements IXstViewComponent {

    private final PosTitledInstructionPanel _panel;

    /**
     * Wraps a panel.
     *
     * @param argPanel the panel
     */
    public XstTitledInstructionPanel(PosTitledInstructionPanel argPanel) {
        _panel = argPanel;
    }

    /**
     * Sets the content shown in the panel.
     *
     * @param argContent the content
     */
    public void setContent(JComponent argContent) {
        _panel.setContent(argContent);
    }

    /**
     * Gets the Swing panel.
     *
     * @return the panel
     */
    public PosTitledInstructionPanel getPanel() {
        return _panel;
    }

    @Override
    public JComponent getDisplayComponent() {
        return _panel;
    }

    @Override
    public JComponent getFocusComponent() {
        return _panel;
    }
}
