/*
 * Base for form activity builders that put line-item menu trees on an Activity. It keeps one
 * CheetahMenuTreeBuilder per instance and rebuilds it only when the menu model's current menu
 * differs from the one the cached builder models. handleMenus uses that builder to fetch the
 * LIST_ITEM and LIST_ITEM_SECONDARY trees and store both on the activity. Subclasses inherit the
 * injected bridge and screen builder.
 */
package dtv.cheetah.operations.req;

import com.micros.xstore.config.common.ActionRelevanceEnum;
import com.micros_retail.xm.cheetah.data.Activity;
import com.micros_retail.xm.cheetah.data.Menu;

import dtv.cheetah.CheetahMenuTreeBuilder;
import dtv.cheetah.CheetahScreenBuilder;
import dtv.pos.iframework.ui.IMenuItem;
import dtv.pos.iframework.ui.model.IMenuModel;
import dtv.pos.iframework.xstorem.ICheetahXstoreBridge;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AbstractActivityBuilder implements IFormActivityBuilder {

    private static final Logger _logger = LogManager.getLogger(AbstractActivityBuilder.class);

    @Inject protected ICheetahXstoreBridge _cheetahXstoreBridge;
    @Inject protected CheetahScreenBuilder _screenBuiler;

    /**
     * Last builder created, reused across calls for as long as the current menu stays the same.
     */
    private CheetahMenuTreeBuilder _menuBuilder;

    protected CheetahMenuTreeBuilder getMenuBuilder(IMenuModel argMenuModel) {
        IMenuItem currentMenu = argMenuModel.getCurrentMenu();
        // A new builder is made on first use, or when the station has moved to a different menu,
        // so the trees handed out always describe the current menu.
        if (_menuBuilder == null || !_menuBuilder.getModeledMenuItem().equals(currentMenu)) {
            _menuBuilder = new CheetahMenuTreeBuilder(_cheetahXstoreBridge, currentMenu);
        }
        return _menuBuilder;
    }

    protected void handleMenus(Activity argActivity, IMenuModel argMenuModel) {
        CheetahMenuTreeBuilder menuBuilder = getMenuBuilder(argMenuModel);
        Menu menuTreeRelatedToLineItems = menuBuilder.getRelevantMenuTree(ActionRelevanceEnum.LIST_ITEM);
        // The whole line-item tree is dumped at info level on every call.
        _logger.info(CheetahMenuTreeBuilder.dumpMenuTreeToString(menuTreeRelatedToLineItems));
        argActivity.setLineItemsMenuTree(menuTreeRelatedToLineItems);
        Menu secondaryLineItemsMenu = menuBuilder.getRelevantMenuTree(ActionRelevanceEnum.LIST_ITEM_SECONDARY);
        argActivity.setLineItemsSecondaryMenuTree(secondaryLineItemsMenu);
    }
}
