/*
 * Shows the station's notify prompt message on the secondary prompt panel. The constructor gets
 * the notify prompt model from the mode controller, places the read-only text area in the panel
 * once, then attaches the model. setInstruction later only rewrites the area's content. Unlike the
 * primary notify view, this update is not wrapped in UIServices.invoke.
 */
package dtv.pos.framework.ui.view;

import dtv.pos.framework.ui.component.XstReadOnlyTextArea;
import dtv.pos.framework.ui.component.XstViewComponentFactory;
import dtv.pos.framework.ui.prompt.IPrompt;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.ui.model.INotifyPromptModel;
import dtv.pos.iframework.ui.model.IPromptModel;
import dtv.ui.swing.text.IStyler;

/**
 * View for a secondary notification message.
 */
public class SecondaryNotifyPromptView extends AbstractSecondaryPromptView<INotifyPromptModel> {

    private final XstReadOnlyTextArea messageArea_;

    /**
     * Constructs a SecondaryNotifyPromptView attached to the station's notify prompt model
     */
    public SecondaryNotifyPromptView() {
        INotifyPromptModel model = ((IModeController) _modeProvider.get())
                .getStationModel().getNotifyPromptModel();
        messageArea_ = XstViewComponentFactory.getInstance().createReadOnlyTextArea();
        // The panel content is set once here rather than in setInstruction, so each new prompt
        // changes only the text, not the component.
        getPromptPanel().setContent(messageArea_.getDisplayComponent());
        setModel(model);
    }

    /** {@inheritDoc} */
    @Override
    protected Class<INotifyPromptModel> getModelClass() {
        return INotifyPromptModel.class;
    }

    /** {@inheritDoc} */
    @Override
    protected void setInstruction(IPromptModel argModel) {
        final IPrompt prompt = argModel.getPrompt();
        // With a styler, the area switches to RTF and the styler writes into the text pane;
        // otherwise the message is formatted with the prompt args as plain text.
        if (prompt.getStyler() != null) {
            IStyler styler = prompt.getStyler();
            messageArea_.setContentType("text/rtf");
            styler.apply(messageArea_.getTextPane());
        } else {
            messageArea_.setContentType("text/plain");
            messageArea_.setText(prompt.getMessage(argModel.getPromptArgs()));
        }
    }


}
