package dtv.cheetah.operations.req;

import com.micros_retail.xm.cheetah.data.ConfigurableForm;
import com.micros_retail.xm.cheetah.data.Interaction;

import dtv.pos.framework.op.req.AbstractFormRequest;

/**
 * Implementation of {@link IFormInteractionBuilder} for building a configurable form
 * that is always shown with the configured display mode.
 *
 */
public class DisplayAsEnforcingFormBuilder extends ConfigurableFormBuilder {

    private Interaction.DisplayAs _displayAs;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public ConfigurableForm buildInteraction(AbstractFormRequest argFormRequest) {
        ConfigurableForm form = super.buildInteraction(argFormRequest);
        // This overrides whatever display mode the base build set. If setDisplayAs was never
        // called, null is applied.
        form.setDisplayAs(_displayAs);
        return form;
    }
    
    public void setDisplayAs(Interaction.DisplayAs argDisplayAs) {
        _displayAs = argDisplayAs;
    }
}
