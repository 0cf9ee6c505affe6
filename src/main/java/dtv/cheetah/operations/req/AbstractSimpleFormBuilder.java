package dtv.cheetah.operations.req;

import com.micros_retail.xm.cheetah.data.SimpleForm;

import dtv.cheetah.CheetahFieldDataBuilder;
import dtv.cheetah.FieldData;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.op.req.AbstractFormRequest;
import dtv.pos.iframework.form.IEditModel;

import javax.inject.Inject;

/**
 * Builds a {@link SimpleForm} out of any given
 * {@link AbstractFormRequest}.
 * This abstract class must be extended for the Implementation
 * of any {@link AbstractFormRequest}
 *
 * @param <S> The Type of {@link SimpleForm} to be built (can be any
 * derivative of SimpleForm)
 * @see AbstractFormInteractionBuilder
 */
public abstract class AbstractSimpleFormBuilder<S extends SimpleForm> extends AbstractFormInteractionBuilder<S> {

    @Inject private CheetahFieldDataBuilder _fieldDataBuilder;

    @Override
    public S buildInteraction(AbstractFormRequest argFormRequest) {

        // The parent fills in the actions first. This method then adds the read-only state, title,
        // description and fields.
        S form = super.buildInteraction(argFormRequest);

        FieldData fieldData = _fieldDataBuilder.createCheetahFieldDataFromXstoreForm(argFormRequest);

        IEditModel editModel = argFormRequest.getEditModel();
        // A request that is not editable yields a read-only form.
        form.setReadOnly(!argFormRequest.isEditable());

        // Title and description are set only when the edit model provides them. Otherwise the form
        // keeps what createInteraction gave it.
        if (editModel.getModelTitle() != null) {
            form.setTitle(editModel.getModelTitle().toString(OutputContextType.VIEW));
        }

        IFormattable instrs = editModel.getModelDescription();

        if (instrs != null) {
            form.setDescription(instrs.toString(OutputContextType.VIEW));
        }

        // Map it
        form.setFields(fieldData.fields);

        return form;
    }

}
