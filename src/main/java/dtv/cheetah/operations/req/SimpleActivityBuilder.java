/*
 * Builds a simple activity from an Xstore form request. The form's field data is converted, and
 * its list data is marked as an activity list and set on the activity. Menus are then handled from
 * the station's menu model.
 */
package dtv.cheetah.operations.req;

import com.micros_retail.xm.cheetah.data.Activity;
import com.micros_retail.xm.cheetah.data.ListData;
import com.micros_retail.xm.cheetah.data.SimpleActivity;

import dtv.cheetah.CheetahFieldDataBuilder;
import dtv.cheetah.FieldData;
import dtv.pos.framework.op.req.AbstractFormRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.ui.model.IMenuModel;

import javax.inject.Inject;

/**
 * Translates from an {@link AbstractFormRequest} object built for XStore to a cheetah {@link SimpleActivity}.
 */
public class SimpleActivityBuilder extends AbstractActivityBuilder {

    @Inject
    private CheetahFieldDataBuilder _fieldDataBuilder;

    /** {@inheritDoc} */
    @Override
    public Activity buildActivity(AbstractFormRequest argFormRequest, IModeController argController) {
        FieldData fieldData = _fieldDataBuilder.createCheetahFieldDataFromXstoreForm(argFormRequest);

        SimpleActivity simpleActivity = new SimpleActivity();

        // The list type is set on the list data object before it is handed to the activity.
        fieldData.listData.setListType(ListData.ListType.ACTIVITY_LIST);
        simpleActivity.setListData(fieldData.listData);
        IMenuModel menuModel = argController.getStationModel().getMenuModel();
        // Menus are applied last, after the list data is in place.
        handleMenus(simpleActivity, menuModel);

        return simpleActivity;
    }
}
