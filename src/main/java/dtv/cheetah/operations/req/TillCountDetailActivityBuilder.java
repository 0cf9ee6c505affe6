/*
 * Builds the till count activity from a form request. The form's fields become list data tagged as
 * a till count list. The form's prompt actions for the request's action group are split three
 * ways: quick actions go onto the bridge's current screen, actions not tied to a list item form
 * the screen's root menu, and list-related actions form the line-item menu of the activity. The
 * current screen is changed in place as a side effect, and only the activity is returned.
 */
package dtv.cheetah.operations.req;

import com.micros_retail.xm.cheetah.data.Action;
import com.micros_retail.xm.cheetah.data.Activity;
import com.micros_retail.xm.cheetah.data.ListData;
import com.micros_retail.xm.cheetah.data.Menu;
import com.micros_retail.xm.cheetah.data.MenuOption;
import com.micros_retail.xm.cheetah.data.Screen;
import com.micros_retail.xm.cheetah.data.SimpleActivity;

import dtv.cheetah.CheetahActionKeyword;
import dtv.cheetah.CheetahActionsAssortment;
import dtv.cheetah.CheetahFieldDataBuilder;
import dtv.cheetah.FieldData;
import dtv.pos.framework.form.config.FormViewConfig;
import dtv.pos.framework.form.config.FormViewConfigHelper;
import dtv.pos.framework.op.req.AbstractFormRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.xstorem.ICheetahXstoreBridge;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

/**
 * Creates a till count list activity out of a form request, with its actions placed as quick actions,
 * screen menu and line item menu.
 */
public class TillCountDetailActivityBuilder implements IFormActivityBuilder {

    @Inject private CheetahFieldDataBuilder _fieldDataBuilder;

    @Inject private FormViewConfigHelper    _formConfigHelper;

    @Inject protected ICheetahXstoreBridge  _cheetahXstoreBridge;

    @Override
    public Activity buildActivity(AbstractFormRequest formRequest, IModeController controller) {
        FieldData fieldData = _fieldDataBuilder.createCheetahFieldDataFromXstoreForm(formRequest);
        SimpleActivity simpleActivity = new SimpleActivity();

        // listData
        fieldData.listData.setListType(ListData.ListType.TILL_COUNT_ACTIVITY_LIST);
        simpleActivity.setListData(fieldData.listData);

        // views
        FormViewConfig formCfg = _formConfigHelper.getFormViewConfig(formRequest.getFormKey());

        IEditModel editModel = formRequest.getEditModel();
        // A request with no action group falls back to DataActionGroupKey.DEFAULT, so
        // getPromptActions always receives a key.
        DataActionGroupKey actionGroupKey = formRequest.getActionGroup() != null ? formRequest.getActionGroup()
                : DataActionGroupKey.DEFAULT;
        Collection<IXstAction> xstActions = formCfg.getPromptActions(editModel, actionGroupKey);

        Screen currentScreen = _cheetahXstoreBridge.getData().getScreen();

        // put qtk on main screen
        CheetahActionsAssortment actions = new CheetahActionsAssortment(_cheetahXstoreBridge, xstActions, true);
        // Quick actions are set on every call, unlike the two menus below, which are only set when
        // there are actions to put in them.
        currentScreen.setQuickActions(actions.getSpecialActions(CheetahActionKeyword.isQuickAction_XstoreM));

        // put the remaining actions in the screen's root menu
        if (actions.getNonListRelatedActions() != null && !actions.getNonListRelatedActions().isEmpty()) {
            Menu actionMenu = new Menu();
            // Options are appended through getMenuOptions() below, so the menu needs a list before
            // the loop.
            actionMenu.setMenuOptions(new ArrayList<>());
            for (Action action : actions.getNonListRelatedActions()) {
                MenuOption actionNode = new MenuOption();
                actionNode.setAction(action);
                actionMenu.getMenuOptions().add(actionNode);
            }
            currentScreen.setRootMenu(actionMenu);
        }

        // put actions with associated list items on the selected item
        if (actions.getListRelatedActions() != null && !actions.getListRelatedActions().isEmpty()) {
            Menu actionMenu = new Menu();
            actionMenu.setMenuOptions(new ArrayList<>());
            for (Action action : actions.getListRelatedActions()) {
                MenuOption actionNode = new MenuOption();
                actionNode.setAction(action);
                actionMenu.getMenuOptions().add(actionNode);
            }
            // When there are no list-related actions, the activity is returned without any
            // line-item menu.
            simpleActivity.setLineItemsMenuTree(actionMenu);
        }

        return simpleActivity;
    }
}
