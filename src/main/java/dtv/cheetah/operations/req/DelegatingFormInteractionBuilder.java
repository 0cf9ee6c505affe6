package dtv.cheetah.operations.req;

import com.micros_retail.xm.cheetah.data.Interaction;

import dtv.pos.framework.form.config.FormViewConfigHelper;
import dtv.pos.framework.op.req.AbstractFormRequest;

import javax.inject.Inject;

/**
 * Implementation of {@link IFormInteractionBuilder} that delegates the build process to an "old" builder, if
 * a form view configuration exists for the form key, or a "new" builder.
 *
 */
public class DelegatingFormInteractionBuilder<I extends Interaction> implements IFormInteractionBuilder<I> {

    @Inject private FormViewConfigHelper _formConfigHelper;
    private IFormInteractionBuilder<I> _oldBuilder;
    private IFormInteractionBuilder<I> _newBuilder;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public I buildInteraction(AbstractFormRequest argFormRequest) {
        // A form view configuration for the key selects the old builder, and everything else goes
        // to the new one.
        boolean oldForm = _formConfigHelper.isFormConfigurationExist(argFormRequest.getFormKey());
        
        // Both setters must have been called, since either builder can be chosen per request.
        I interaction = (oldForm) ? _oldBuilder.buildInteraction(argFormRequest) : _newBuilder.buildInteraction(argFormRequest);
        return interaction;
    }
    
    public void setNewBuilder(IFormInteractionBuilder<I> argNewBuilder) {
        _newBuilder = argNewBuilder;
    }
    
    public void setOldBuilder(IFormInteractionBuilder<I> argOldBuilder) {
        _oldBuilder = argOldBuilder;
    }
}
