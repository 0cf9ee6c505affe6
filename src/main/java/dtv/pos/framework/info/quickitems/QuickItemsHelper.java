/*
 * Loads every quick item row through the ALL_QUICK_ITEMS query, turns each row into an IQuickItem
 * and inserts it into a QuickItemTree that is cached in a field. getQuickItemsTree builds the tree
 * on its first call and returns the cached one after that, while init always rebuilds and replaces
 * it. A failed or empty query leaves the tree with only its root.
 */
package dtv.pos.framework.info.quickitems;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.util.StringUtils;
import dtv.xst.dao.itm.IQuickItem;
import dtv.xst.dao.itm.QuickItemId;
import dtv.xst.query.results.QuickItemQueryResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helper class for fetching all the quick items from database.
 *
 */
public class QuickItemsHelper {
    private static final IQueryKey<QuickItemQueryResult> ALL_QUICK_ITEMS = new QueryKey("ALL_QUICK_ITEMS",
            QuickItemQueryResult.class);
    private static final Logger LOG = LogManager.getLogger(QuickItemsHelper.class);
    private QuickItemTree _quickItemsTree;

    /**
     * This function returns list of all quick items. If there are no quick
     * items then return empty list.
     *
     * @return List<QuickItemQueryResult>
     */
    public List<QuickItemQueryResult> getAllQuickItems() {
        // Starting from an empty list means both catch paths return an empty list instead of null,
        // so buildQuickItemsTree can loop without a null check.
        List<QuickItemQueryResult> allQuickItems = Collections.emptyList();
        try {
            allQuickItems = DataFactory.getObjectByQuery(ALL_QUICK_ITEMS, new HashMap<String, Object>());
        } catch (ObjectNotFoundException ex) {
            // If no Quick Items, return empty list
            LOG.debug(ex);
        } catch (Exception ex) {
            LOG.error("CAUGHT EXCEPTION", ex);
        }
        return allQuickItems;
    }

    public QuickItemTree getQuickItemsTree() {
        if (_quickItemsTree == null) {
            _quickItemsTree = buildQuickItemsTree();
        }
        return _quickItemsTree;
    }

    public void init() {
        _quickItemsTree = buildQuickItemsTree();
    }

    protected QuickItemTree buildQuickItemsTree() {
        QuickItemTree tree = new QuickItemTree();
        List<QuickItemQueryResult> quickItemResults = getAllQuickItems();

        for (QuickItemQueryResult result : quickItemResults) {
            QuickItemId qId = new QuickItemId();
            qId.setOrganizationId(ConfigurationMgr.getOrganizationId());
            qId.setItemId(result.getItemId());
            IQuickItem quickItem = DataFactory.createObject(qId, IQuickItem.class);
            quickItem.setParentId(result.getParentId());
            quickItem.setSortOrder(result.getSortOrder());
            // The description falls back from the quick item's own text to the base item's
            // description, then to the item id, so every item ends up with some text; a row with
            // both descriptions empty and id "123" is described as "123".
            quickItem.setDescription(!StringUtils.isEmpty(result.getDescription()) ? result.getDescription()
                    : result.getBaseItemDescription());

            if (StringUtils.isEmpty(quickItem.getDescription())) {
                quickItem.setDescription(result.getItemId());
            }

            quickItem.setImageUrl(!StringUtils.isEmpty(result.getImageUrl()) ? result.getImageUrl()
                    : result.getBaseItemImageUrl());

            // A row with no base item is marked as a parent item, so it shows the folder image and
            // selecting it yields no add-item action.
            if (StringUtils.isEmpty(result.getBaseItemId())) {
                quickItem.setParentItem(true);
            }

            // insert returns false for an item id already in the tree, so a later duplicate row is
            // dropped. A child whose parent arrives later is held and attached when the parent is
            // inserted, so row order does not matter.
            tree.insert(quickItem);
        }

        return tree;
    }
}
