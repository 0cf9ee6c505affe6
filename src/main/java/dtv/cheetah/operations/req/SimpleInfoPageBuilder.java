/*
 * Builds an info page for the message area from an Xstore form request. Fields converted from the
 * form are copied onto a simple field page when they are label fields. Any other field is skipped
 * with a warning.
 */
package dtv.cheetah.operations.req;

import com.micros_retail.xm.cheetah.data.InfoPage;
import com.micros_retail.xm.cheetah.data.SimpleFieldPage;
import com.micros_retail.xm.cheetah.data.field.Field;
import com.micros_retail.xm.cheetah.data.field.LabelField;

import dtv.cheetah.CheetahFieldDataBuilder;
import dtv.cheetah.FieldData;
import dtv.pos.framework.op.req.AbstractFormRequest;
import dtv.pos.iframework.form.FormLocationType;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Builds a {@link InfoPage} from an Xstore {@link AbstractFormRequest}.
 */
public class SimpleInfoPageBuilder implements IFormInfoPageBuilder {

    private static final Logger _logger = LogManager.getLogger(SimpleInfoPageBuilder.class);

    @Inject
    private CheetahFieldDataBuilder _fieldDataBuilder;

    /** {@inheritDoc} */
    @Override
    public InfoPage buildInfoPage(AbstractFormRequest argFormRequest) {
        FieldData fieldData = _fieldDataBuilder.createCheetahFieldDataFromXstoreForm(argFormRequest);

        SimpleFieldPage fieldPage = new SimpleFieldPage();
        // The page is identified by the message area location name, whatever the form.
        fieldPage.setId(FormLocationType.MESSAGE_AREA.name());

        for (Field field : fieldData.fields) {
            if (field instanceof LabelField) {
                // Label fields keep their order from the converted field data.
                fieldPage.getFields().add((LabelField) field);
            }
            else {
                // Fields that are not labels are dropped rather than failing the build; the
                // warning names the field's class and id.
                _logger.warn("Only LabelFields may be added to a SimpleActivity; found form type ='"
                        + field.getClass().getSimpleName()
                        + ", fieldId=" + field.getId());
            }
        }
        return fieldPage;
    }
}
