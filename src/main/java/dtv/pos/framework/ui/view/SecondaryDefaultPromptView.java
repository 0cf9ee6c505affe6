package dtv.pos.framework.ui.view;

import dtv.pos.framework.ui.component.XstReadOnlyTextArea;
import dtv.pos.framework.ui.component.XstViewComponentFactory;
import dtv.pos.iframework.ui.model.IPromptModel;

/**
 * Generic secondary prompt view showing a read-only message area.
 */
public class SecondaryDefaultPromptView extends AbstractSecondaryPromptView<IPromptModel> {

    private final XstReadOnlyTextArea messageArea_;


    /**
     * Constructs a SecondaryDefaultPromptView without a model
     */
    public SecondaryDefaultPromptView() {
        // No model is attached at construction.
        this(null);
    }

    /**
     * Constructs a SecondaryDefaultPromptView with the attached model
     *
     * @param argModel the model attached to this view
     */
    public SecondaryDefaultPromptView(IPromptModel argModel) {
        messageArea_ = XstViewComponentFactory.getInstance().createReadOnlyTextArea();
        // The message area is placed in the panel once, here. Later updates change only its text.
        getPromptPanel().setContent(messageArea_.getDisplayComponent());
        setModel(argModel);
    }

    /** {@inheritDoc} */
    @Override
    protected Class<IPromptModel> getModelClass() {
        // Accepts any IPromptModel.
        return IPromptModel.class;
    }


}
