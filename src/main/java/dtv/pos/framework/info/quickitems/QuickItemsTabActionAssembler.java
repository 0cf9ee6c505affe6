/*
 * Turns a click on a quick items tab element into an action. The element data has the form
 * itemId_INX_index, so only the part before the separator is used to find the item in the tree
 * shared through QuickItemsHelper. Only leaf items that are not parent items get the
 * ADD_ITEM_FROM_QUICK_ITEM_TAB action, with the item id as its data; categories, parent items and
 * unknown ids return null.
 */
package dtv.pos.framework.info.quickitems;

import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.html.ITabActionAssembler;
import dtv.pos.iframework.action.IXstAction;
import dtv.util.StringUtils;
import dtv.util.config.ConfigException;
import dtv.xst.dao.itm.IQuickItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Assembles actions when selecting an element within the quick items tab
 * 
 */
public class QuickItemsTabActionAssembler implements ITabActionAssembler {

    @Inject
    private QuickItemsHelper _quickItemsHelper;
    @Inject
    private IXstActionFactory _actionFactory;

    private String _quickItemAction = "ADD_ITEM_FROM_QUICK_ITEM_TAB";
    private String _contentId = "QUICK_ITEMS";

    /** {@inheritDoc} */
    @Override
    public String getContentId() {
        return _contentId;
    }

    @Override
    public IXstAction getTabAction(String argData) {
        // For data "123_INX_4", vals[0] is "123"; the index only keeps element ids unique on the
        // page.
        String vals[] = argData.split(QuickItemsContentBuilder.INDEX_SEPARATOR);
        QuickItemTree quickItemTree = _quickItemsHelper.getQuickItemsTree();

        IQuickItem quickItem = quickItemTree.lookupItem(vals[0]);
        List<IQuickItem> childs = quickItemTree.getChildren(quickItem);

        // If this quick item is parent item or category then return null from here, else get the
        // quick item action
        if (quickItem != null && !quickItem.isParentItem() && (childs == null || childs.isEmpty())
                && !StringUtils.isEmpty(_quickItemAction) && !"null".equalsIgnoreCase(_quickItemAction)) {
            try {
                IXstAction action = _actionFactory.getAction(_quickItemAction);
                action.setData(vals[0]);
                return action;
            } catch (Exception ex) {
                // Any failure from the factory or setData surfaces as a ConfigException that names
                // the action; the original exception is not attached.
                throw new ConfigException("Invalid URL. Action [" + _quickItemAction + "] does not exist.");
            }
        }
        return null;
    }
}
