/*
 * Builds a form Interaction from a form request. It looks up the form's view configuration by form
 * key, collects the prompt actions for the request's edit model and action group, and sorts them
 * into cancel, accept and remaining actions. buildInteraction first calls the subclass's
 * createInteraction to get an empty instance, then fills it. Subclasses such as
 * AbstractSimpleFormBuilder call it and add more fields afterward.
 */
package dtv.cheetah.operations.req;

import com.micros_retail.xm.cheetah.data.Interaction;

import dtv.cheetah.CheetahActionsAssortment;
import dtv.pos.framework.form.config.FormViewConfig;
import dtv.pos.framework.form.config.FormViewConfigHelper;
import dtv.pos.framework.op.req.AbstractFormRequest;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.xstorem.ICheetahXstoreBridge;

import java.util.Collection;

import javax.inject.Inject;

/**
 * This class abstracts logic for building an
 * {@link Interaction}
 */
public abstract class AbstractFormInteractionBuilder<I extends Interaction> implements IFormInteractionBuilder<I> {

    /**
     * Resolves a form key to its FormViewConfig, which supplies the prompt actions.
     */
    @Inject private FormViewConfigHelper _formConfigHelper;
    @Inject protected ICheetahXstoreBridge _cheetahXstoreBridge;

    @Override
    public I buildInteraction(AbstractFormRequest argFormRequest) {

        I interaction = createInteraction();
        FormViewConfig formCfg = _formConfigHelper.getFormViewConfig(argFormRequest.getFormKey());
        IEditModel editModel = argFormRequest.getEditModel();
        // A request with no action group falls back to DataActionGroupKey.DEFAULT, so
        // getPromptActions always receives a non-null key.
        DataActionGroupKey actionGroupKey = argFormRequest.getActionGroup() != null ? argFormRequest.getActionGroup() : DataActionGroupKey.DEFAULT;

        Collection<IXstAction> xstActions = formCfg.getPromptActions(editModel, actionGroupKey);

        // Form actions are assorted with false as the third argument, while prompt actions in
        // AbstractPromptReqHandler pass true.
        CheetahActionsAssortment actions = new CheetahActionsAssortment(_cheetahXstoreBridge, xstActions, false);

        // Cancel goes in its own slot, and the remaining list excludes it.
        interaction.setTheCancelAction(actions.getTheCancelAction());
        interaction.setTheAcceptAction(actions.getTheAcceptAction());
        interaction.setActionsExceptCancel(actions.getActionsExceptCancel());

        return interaction;
    }

    /**
     * Get a newly instantiated Interaction
     * @return The Interaction
     */
    protected abstract I createInteraction();

}
