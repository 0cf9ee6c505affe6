/*
 * Builds an info page placed in the message area that embeds a configurable form. It lays out the
 * form the same way ConfigurableFormBuilder does, with a defaulted action group and an optional
 * country. It then forces normal display, clears the actions and wraps the form in a FormInfoPage
 * whose id is the MESSAGE_AREA location name. No starting page, read-only flag, or cancel and
 * accept actions are set.
 */
package dtv.cheetah.operations.req;

import com.micros_retail.xm.cheetah.data.ConfigurableForm;
import com.micros_retail.xm.cheetah.data.FormInfoPage;
import com.micros_retail.xm.cheetah.data.InfoPage;
import com.micros_retail.xm.cheetah.data.Interaction;

import dtv.pos.framework.op.req.AbstractFormRequest;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.form.FormLocationType;
import dtv.pos.iframework.form.ICountryEditModel;
import dtv.pos.iframework.form.IEditModel;

import java.util.Collections;
import java.util.HashMap;

/**
 * 
 * This class generate {@link InfoPage} using {@link AbstractConfigurableFormBuilder}
 * 
 *
 */
public class FormInfoPageBuilder extends AbstractConfigurableFormBuilder implements IFormInfoPageBuilder {

    public FormInfoPageBuilder() {
        // Starts with an empty, mutable dynamic field builder map.
        setDynamicFieldBuilderMap(new HashMap<>());
    }

    /**
     * Creates {@link InfoPage} from {@link AbstractFormRequest}
     * 
     */
    @Override
    public InfoPage buildInfoPage(AbstractFormRequest argFormRequest) {
        IEditModel editModel = argFormRequest.getEditModel();
        DataActionGroupKey actionGroupKey = argFormRequest.getActionGroup() != null ? argFormRequest.getActionGroup() : DataActionGroupKey.DEFAULT;
        String formCountry = null;
        if (editModel instanceof ICountryEditModel) {
            formCountry = ((ICountryEditModel)editModel).getCountry();
        }
        FormInfo formInfo = new FormInfo(argFormRequest.getFormKey(), actionGroupKey, editModel);
        ConfigurableForm form = buildFormConfiguration(formInfo, argFormRequest.isEditable(), formCountry);
        
        form.setDisplayAs(Interaction.DisplayAs.NORMAL);
        // The embedded form gets an immutable empty action list, so it shows no actions of its
        // own.
        form.setActionsExceptCancel(Collections.emptyList());

        FormInfoPage infoPage = new FormInfoPage();
        // The page id is the enum constant name MESSAGE_AREA.
        infoPage.setId(FormLocationType.MESSAGE_AREA.name());
        infoPage.setForm(form);

        return infoPage;
    }

}
