/*
 * Shows the station's notify prompt message in a read-only text area on the prompt panel. The
 * constructor gets the notify prompt model from the mode controller, attaches it and updates the
 * view at once. setInstruction then fills the text area and makes it the panel content, all inside
 * one UIServices.invoke call.
 */
package dtv.pos.framework.ui.view;

import dtv.pos.framework.ui.component.XstReadOnlyTextArea;
import dtv.pos.framework.ui.component.XstViewComponentFactory;
import dtv.pos.framework.ui.prompt.IPrompt;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.ui.model.INotifyPromptModel;
import dtv.pos.iframework.ui.model.IPromptModel;
import dtv.ui.UIServices;
import dtv.ui.swing.text.IStyler;

/**
 * A prompt view for notification messages.
 */
public final class NotifyPromptView extends AbstractPromptView<INotifyPromptModel>{

    /**
     * One text area is reused for every prompt; its content type is switched for each message.
     */
    private final XstReadOnlyTextArea messageArea_;

    /**
     * Constructs a NotifyPromptView attached to the station's notify prompt model
     */
    public NotifyPromptView() {
        INotifyPromptModel model = ((IModeController)_modeProvider.get()).getStationModel().getNotifyPromptModel();
        messageArea_ = XstViewComponentFactory.getInstance().createReadOnlyTextArea();
        setModel(model);
        updateView(model);
    }


    @Override
    protected void deregisterEventHandlers(INotifyPromptModel argModel) {
        // Nothing to deregister
    }

    @Override
    protected void registerEventHandlers(INotifyPromptModel argModel) {
        // Nothing to register
    }

    @Override
    protected void setInstruction(IPromptModel argModel) {
        final IPrompt prompt = argModel.getPrompt();
        UIServices.invoke(() -> {
            // A styler takes precedence: the area switches to RTF and the styler writes into its
            // text pane, so the plain message and prompt args go unused.
            if (prompt.getStyler() != null) {
                IStyler styler = prompt.getStyler();
                messageArea_.setContentType("text/rtf");
                styler.apply(messageArea_.getTextPane());
            } else {
                messageArea_.setContentType("text/plain");
                messageArea_.setText(prompt.getMessage(argModel.getPromptArgs()));
            }

            getPromptPanel().setContent(messageArea_.getDisplayComponent());
        });
    }

}
