package dtv.pos.framework.ui.view;

import dtv.event.Event;
import dtv.pos.framework.ui.component.XstTitledInstructionPanel;
import dtv.pos.framework.ui.component.XstViewComponentFactory;
import dtv.pos.framework.ui.prompt.IPrompt;
import dtv.pos.iframework.ui.model.IPromptModel;
import dtv.ui.UIServices;

import javax.swing.JComponent;

/**
 * Base class of the views that show a prompt: a titled panel whose instruction is the prompt's
 * message, updated whenever the prompt model changes.
 *
 * @param <T> the type of the prompt model
 */
public abstract class AbstractPromptView<T extends IPromptModel> extends AbstractUIView<T> {

    private XstTitledInstructionPanel _promptPanel;

    protected AbstractPromptView() {
        super();
    }

    /**
     * Gets the panel the prompt is shown in.
     *
     * @return the panel
     */
    protected XstTitledInstructionPanel getPromptPanel() {
        if (_promptPanel == null) {
            _promptPanel = XstViewComponentFactory.getInstance().createTitledInstructionPanel();
        }
        return _promptPanel;
    }

    /**
     * Shows the prompt of a model.
     *
     * @param argModel the model
     */
    protected void updateView(T argModel) {
        if ((argModel != null) && (argModel.getPrompt() != null)) {
            setInstruction(argModel);
        }
    }

    /**
     * Shows the message of the model's prompt as the instruction of the panel.
     *
     * @param argModel the model
     */
    protected void setInstruction(IPromptModel argModel) {
        final IPrompt prompt = argModel.getPrompt();
        UIServices.invoke(() -> getPromptPanel().getPanel()
                .setInstruction(prompt.getMessage(argModel.getPromptArgs())));
    }

    /** {@inheritDoc} The view is updated from the model. */
    @Override
    protected void modelChanged(Event argEvent) {
        updateView(getModel());
    }

    @Override
    public JComponent getDisplayComponent() {
        return getPromptPanel().getDisplayComponent();
    }

    @Override
    public JComponent getFocusComponent() {
        return getPromptPanel().getFocusComponent();
    }
}
