package dtv.cheetah.operations.req;

import com.micros_retail.xm.cheetah.data.Interaction;
import com.micros_retail.xm.cheetah.data.SimpleForm;

/**
 * Builds a {@link SimpleForm} object.
 */
public class SimpleFormBuilder extends AbstractSimpleFormBuilder<SimpleForm> {

    /**
     * Null means no override: each new SimpleForm keeps its own default display mode.
     */
    private Interaction.DisplayAs _displayAs = null;

    /**
     * Provides way to override the DisplayAs value
     * 
     * @param argDisplayAs the display mode to apply, or null to keep the form's default
     */
    public void setDisplayAs(Interaction.DisplayAs argDisplayAs) {
        _displayAs = argDisplayAs;
    }

    /** {@inheritDoc} */
    @Override
    protected SimpleForm createInteraction() {
        SimpleForm simpleForm = new SimpleForm();

        // The override applies to every form created after it is set.
        if (_displayAs != null) {
            simpleForm.setDisplayAs(_displayAs);
        }

        return simpleForm;
    }
}
