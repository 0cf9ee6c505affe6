package dtv.cheetah.operations.req;

import com.micros_retail.xm.cheetah.data.InfoPage;

import dtv.pos.framework.form.config.FormViewConfigHelper;
import dtv.pos.framework.op.req.AbstractFormRequest;

import javax.inject.Inject;

/**
 * Implementation of {@link IFormInfoPageBuilder} that delegates the build process to an "old" builder, if
 * a form view configuration exists for the form key, or a "new" builder.
 *
 */
public class DelegatingFormInfoPageBuilder implements IFormInfoPageBuilder {

    @Inject private FormViewConfigHelper _formConfigHelper;
    private IFormInfoPageBuilder _oldBuilder;
    private IFormInfoPageBuilder _newBuilder;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public InfoPage buildInfoPage(AbstractFormRequest argFormRequest) {
        // A form view configuration for the key selects the old builder, and everything else goes
        // to the new one.
        boolean oldForm = _formConfigHelper.isFormConfigurationExist(argFormRequest.getFormKey());
        
        // Both setters must have been called, since either builder can be chosen per request.
        InfoPage infoPage = (oldForm) ? _oldBuilder.buildInfoPage(argFormRequest) : _newBuilder.buildInfoPage(argFormRequest);
        return infoPage;
    }
    
    public void setNewBuilder(IFormInfoPageBuilder argNewBuilder) {
        _newBuilder = argNewBuilder;
    }
    
    public void setOldBuilder(IFormInfoPageBuilder argOldBuilder) {
        _oldBuilder = argOldBuilder;
    }
    
}
