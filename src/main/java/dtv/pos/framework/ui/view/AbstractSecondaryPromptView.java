/*
 * Shows prompts in a secondary titled instruction panel, created once for each view instance.
 * Whether the view handles a prompt is decided by looking up a secondary prompt config entry by
 * the prompt's key and the display component's name. Subclasses supply the model class used to
 * screen out other models before that lookup.
 */
package dtv.pos.framework.ui.view;

import dtv.pos.framework.ui.component.XstTitledInstructionPanel;
import dtv.pos.framework.ui.component.XstViewComponentFactory;
import dtv.pos.framework.ui.config.SecondaryPromptConfig;
import dtv.pos.framework.ui.config.SecondaryPromptConfigHelper;
import dtv.pos.framework.ui.config.SecondaryPromptSetConfig;
import dtv.pos.framework.ui.prompt.IPrompt;
import dtv.pos.iframework.ui.model.IPromptModel;

public abstract class AbstractSecondaryPromptView<T extends IPromptModel> extends
        AbstractPromptView<T> {

    private final XstTitledInstructionPanel _promptPanel = XstViewComponentFactory.getInstance()
            .createSecondaryTitledInstructionPanel();

    /** Creates a new instance of AbstractSecondaryPromptView. */
    protected AbstractSecondaryPromptView() {
        super();
    }

    /** {@inheritDoc} */
    @Override
    protected XstTitledInstructionPanel getPromptPanel() {
        return _promptPanel;
    }

    protected abstract Class<T> getModelClass();

    protected boolean isInterested(IPrompt aPrompt) {
        String name = aPrompt.getPromptKey();
        String location = getDisplayComponent().getName();
        SecondaryPromptSetConfig root = SecondaryPromptConfigHelper.getConfig();
        // The entry matching both the prompt key and this view's component name decides the result
        // through its enabled flag.
        SecondaryPromptConfig config = root.getChild(name, location);
        return config.isEnabled();
    }

    protected boolean isInterested(IPromptModel aModel) {
        boolean result = false;
        Class<T> impl = getModelClass();

        // A model that is not an instance of the subclass's model class gives false without the
        // config being consulted.
        if (impl.isInstance(aModel)) {
            result = this.isInterested(aModel.getPrompt());
        }

        return result;
    }
}
