package dtv.pos.framework.ui.component;

import dtv.pos.ui.component.PosSecondaryTitledInstructionPanel;
import dtv.pos.ui.component.PosTitledInstructionPanel;
import dtv.ui.ComponentID;

/**
 * Creates the components of the POS views.
 */
public class XstViewComponentFactory {

    private static final XstViewComponentFactory INSTANCE = new XstViewComponentFactory();

    /**
     * Gets the factory.
     *
     * @return the factory
     */
    public static XstViewComponentFactory getInstance() {
        return INSTANCE;
    }

    protected XstViewComponentFactory() {
    }

    /**
     * Creates a button with the default look.
     *
     * @return the button
     */
    public XstButton createButton() {
        return new XstButton(null);
    }

    /**
     * Creates a button whose look is configured by an id.
     *
     * @param argId the id
     * @return the button
     */
    public XstButton createButton(ComponentID argId) {
        return new XstButton(argId);
    }

    /**
     * Creates a label.
     *
     * @param argText its text
     * @return the label
     */
    public XstLabel createLabel(String argText) {
        return new XstLabel(argText);
    }

    /**
     * Creates a read-only text area.
     *
     * @return the text area
     */
    public XstReadOnlyTextArea createReadOnlyTextArea() {
        return new XstReadOnlyTextArea();
    }

    /**
     * Creates a titled instruction panel.
     *
     * @return the panel
     */
    public XstTitledInstructionPanel createTitledInstructionPanel() {
        return new XstTitledInstructionPanel(new PosTitledInstructionPanel());
    }

    /**
     * Creates a titled instruction panel for a secondary display.
     *
     * @return the panel
     */
    public XstTitledInstructionPanel createSecondaryTitledInstructionPanel() {
        return new XstTitledInstructionPanel(new PosSecondaryTitledInstructionPanel());
    }
}
