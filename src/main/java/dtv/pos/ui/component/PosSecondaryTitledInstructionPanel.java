package dtv.pos.ui.component;

import javax.swing.JComponent;

/**
 * The secondary instruction panel.
 *
 *
 */
public class PosSecondaryTitledInstructionPanel extends PosTitledInstructionPanel implements ISecondaryComponent {
    private static final long serialVersionUID = -2773209612263842808L;
    /**
     * Held only for the ISecondaryComponent accessors. It is stored as given, never validated, and
     * null until set.
     */
    private String primaryComponentName_;

    /**
     * Create a new secondary instruction panel.
     */
    public PosSecondaryTitledInstructionPanel() {
    }

    /**
     * Create a new secondary instruction panel with the given content.
     *
     * @param argContent the content component
     */
    public PosSecondaryTitledInstructionPanel(JComponent argContent) {
        super(argContent);
    }

    @Override
    public String getPrimaryComponentName() {
        return primaryComponentName_;
    }

    @Override
    public void setPrimaryComponentName(String argName) {
        primaryComponentName_ = argName;
    }
}
